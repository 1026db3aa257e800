package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 帮助列表：关于我们 (moduleName) or 就诊指南; HelpListApi sets the service.
 */
public class HelpReq extends MBaseReq {
    public String moduleName;
}
