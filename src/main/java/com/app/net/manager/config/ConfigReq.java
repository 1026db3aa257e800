package com.app.net.manager.config;

import modulebase.net.req.MBaseReq;

/**
 * Body of the app's config request.
 */
public class ConfigReq extends MBaseReq {
    public String service = "smarthos.system.app.config";
}
