package mdistance.net.res.examine;

import java.io.Serializable;

/**
 * 检查信息：one examination report of a patient (who, which item, when, by whom).
 */
public class JIANCHAXXX implements Serializable {
    public String name;
    public String sex;
    public String age;
    //就诊卡号
    public String medcardno;
    //检查项目
    public String assayitemname;
    //检查单号
    public String assayno;
    //申请日期
    public String assaydate;
    //检查日期
    public String checkdate;
    //检查医生
    public String checkdocname;
    //送检医生
    public String sjdocname;
}
