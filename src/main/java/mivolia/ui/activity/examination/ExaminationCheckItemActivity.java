/*
 * Third step of the examination flow. It lists items through ExaminationCheckAdapter, and on
 * pat_inquire_tv it opens the final form: ExaminationDataActivity when arg0 is "0",
 * TestDataActivity otherwise. The title follows the same arg0 test.
 */
package mivolia.ui.activity.examination;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.ui.adapter.examination.ExaminationCheckAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

public class ExaminationCheckItemActivity extends MBaseNormalBar {

    private ListView mLv;
    private TextView patInquireTv;
    private ExaminationCheckAdapter examinationCheckAdapter;

    /**
     * Builds the fixed three-entry list the adapter displays; nothing here is loaded from the
     * network.
     */
    private List<String> getData() {
        List<String> data = new ArrayList<>();
        data.add("s");
        data.add("s");
        data.add("s");
        return data;
    }

    private void initViews() {
        mLv = (ListView) findViewById(R.id.lv);
        patInquireTv = (TextView) findViewById(R.id.pat_inquire_tv);
        patInquireTv.setOnClickListener(this);
        examinationCheckAdapter = new ExaminationCheckAdapter();
        examinationCheckAdapter.setData(getData());
        mLv.setAdapter(examinationCheckAdapter);
    }

    @Override
    protected void onClick(int resId) {
        if (resId == R.id.pat_inquire_tv) {
            // A null or missing arg0 fails the "0" test and so routes to TestDataActivity; the
            // chosen screen receives no extras.
            Class mCls = "0".equals(getStringExtra("arg0")) ? ExaminationDataActivity.class : TestDataActivity.class;
            ActivityNavigator.startActivity(mCls);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_examination_check_item);
        setBarColor();
        setBarBack();
        String text = "0".equals(getStringExtra("arg0")) ? "检查项目" : "检验项目";
        setBarTvText(1, text);
        // Runs after the title is set; the views it looks up exist because setContentView ran
        // first.
        initViews();
    }

}
