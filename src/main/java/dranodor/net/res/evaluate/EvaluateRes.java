/*
 * Jackson pairs the evaluating patient with the comment, and unknown JSON fields are skipped
 * rather than failing the read.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;

/**
 * 一条评价：the patient and the comment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateRes implements Serializable {
    public Pat userPat;
    public SysComment sysComment;
}
