/*
 * Gathers a doctor's record, the follow relation, a notice and the list of services, then turns
 * that list into per-service flags and prices. initOpenBusiness must run before the isOpen getters
 * and isOpenInquiryPrice, because until then they only see the initial array values.
 */
package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生信息 and 开通业务
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocInfo implements Serializable {
    public DocRes doc;
    public Boolean hasFollow = true;
    public DocNoticeDetails userDocNotice;
    public FollowDocpat followDocpat;
    public List<UserDocServe> docServeList;

    /**
     * Slots 0 to 4 stand for CONSULT_PIC, CONSULT_PHONE, CONSULT_VIDEO, BOOK and
     * APPOINTMENT_OUTPATIENT; slot 3 starts true, so isOpenRegistration answers true unless a BOOK
     * entry says otherwise, and price has slots only for the first three.
     */
    private boolean[] isOpneConsultl = new boolean[]{false, false, false, true, false};    //开通的业务
    private String[] price = new String[3];

    /**
     * hasFollow starts true and is only ever set to false here, never back to true, so getFollow
     * is the reliable answer rather than the field.
     */
    public boolean getFollow() {
        if (followDocpat == null) {
            hasFollow = false;
            return false;
        }
        return true;
    }

    //初始化开通的业务
    //设置医生的开通业务
    public void initOpenBusiness() {
        if (docServeList == null)
            docServeList = new ArrayList<>();
        // Entries with an unknown moduleId change nothing, and if a module appears twice the later
        // entry's flag and price win.
        for (int i = 0; i < docServeList.size(); i++) {
            UserDocServe usb = docServeList.get(i);
            String module = usb.moduleId;
            if ("CONSULT_PIC".equals(module)) {
                isOpneConsultl[0] = usb.getUsed();
                price[0] = usb.getServePrice();
            }
            if ("CONSULT_PHONE".equals(module)) {
                isOpneConsultl[1] = usb.getUsed();
                price[1] = usb.getServePrice();
            }
            if ("CONSULT_VIDEO".equals(module)) {
                isOpneConsultl[2] = usb.getUsed();
                price[2] = usb.getServePrice();
            }
            if ("BOOK".equals(module))
                isOpneConsultl[3] = usb.getUsed();
            if ("APPOINTMENT_OUTPATIENT".equals(module))
                isOpneConsultl[4] = usb.getUsed();
        }
    }

    /**
     * 是否开通在线咨询
     */
    public boolean isOpenInquiry() {
        return isOpneConsultl[0];
    }

    /**
     * 在线咨询价格
     */
    public String isOpenInquiryPrice() {
        return price[0];
    }

    /**
     * 是否开通预约加号
     */
    public boolean isOpenPlusn() {
        return isOpneConsultl[4];
    }

    /**
     * 是否开通预约挂号
     */
    public boolean isOpenRegistration() {
        return isOpneConsultl[3];
    }

    /**
     * 公告是否设置了起止日期
     */
    public boolean isValid() {
        if (null == userDocNotice) return false;
        return null != userDocNotice.noticeEndDate && null != userDocNotice.noticeStartDate;
    }
}
