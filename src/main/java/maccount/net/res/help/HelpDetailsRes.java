package maccount.net.res.help;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 资讯详情：newsType "URL" opens sourceUrl, any other type shows content as HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes {
    public String id;
    public String newsType;
    public String sourceUrl;
    public String title;
    public String content;
}
