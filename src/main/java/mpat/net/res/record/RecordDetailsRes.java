/*
 * One medical record's id, visit time and text, as parsed from JSON.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 一条病历记录的内容
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordDetailsRes implements Serializable {
    public String id;
    public Date medicalTime;//就诊时间
    public String medContent;//病历内容

    /**
     * Returns the field unchanged, which is null when the JSON had no medicalTime.
     */
    public Date getMedicalTime() {
        return medicalTime;
    }
}
