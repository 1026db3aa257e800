/*
 * Opens the remote-medicine home screen by class name as the seed doctor. The login is a token
 * issued directly on the StubServer, with no login screen. The test checks that both remote
 * patients are listed and that row 1's tag shows the expected complaint. It then clicks three
 * sections across the two rows. Each must open its screen: the record screen with arg0 "2", the
 * examine details screen, and a screen with arg0 "3" from the discharge section.
 */
package mdistance.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import mdistance.ui.activity.emr.MDistanceRecordActivityActivity;
import mdistance.ui.activity.examine.MDistanceExamineDetailsActivity;

import modulebase.net.http.HttpConfig;
import modulebase.ui.activity.BaseApplication;
import modulebase.utile.helper.ActivityNavigator;
import modulebase.utile.helper.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;
import start.AppHost;

/**
 * 远程医疗 from the start: the seed doctor's two remote patients show, and their sections open the
 * record (the discharge section its discharge record) and the examine screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MDistanceWorkHomeActivityTest {
    private AppHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void patientsShowAndSectionsOpen() throws Exception {
        PrefUtil.put(PrefUtil.KEY_WARN_AGREED, "true");
        host = new AppHost().launch();
        // The token is set on HttpConfig before the screen starts, so the screen's first request
        // is already authenticated.
        HttpConfig.setToken(StubServer.store().issueToken(StubServer.store().accountByMobile("13800000001")));
        // The activity class is looked up by name through BaseApplication rather than referenced
        // directly.
        ActivityNavigator.startActivity(BaseApplication.instance.getActivityClass("MDistanceWorkHomeActivity"));
        host.settle();
        RecyclerView rv = (RecyclerView) host.view("view_rv");
        assertEquals(2, rv.getAdapter().getItemCount());
        // The RecyclerView has no window here, so it is measured and laid out at 1080x1920 by
        // hand; without that, findViewHolderForAdapterPosition returns null for every position.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView tag = (TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(mdistance.R.id.tag_tv);
        assertEquals("右下腹痛伴发热一天。", tag.getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(mdistance.R.id.disease_record_rt).performClick();
        host.settle();
        assertEquals(MDistanceRecordActivityActivity.class, host.top().getClass());
        // The record screen must be started with arg0 "2" for row 1's disease-record section.
        assertEquals("2", host.top().getIntent().getStringExtra("arg0"));
        // back() returns to the home screen, whose rv reference still holds the laid-out rows
        // clicked next.
        host.back();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(mdistance.R.id.check_report_rt).performClick();
        host.settle();
        assertEquals(MDistanceExamineDetailsActivity.class, host.top().getClass());
        host.back();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(mdistance.R.id.out_hos_rt).performClick();
        host.settle();
        // The discharge section of row 0 must start its screen with arg0 "3".
        assertEquals("3", host.top().getIntent().getStringExtra("arg0"));
    }
}
