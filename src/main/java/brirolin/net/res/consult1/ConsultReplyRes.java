package brirolin.net.res.consult1;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import brirolin.R;
import brirolin.net.res.Pat;

import modulebase.net.res.user.Doc;
import modulebase.utile.helper.GenderUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultReplyRes implements Serializable {


    /**
     * 回复信息
     */
    public ConsultMessage consultMessage;

    public Pat userPat;

    public Doc userDocVo;

    public int getIcon() {
        int icon = R.drawable.default_head_pat;
        if (userPat != null) {
            icon = GenderUtil.getDefaultAvatar(userPat.patGender);
        }
        if (userDocVo != null) {
            icon = GenderUtil.getDefaultAvatar(userDocVo.docGender);
        }
        return icon;
    }

    public String getReplyHead() {
        String head = "";
        if (userPat != null) {
            head = userPat.patAvatar;
        }
        if (userDocVo != null) {
            head = userDocVo.docAvatar;
        }
        return head;
    }

    // 发送人是否为医生，无发送人信息时默认为true
    public boolean getMsgSenderType() {
        if (userPat == null && userDocVo == null)
            return true;
        if (userDocVo != null) {
            return true;
        } else {
            return false;
        }
    }

    public Spanned getName( String name,String title, String dept) {
        if (title == null)
            title = "";
        if (dept == null)
            dept = "";
        String str = "<html><body><font color=#333333>" + name + "</font>";

        if (!TextUtils.isEmpty(title))
            str += "<small><font color=#666666>&nbsp;&nbsp;" + title + "</font></small>";
        if (!TextUtils.isEmpty(dept))
            str += "<small><font color=#666666>&nbsp;&nbsp;|&nbsp;&nbsp;" + dept + "</font></small>";

        str += "</body></html>";
        Spanned span = Html.fromHtml(str);
        return span;
    }
    /**
     * 获取回复人名称
     */
    public Spanned getReplyName() {
        Spanned span = null;
        if (userPat != null) {
            span = getName(userPat.patName,"","");
        }
        if (userDocVo != null) {
            span = getName(userDocVo.docName,userDocVo.docTitle,userDocVo.deptName);
        }

        return span;
    }
    /**
     * 获取医生科室
     */
    public String getDept() {
        if (userDocVo == null)
            return "";
        return userDocVo.deptName+"  |  "+userDocVo.docTitle;
    }
    @JsonIgnore
    public boolean isMeSender() {
        if (consultMessage==null)return false;
        return "DOC".equals(consultMessage.replierType);
    }

}
