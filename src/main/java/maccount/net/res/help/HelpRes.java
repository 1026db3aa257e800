/*
 * Parsed from JSON; unknown fields are skipped, so only id and title are kept.
 */
package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 帮助列表的一条资讯
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpRes {
    public String id;
    public String title;
}
