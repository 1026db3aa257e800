/*
 * Holds one diagnosis read by Jackson, which skips unknown JSON properties. JsonIgnore keeps
 * isPreIll out of JSON, so that flag lives only in the app. The class is Serializable, so it can
 * be written with Java serialization.
 */
package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 诊断（病种）：名称和编码；isPreIll 标记本处方已选过的诊断。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PreIllRes implements Serializable {
    public String diagnosis;
    public String diagnosisCode;
    /** 已选 */
    @JsonIgnore
    public boolean isPreIll;
}
