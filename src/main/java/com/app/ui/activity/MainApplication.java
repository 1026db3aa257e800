/*
 * Fills in the hooks of BaseApplication: a lookup that turns a string key into the Class to open,
 * plus handlers for app exit, badge status, going to background and process start. The lookup is a
 * stateless string-to-class table. The other overrides pass work to singletons or static helpers
 * for push, badges, caches, local message stores and the web engine. This class keeps no fields,
 * so any shared state lives in those helpers. onCreate lets the base class finish its setup before
 * starting the web engine on a worker thread.
 */
package com.app.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.app.ui.manager.BadgeManager;
import com.app.ui.getui.PushIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;
import com.brabetix.ui.activity.DiscernFaceActivity;
import com.dalmevex.ui.activity.service.MyServiceActivity;
import com.dalmevex.ui.activity.service.ServiceIntroductionActivity;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.account.MAccountRelatedActivity;

import mivolia.ui.activity.ClinicMainActivity;
import mivolia.ui.activity.prescribe.commonly.CommonUsersActivity;
import mivolia.ui.activity.prescribe.details.western.PreDetailsWesternActivity;
import mivolia.ui.activity.prescribe.drug.DrugTypeActivity;
import mivolia.ui.activity.prescribe.me.MePreCheckActivity;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;
import mivolia.ui.activity.prescribe.me.MePresActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.activity.record.RecordConDetailsPDFActivity;
import mivolia.ui.activity.record.RecordConWriteActivity;

import brirolin.ui.activity.MDocConsultPagerActivtity;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import mdistance.ui.activity.MDistanceWorkHomeActivity;
import mdistance.ui.activity.examine.MDistanceExaminesActivity;
import mdistance.ui.activity.pat.CheckReportActivity;

import mmap.ui.MapWebActivity;

import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.LogUtil;

import modulebase.db.newmsg.NewMsgHelper;
import modulebase.db.notify.NotifyDBManager;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.article.MDocArticlesOptionActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.crisis.CrisisActivity;
import dranodor.ui.activity.helper.MDocHosHelperActivity;
import dranodor.ui.activity.income.DocIncomeActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocPlatformNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

import mpat.cache.CacheCleaner;
import mpat.cache.ConfigCleaner;
import mpat.cache.PatCacheCleaner;
import mpat.ui.activity.language.DocCommonTalkActivity;
import mpat.ui.activity.pats.details.PatListActivity;
import mpat.ui.activity.pats.record.consultaion.ConsultationRecordActivity;
import mpat.ui.activity.report.HospitaOptionlActivity;
import mpat.ui.activity.report.ReportActivity;

import mplus.ui.activity.PlusManagerActivity;

import mvideo.ui.activity.video.MRoomVideo5Activity;

public class MainApplication extends BaseApplication {


    //添加跳转的activity
    @Override
    public Class<?> getActivityClass(String dispath) {
        // Guards the switch, since switching on a null String throws NullPointerException. Both
        // null and "" return null here without logging, unlike an unknown key.
        if (TextUtils.isEmpty(dispath)) return null;
        // Stays null unless a case matches. The switch has no default, so an unmatched key leaves
        // it null.
        Class clazz = null;
        // Matching is exact and case-sensitive: "MainActivity" yields MainActivity.class, but
        // "mainActivity" matches nothing and ends as null. Most keys equal the simple name of the
        // class they return; FaceCollectActivity, MePresPagerActivity and RecordConDetailsActivity
        // are the exceptions.
        switch (dispath) {
            // Key and class name differ here: a request for FaceCollectActivity gets
            // DiscernFaceActivity.
            case "FaceCollectActivity":
                clazz = DiscernFaceActivity.class;
                break;
            case "MAccountLoginActivity":
                clazz = MAccountLoginActivity.class;
                break;
            case "MainActivity":
                clazz = MainActivity.class;
                break;
            case "MDocArticlesActivity":
                clazz = MDocArticlesActivity.class;
                break;
            case "KnowsActivity":
                clazz = KnowsActivity.class;
                break;
            case "MDocArticlesOptionActivity":
                clazz = MDocArticlesOptionActivity.class;
                break;
            case "MDocArtDetailActivity":
                clazz = MDocArtDetailActivity.class;
                break;
            case "MDocCardActivity":
                clazz = MDocCardActivity.class;
                break;
            case "MDocPhotosActivity":
                clazz = MDocPhotosActivity.class;
                break;
            case "DocIncomeActivity":
                clazz = DocIncomeActivity.class;
                break;
            case "DocEvaluatesActivity":
                clazz = DocEvaluatesActivity.class;
                break;
            case "PlusManagerActivity":
                clazz = PlusManagerActivity.class;
                break;
            case "MDistanceExaminesActivity":
                clazz = MDistanceExaminesActivity.class;
                break;
            case "MDocSettingActivity":
                clazz = MDocSettingActivity.class;
                break;
            case "MDocConsultPagerActivtity":
                clazz = MDocConsultPagerActivtity.class;
                break;
            case "MDocConsultDetailsActivity":
                clazz = MDocConsultDetailsActivity.class;
                break;
            case "MDistanceWorkHomeActivity":
                clazz = MDistanceWorkHomeActivity.class;
                break;
            case "MDocHosHelperActivity":
                clazz = MDocHosHelperActivity.class;
                break;
            case "DocCommonTalkActivity":
                clazz = DocCommonTalkActivity.class;
                break;
            case "PatListActivity":
                clazz = PatListActivity.class;
                break;
            case "MAccountRelatedActivity":
                clazz = MAccountRelatedActivity.class;
                break;
            case "MDocConsultVideoPagerActivity":
                clazz = MDocConsultVideoPagerActivity.class;
                break;
            case "MRoomVideo5Activity"://视频
                clazz = MRoomVideo5Activity.class;
                break;
            case "MDocVideoConsultDetailsActivity":
                clazz = MDocVideoConsultDetailsActivity.class;
                break;
            case "ClinicMainActivity":
                clazz = ClinicMainActivity.class;
                break;
            case "CrisisActivity":
                clazz = CrisisActivity.class;
                break;
            case "CheckReportActivity"://查看报告
                clazz = CheckReportActivity.class;
                break;
            case "ConsultationRecordActivity":
                clazz = ConsultationRecordActivity.class;
                break;
            case "ReportActivity":
                clazz = ReportActivity.class;
                break;
            case "MainApplication":
                clazz = MainApplication.class;
                break;
            case "MDocPlatformNoticeActivity":
                clazz = MDocPlatformNoticeActivity.class;
                break;
            case "MapWebActivity":
                clazz = MapWebActivity.class;
                break;
            case "MyServiceActivity":
                clazz = MyServiceActivity.class;
                break;
            case "ServiceIntroductionActivity"://服务介绍
                clazz = ServiceIntroductionActivity.class;
                break;
            case "HospitaOptionlActivity":
                clazz = HospitaOptionlActivity.class;
                break;
            case "DrugTypeActivity":
                clazz = DrugTypeActivity.class;
                break;
            case "PreDetailsWesternActivity"://处方单-西药
                clazz = PreDetailsWesternActivity.class;
                break;
            case "RadicPerChineseActivity":
                clazz = RadicPerChineseActivity.class;
                break;
            case "RadicPerActivity":
                clazz = RadicPerActivity.class;
                break;
            case "MDocContinuedConsultPagerActivity"://续方
                clazz = MDocContinuedConsultPagerActivity.class;
                break;
            case "MDocContinuedConsultDetailsActivity"://续方详情
                clazz = MDocContinuedConsultDetailsActivity.class;
                break;
            case "MePreDetailsActivity"://处方详情
                clazz = MePreDetailsActivity.class;
                break;
            case "MePreCheckActivity"://处方审核详情
                clazz = MePreCheckActivity.class;
                break;
            // The key MePresPagerActivity contains Pager, but the class it returns is
            // MePresActivity.
            case "MePresPagerActivity"://处方管理页面
                clazz = MePresActivity.class;
                break;
            case "CommonUsersActivity":
                clazz = CommonUsersActivity.class;
                break;
            case "RecordConWriteActivity"://编写会诊
                clazz = RecordConWriteActivity.class;
                break;
            // The key RecordConDetailsActivity resolves to the PDF variant,
            // RecordConDetailsPDFActivity.
            case "RecordConDetailsActivity"://会诊详情
                clazz = RecordConDetailsPDFActivity.class;
                break;
        }
        // Only a miss on a non-empty key is logged, with the key text. The caller still receives
        // null and must handle it.
        if (null == clazz)
            LogUtil.log("跳转activity:" + dispath, "没有找到.....");
        return clazz;
    }

    @Override
    public void onAppExit() {
        // Initializes the push SDK with its PushService before registering the intent service, so
        // the registration goes to a manager that is already set up. Both calls pass the
        // application context rather than an activity's.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        // Names PushIntentService as the class the push SDK is told to use for its intents.
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
    }

    @Override
    public void onStatusChanged(Context context, int status) {
        // Passes the status straight through as the badge count, with no range check here; for
        // example, a status of 3 sets the badge to 3.
        BadgeManager.getInstance(context).setBadgeCount(status);
    }

    @Override
    public void onAppBackground() {
        // Clears the config, general and patient caches, then the notification database and the
        // new-message records, all through static helpers. None of the calls take a context or an
        // argument.
        ConfigCleaner.clear();
        CacheCleaner.clear();
        PatCacheCleaner.clear();
        NotifyDBManager.clearAll();
        NewMsgHelper.clearAllNewMsg();
    }

    @Override
    public void onCreate() {
        // Base setup runs first, so anything it initializes is ready before the web engine work
        // below starts.
        super.onCreate();
        // The web engine setup runs on a plain new thread, so onCreate returns without waiting for
        // it. Nothing joins the thread or reports when it is done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Downloads over non-Wi-Fi connections are allowed before the environment init, so
                // the setting is already in effect when init runs.
                com.tencent.smtt.sdk.QbSdk.setDownloadWithoutWifi(true);
                // Because the callback is null, no notice comes back on whether the init finished
                // or failed.
                com.tencent.smtt.sdk.QbSdk.initX5Environment(MainApplication.this.getApplicationContext(), null);
            }
        }).start();
    }
}
