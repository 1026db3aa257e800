package mdistance.net.req.emr;

import modulebase.net.req.MBaseReq;

/**
 * 远程病历：the doctor's remote patients, one row per hospital stay
 */
public class EmrPatientListReq extends MBaseReq {
    public String service = "smarthos.distance.emr.list";
}
