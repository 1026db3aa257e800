/*
 * Shows the evaluations the signed-in user has received as a paged pull-to-refresh list, headed by
 * the user's name and a star rating. onCreate wires the list, adapter and DocEvaluatesManager,
 * chooses a nurse or doctor query, and sends the first request. The loading listener resets paging
 * on refresh before requesting. Each response lands in onBack, which replaces the list and header
 * on the first page and appends rows on later pages.
 */
package dranodor.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.library.baseui.util.number.NumberParser;
import com.list.library.listener.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.manager.evaluate.DocEvaluatesManager;
import dranodor.net.res.Pat;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;
import dranodor.net.res.evaluate.SysComment;
import dranodor.ui.adapter.evaluate.EvaluatesAdapter;

/**
 * 评价
 */
public class DocEvaluatesActivity extends MBaseNormalBar {
    private TextView docNameTv;
    private RatingBar docGradeRb;
    private RefreshList lv;
    private TextView emptyTv;

    private DocEvaluatesManager manager;
    private EvaluatesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_evaluates, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的评价");

        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docGradeRb = (RatingBar) findViewById(R.id.doc_grade_rb);
        lv = (RefreshList) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);

        lv.setOnLoadingListener(new LoadingListener());

        adapter = new EvaluatesAdapter();
        lv.setAdapter(adapter);

        manager = new DocEvaluatesManager(this);
        // Nurse accounts are queried by id and subtype; every other account by id only.
        if ("NURSE".equals(application.getUserDoc().subDocType))
            manager.setNurse(application.getUserDoc().id, application.getUserDoc().subDocType);
        else
            manager.setDocId(application.getUserDoc().id);

        doRequest();
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isReLoading) {
            // A reload means a pull-to-refresh, so paging restarts and the response is handled as
            // the first page.
            if (isReLoading) {
                manager.resetPage();
            }
            manager.doRequest();
        }
    }

    private void setDoc(Doc doc) {
        docNameTv.setText(doc.docName + "的评价");
        // The score is parsed with a fallback of 0 and halved for the rating bar, so "9" gives
        // 4.5.
        docGradeRb.setRating(NumberParser.parseFloat(doc.docScoure, 0f) / 2);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int requestCode, Object resultObject, String resultNote, String resultCode) {
        // Any code other than 300 marks loading as failed and leaves the list as it was.
        if (requestCode != 300) {
            loadingFailed();
        } else {
            EvaluateResultObject eva = (EvaluateResultObject) resultObject;
            List items = eva.list;
            // The header comes from the first page's userDoc only; later pages just append their
            // items.
            if (manager.isFirstPage()) {
                adapter.setData(items);
                setDoc(eva.userDoc);
            } else {
                adapter.addData(items);
            }
            // Load-more stays enabled only while the manager reports another page.
            lv.setLoadMore(manager.hasNextPage());
            // Shown when the first page carries no items.
            emptyTv.setVisibility(manager.isFirstPage() && (items == null || items.size() == 0) ? View.VISIBLE : View.GONE);
            loadingSucceed(false, false);
        }
        // Stops the refresh indicator on both the success and failure paths.
        lv.onRenovationComplete();
        super.onBack(requestCode, resultObject, resultNote, "");
    }

    /**
     * Fills the adapter with ten identical sample evaluations built locally: score "3.5", type
     * ONE2ONEPIC, one fixed patient name. No request is sent.
     */
    private void test() {
        ArrayList<EvaluateRes> arrayList = new ArrayList<>();
        for (int index = 0; index < 10; index++) {
            EvaluateRes res = new EvaluateRes();

            SysComment sysComment = new SysComment();
            sysComment.score = "3.5";
            sysComment.moduleDiyStr = "ONE2ONEPIC";
            sysComment.content = "测试";
            sysComment.createTime = new Date();

            Pat pat = new Pat();
            pat.patName = "近距离看";
            res.userPat = pat;

            res.sysComment = sysComment;
            arrayList.add(res);
        }
        adapter.setData(arrayList);
    }
}
