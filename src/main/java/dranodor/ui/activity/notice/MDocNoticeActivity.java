/*
 * Shows one notice. If the "bean" extra holds one, onCreate fills the type, validity time and
 * content from it and returns without creating the manager. Otherwise it requests notices and
 * shows the first one returned.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.notice.DocNoticeManager;
import dranodor.net.res.doc.DocNoticeDetails;

/**
 * 公告: the notice passed as "bean"; without one, the newest notice.
 */
public class MDocNoticeActivity extends MBaseNormalBar {
    private TextView typeTv, timeTv, contentTv;
    private DocNoticeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_notice, true);
        setBarTvText(1, "公告");
        setBarColor();
        setBarBack();
        typeTv = (TextView) findViewById(R.id.notice_type_tv);
        timeTv = (TextView) findViewById(R.id.notice_time_tv);
        contentTv = (TextView) findViewById(R.id.notice_content_tv);
        DocNoticeDetails notice = (DocNoticeDetails) getObjectExtra("bean");
        // With a passed notice no request is made, and manager stays null.
        if (notice != null) {
            setNotice(notice);
            loadingSucceed(false, false);
            return;
        }
        manager = new DocNoticeManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.execute();
    }

    /**
     * The type and time come from DocNoticeDetails getters, and the content comes from its field.
     */
    private void setNotice(DocNoticeDetails notice) {
        typeTv.setText(notice.getNoticeType());
        timeTv.setText(notice.getTimeValid());
        contentTv.setText(notice.content);
    }

    @Override
    public void onBack(int what, Object obj, String msg, String extra) {
        if (what == 300) {
            List<DocNoticeDetails> list = (List<DocNoticeDetails>) obj;
            // A null or empty result shows a placeholder text in the content view only.
            if (list == null || list.isEmpty()) {
                contentTv.setText("暂无公告");
            } else {
                // Only the first entry is shown; the rest are ignored.
                setNotice(list.get(0));
            }
            loadingSucceed(false, false);
        } else {
            // Any code other than 300 shows the failed state.
            loadingFailed();
        }
        super.onBack(what, obj, msg, extra);
    }
}
