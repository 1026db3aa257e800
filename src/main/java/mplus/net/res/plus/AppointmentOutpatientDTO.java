package mplus.net.res.plus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.data.SysAttachment;
import modulebase.utile.helper.GenderUtil;

/**
 * 加号申请：a patient's request for an extra outpatient slot. numStatus is APPLYING, AGREED or
 * REFUSED; docReadTime is null until the doctor has opened it.
 */
public class AppointmentOutpatientDTO implements Serializable {
    public String id;
    public String compatName;
    public String compatGender;
    public String compatAge;
    public String patAvatar;
    //病情描述
    public String illnessDescription;
    //病情图片
    public List<SysAttachment> attaList;
    public String numStatus;
    //同意时定的就诊时间
    public String seeDocTime;
    //拒绝理由
    public String refuseReason;
    public Date createTime;
    public Date docReadTime;

    /**
     * 性别文字（男/女）
     */
    public String getSex() {
        return GenderUtil.getGenderText(compatGender);
    }
}
