/*
 * Groups the dictionary lists for drug frequency, drug route and western drug route. Each entry is
 * a key-value item whose toString shows the key.
 */
package mivolia.net.res.drug;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DurgUsageRes implements Serializable {
    public List<DrugUseRes> drugFrequencyList;//用药频率
    public List<DrugUseRes> drugAdmissionList;//用药途径
    public List<DrugUseRes> westernDrugAdmissionList;//西药用药途径
}
