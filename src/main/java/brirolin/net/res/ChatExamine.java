/*
 * Check or lab item shown in chat, mapped by Jackson; getType turns the type code into a display
 * label.
 */
package brirolin.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 聊天里的检查检验单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine implements Serializable {
    //INSPECT 检验 CHECK 检查
    public String type;
    public String inspectionTypeName;
    public String inspectionItemName;

    public String getType() {
        // Any value other than "CHECK", including null, is labelled 检验.
        return "CHECK".equals(type) ? "检查" : "检验";
    }
}
