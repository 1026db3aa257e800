/*
 * Pairs one medical record with its attachment list. Either field is null when the JSON lacks it.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.loading.AttaRes;

/**
 * 一条病历记录和它的图片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public RecordDetailsRes medicalHistory;
    public List<AttaRes> attaList;
}
