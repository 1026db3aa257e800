// Stand-in for the BJCA signing SDK class cn.org.bjca.sdk.core.inner.bean.CertBean.
package cn.org.bjca.sdk.core.inner.bean;

import java.io.Serializable;

/**
 * 证书信息，证书页面显示
 */
public class CertBean implements Serializable {
    private String name;
    private String sex;
    private String idTypeDes;
    private String unit;
    private String startTime;
    private String endTime;

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getIdTypeDes() {
        return idTypeDes;
    }

    public String getUnit() {
        return unit;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
