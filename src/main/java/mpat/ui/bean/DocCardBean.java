/*
 * Snapshot of a MedicalDoc for the doctor card dialog. The constructor copies it field by field,
 * so later changes to the doc do not reach this bean.
 */
package mpat.ui.bean;

import mpat.net.res.report.medical.MedicalDoc;

/**
 * 医生名片弹窗显示的内容
 */
public class DocCardBean {
    public String name;
    public String title;
    public String hosName;
    public String deptName;
    public String score;//评分
    public String evaluateCount;//评价数
    public String skill;//擅长
    public String intro;//简介
    public String consultFee;//图文咨询价格（元）

    /**
     * Requires a non-null doc. The fee comes from its getPicConsultPrice().
     */
    public DocCardBean(MedicalDoc doc) {
        name = doc.docName;
        title = doc.docTitle;
        hosName = doc.hosName;
        deptName = doc.deptName;
        score = doc.docScoure;
        evaluateCount = doc.commentNum;
        skill = doc.docSkill;
        intro = doc.docResume;
        consultFee = doc.getPicConsultPrice();
    }
}
