/*
 * Second step of the examination flow. It shows a fixed three-entry list, and whichever row is
 * tapped it opens ExaminationCheckItemActivity with the arg0 it received, so the branch chosen on
 * the first screen carries through. The title uses the same "0" test.
 */
package mivolia.ui.activity.examination;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mivolia.R;
import mivolia.ui.adapter.examination.ExaminationTypeAdapter;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.helper.ActivityNavigator;

public class ExaminationTypeActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private ListView lv;
    private ExaminationTypeAdapter typeAdapter;

    private List<String> getData() {
        List<String> data = new ArrayList<>();
        data.add("s");
        data.add("s");
        data.add("s");
        return data;
    }

    /**
     * The adapter is filled before it is attached, so the list has its rows on first layout; the
     * activity itself is the item-click listener.
     */
    private void initViews() {
        typeAdapter = new ExaminationTypeAdapter();
        typeAdapter.setData(getData());
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(typeAdapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_examination_type);
        setBarColor();
        setBarBack();
        String text = "0".equals(getStringExtra("arg0")) ? "选择检查类型" : "选择检验类型";
        setBarTvText(1, text);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are ignored, so every row leads to the same next screen.
        ActivityNavigator.startActivity(ExaminationCheckItemActivity.class,getStringExtra("arg0"));
    }
}
