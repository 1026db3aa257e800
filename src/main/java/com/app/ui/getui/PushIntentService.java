/*
 * Handles push SDK callbacks. A message payload is decoded as JSON into PushVo and dropped when it
 * is empty, cannot be parsed, arrives with no logged-in user record, or is addressed to another
 * user id. A logout push opens the main screen with the alert text and logs out; any other push
 * goes to the badge manager. A new client id is uploaded only while logged in.
 */
package com.app.ui.getui;

import android.content.Context;

import com.app.ui.manager.BadgeManager;
import com.app.ui.manager.LogoutManager;
import com.app.ui.activity.MainActivity;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.tool.json.GsonUtil;

import modulebase.ui.activity.BaseApplication;
import modulebase.net.push.PushIdApi;
import modulebase.net.res.user.Doc;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.LogUtil;

/**
 * 推送服务
 */
public class PushIntentService extends GTIntentService {

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		LogUtil.log("PushService", "");
		if (msg == null) {
			return;
		}
		byte[] payload = msg.getPayload();
		if (payload == null || payload.length == 0) {
			return;
		}
		// Decodes with the platform default charset.
		String result = new String(payload);
		LogUtil.log("PushService：标准医院医生端", result+"");
		PushVo vo = (PushVo) GsonUtil.fromJson(result, PushVo.class);
		if(vo==null){
			return;
		}
		BaseApplication application=(BaseApplication)context.getApplicationContext();
		Doc docInfo=application.getUserDoc();
		if(docInfo==null){
			LogUtil.log("PushService：标准医院医生端", "");
			return;
		}
		String key=docInfo.id;
		// Discards pushes whose userId differs from the current account's id.
		if(!key.equals(vo.userId)){
			LogUtil.log("PushService：标准医院医生端", key+" pushuserId="+vo.userId);
			return;
		}
		if(vo.isLoginOut()){
			ActivityNavigator.startActivity(MainActivity.class, "2", vo.alertBody);
			LogoutManager.getInstance().logout();
		}else{
			BadgeManager.getInstance(context).handlePush(vo);
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		LogUtil.log("PushService", clientId+"");
		BaseApplication application=(BaseApplication)context.getApplicationContext();
		// While logged out the client id from this callback is not uploaded.
		if(!application.isLoggedIn()){
			LogUtil.log("PushService", "未登录不上传-----------");
			return;
		}
		PushIdApi pushid=PushIdApi.getInstance();
		pushid.setDeviceId(clientId).execute();
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {

	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		
	}

}
