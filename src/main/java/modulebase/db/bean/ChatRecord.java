/*
 * Holds one chat message record as a plain data object: a record id, a numeric status, a title and
 * content, the doctor, patient and hospital names, a read flag, optional image, audio and file
 * locations, a remark and a send time. It has no logic of its own. Values go in through the full
 * constructor or the setters and come back unchanged through the getters, so any checking of them
 * happens in the calling code.
 */
package modulebase.db.bean;

import java.util.Date;

/**
 * 聊天记录表
 */
public class ChatRecord {
    /**
     * Boxed Long, so it is null on a record built with the no-argument constructor until
     * setRecordId is called.
     */
    private Long recordId;
    /**
     * Plain int with no range check; it is 0 when never set.
     */
    private int status;
    private String title;//标题
    private String content;//内容
    private String doctorName;//医生名称
    private String patientName;//病人名称
    private String hospital;//医院
    /**
     * Written through setRead(boolean) and read through isRead(); there is no setIsRead or
     * getIsRead pair.
     */
    private boolean isRead;//是否已读
    private String imageUrl;//图片地址
    private String audioUrl;//音频地址
    private String fileUrl;//文件地址
    private String remark;//备注
    /**
     * getSendTime returns this same Date object, so changing the returned Date also changes the
     * record.
     */
    private Date sendTime;

    /**
     * Takes every field in declaration order and stores each argument as given, with no null or
     * range checks.
     */
    public ChatRecord(Long recordId, int status, String title, String content,
            String doctorName, String patientName, String hospital, boolean isRead,
            String imageUrl, String audioUrl, String fileUrl, String remark,
            Date sendTime) {
        this.recordId = recordId;
        this.status = status;
        this.title = title;
        this.content = content;
        this.doctorName = doctorName;
        this.patientName = patientName;
        this.hospital = hospital;
        this.isRead = isRead;
        this.imageUrl = imageUrl;
        this.audioUrl = audioUrl;
        this.fileUrl = fileUrl;
        this.remark = remark;
        this.sendTime = sendTime;
    }

    /**
     * Leaves every reference null, status 0 and the read flag false, for the setters to fill in
     * later.
     */
    public ChatRecord() {
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getContent() {
        return content;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHospital() {
        return hospital;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getRemark() {
        return remark;
    }

    public Date getSendTime() {
        return sendTime;
    }
}
