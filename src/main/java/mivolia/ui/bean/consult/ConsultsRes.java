/*
 * Holds the consult details response: the consult, the doctor and the attachment list, with
 * unknown JSON properties ignored. getImageUrls turns the attachments into a flat list of their
 * file URLs.
 */
package mivolia.ui.bean.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import brirolin.net.res.consult1.ConsultInfo;

/**
 * 问诊详情：问诊、接诊医生和附件。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes {
    public ConsultInfo consultInfo;
    public Doc userDocVo;
    public List<AttaRes> attaList;

    /** 附件图片地址 */
    public List<String> getImageUrls() {
        // A new list is built on each call, so changing it does not touch attaList. A null
        // attachment list gives an empty list, not null.
        List<String> urls = new ArrayList<>();
        if (attaList != null) {
            for (AttaRes atta : attaList) {
                // A null attaFileUrl is still added, so the result keeps one entry per attachment.
                urls.add(atta.attaFileUrl);
            }
        }
        return urls;
    }
}
