package maccount.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 资讯详情：by id (news.info) or by title (news.system.list); HelpDetailsApi sets the service.
 */
public class HelpDetailsReq extends MBaseReq {
    public String id;
    public String newsTitle;
}
