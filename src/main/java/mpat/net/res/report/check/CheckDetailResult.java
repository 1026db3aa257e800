package mpat.net.res.report.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 检验报告的一项结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckDetailResult implements Serializable {
    public String assayitemname;//项目名称
    public String refrange;//参考范围
    public String unit;//单位
    public String result;//结果
    public String resultstate;//结果状态：高 / 低 / 正常

    /**
     * Never null, so the list can compare it directly.
     */
    public String getResultstate() {
        if (resultstate == null) {
            resultstate = "";
        }
        return resultstate;
    }
}
