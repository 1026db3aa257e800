package com.app.ui.getui;

/**
 * 个推服务：the app's own push service, registered at login, running the SDK's service.
 */
public class PushService extends com.igexin.sdk.PushService {
}
