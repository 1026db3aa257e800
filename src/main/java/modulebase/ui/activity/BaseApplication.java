/*
 * Application entry point that keeps static handles to itself and its context, sets up multidex
 * and app config, and caches the logged-in doctor's Doc. Login state comes from getUserDoc(),
 * which ties the cached Doc to whether HttpConfig holds a token.
 */
package modulebase.ui.activity;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.db.notify.NotifyDBManager;
import modulebase.net.http.HttpConfig;
import modulebase.net.res.user.Doc;
import modulebase.utile.helper.AppConfig;
import modulebase.utile.helper.PrefUtil;

public class BaseApplication extends Application {

	public static Context appContext;
	public static BaseApplication instance;
	private Doc userDoc;
	
	public String token;
	
	/**
	 * Logged in means getUserDoc() yields a Doc, so an empty token counts as logged out even if a
	 * Doc was saved earlier.
	 */
	public boolean isLoggedIn()
	{
		Doc account = getUserDoc();
		if(account == null)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The statics are assigned before AppConfig init, so code reached from init can already
		// use instance and appContext.
		instance = this;
		appContext = this;
		AppConfig.getInstance().init(instance);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Multidex must be installed here, before classes from secondary dex files are loaded.
		MultiDex.install(this);
	}
	
	public void onStatusChanged(Context context, int status)
	{
		
	}
	
	public void onAppExit()
	{
		
	}
	
	public void onAppBackground()
	{
		
	}
	
	public Doc getUserDoc()
	{
		// An empty token drops the cached Doc; otherwise the Doc is read from preferences once and
		// reused on later calls.
		if(TextUtils.isEmpty(HttpConfig.getToken())){
			userDoc= null;
		}else{
			if(userDoc == null) {
				userDoc = (Doc) PrefUtil.getObject(PrefUtil.USER_DOC);
			}
		}
		return userDoc;
	}
	
	public void setUserDoc(Doc doc)
	{
		this.userDoc = doc;
		PrefUtil.saveObject(doc,PrefUtil.USER_DOC);
	}

	/**
	 * 换了账号登录：drops the data kept for the previous doctor (unread marks, stored notifications).
	 */
	public void clearAccountData()
	{
		NewMsgHelper.clearAllNewMsg();
		NotifyDBManager.clearAll();
	}

	/**
	 * 登录后：sets up the unread marks of the doctor now logged in.
	 */
	public void onUserLogin()
	{
		NewMsgHelper.init();
	}

	/**
	 * Returns null for any name.
	 */
	public Class<?> getActivityClass(String activityName)
	{
		Class<?> activityClass = null;
		return activityClass;
	}

}
