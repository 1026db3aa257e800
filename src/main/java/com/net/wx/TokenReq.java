/*
 * Serializable holder for the app id, secret and authorization code used to request a WeChat OAuth
 * access token; the endpoint and grant type are fixed private defaults.
 */
package com.net.wx;

import java.io.Serializable;

/**
 * 获取微信token
 */

public class TokenReq implements Serializable {

    //api地址
    private String accessTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token";

    public String appId;
    public String appSecret;
    public String code;
    private String grantType = "authorization_code";//使用授权码模式


}
