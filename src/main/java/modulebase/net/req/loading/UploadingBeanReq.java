package modulebase.net.req.loading;

import modulebase.net.req.MBaseReq;

/** Form fields of a file upload; module and fileType say what the file is for. */
public class UploadingBeanReq extends MBaseReq {
    public String service = "smarthos.system.file.upload";
    public String module;
    public String fileType;
    public String spid = "";
    public String oper = "DOC";
    public String channel = "ANDROID";
}
