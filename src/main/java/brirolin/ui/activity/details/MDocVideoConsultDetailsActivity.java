/*
 * Shows a video consult's details through the parent details screen and adds a consult time row.
 * After a successful action, it tells the video consult pager screen to reload its pages and then
 * reloads these details.
 */
package brirolin.ui.activity.details;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brirolin.R;
import brirolin.net.res.consult1.ConsultsRes;
import brirolin.ui.activity.video.MDocConsultVideoPagerActivity;

import modulebase.ui.event.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频问诊详情（arg0 咨询 id，arg1 "2"）：同图文详情，另显示会诊时间和 48 小时的处理期限
 */
public class MDocVideoConsultDetailsActivity extends MDocConsultDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "视频问诊详情");
    }

    @Override
    protected void setConsultData(ConsultsRes consultsData) {
        // The parent fills the shared views first, and the video time row is added on top of them.
        super.setConsultData(consultsData);
        findViewById(R.id.consult_video_date_ll).setVisibility(View.VISIBLE);
        // A null hope time becomes an empty string, so the row then starts with the two spaces and
        // the end time.
        String hopeTime = consult.hopeTime == null ? "" : consult.hopeTime;
        ((TextView) findViewById(R.id.consult_video_date_tv)).setText(hopeTime + "  "
                + consult.getConsultVideoEndTime(true));
    }

    @Override
    protected void businessSucceed(int type, ConsultsRes modelRes) {
        // Event type 1 makes the pager screen reload every page, and the details are fetched again
        // so this screen shows the new state.
        ActivityEvent event = new ActivityEvent();
        event.setTargets(MDocConsultVideoPagerActivity.class);
        event.type = 1;
        event.consultId = consultId;
        EventBus.getDefault().post(event);
        doRequestDetails(consultId);
    }
}
