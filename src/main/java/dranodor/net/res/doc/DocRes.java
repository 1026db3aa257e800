package dranodor.net.res.doc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.user.Doc;

/**
 * 医生（DocInfo 里的医生资料）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRes extends Doc {
}
