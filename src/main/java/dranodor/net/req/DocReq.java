package dranodor.net.req;

import java.util.List;

import modulebase.net.req.MBasePageReq;

/**
 * Body of the doctor's own services (home, settings, card, evaluations, critical values,
 * articles, album, income, notices); each manager sets the service and the fields it sends, the
 * others stay null and are left out.
 */
public class DocReq extends MBasePageReq {
    public String docId;
    public String subDocType;
    /** 业务：CONSULT_PIC, CONSULT_VIDEO, CONTINUATION_CONSULT, APPOINTMENT_OUTPATIENT */
    public String moduleId;
    /** 价格，分 */
    public String servePrice;
    public Boolean isUsed;
    public String silentStarttime;
    public String silentEndtime;
    public String replyNumber;
    public String criticalNo;
    public String docAvatar;
    public String docSkill;
    public String docResume;
    public String outpatientTime;
    public Boolean draft;
    public String id;
    public String description;
    public List<String> urls;
    public List<String> ids;
}
