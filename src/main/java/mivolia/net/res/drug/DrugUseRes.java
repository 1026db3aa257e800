/*
 * One dictionary entry of drug usage options, made of an id, a key and a value.
 */
package mivolia.net.res.drug;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrugUseRes implements Serializable {
    public String id;
    public String dictKey;
    public String dictValue;

    @JsonIgnore
    @Override
    public String toString() {
        return dictKey;
    }
}
