/*
 * Author data read by Jackson, ignoring unknown fields; the screens shown use docName.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 文章作者：avatar and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDoc implements Serializable {
    public String docAvatar;
    public String docName;
}
