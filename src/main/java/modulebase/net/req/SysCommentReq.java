package modulebase.net.req;

/** Asks the server for one system parameter string by its key. */
public class SysCommentReq extends MBaseReq {
    public String service = "smarthos.system.param.string";
    public String key;
}
