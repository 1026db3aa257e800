package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;

/**
 * 评价列表的回答：one page of evaluations and the doctor they are about.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateResultObject extends MBaseResultObject<EvaluateRes> {
    public Doc userDoc;
}
