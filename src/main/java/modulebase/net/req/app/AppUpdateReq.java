package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

/** Asks for the newest version of the app. */
public class AppUpdateReq extends MBaseReq {
    public String service = "smarthos.system.app.version";
}
