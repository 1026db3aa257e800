/*
 * Submits the medical record for a continuation case identified by id. It carries the past,
 * allergy and present histories, disease description, physical check, diagnosis code and name, and
 * matters needing attention.
 */
package mivolia.net.req.record;

import modulebase.net.req.MBasePageReq;

public class RecordConReq extends MBasePageReq {
    public String id;
    public String pastHistory;
    public String allergyHistory;
    public String nowHistory;
    public String diseaseDescription;
    public String physicalCheck;
    public String diagnosisCode;
    public String diagnosisName;
    public String mattersNeedAttention;
    public String service = "smarthos.continuation.medical.submit";
}
