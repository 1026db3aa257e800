/*
 * Shows a list page whose ListView gets a fresh PatWardRecordAdapter when the view is created;
 * nothing here loads data or passes it to that adapter.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.widget.ListView;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.adapter.pat.record.PatWardRecordAdapter;

/**
 * 患者病历的一页（住院病历 / 门诊病历 / 检验报告）：病历行的列表
 */
public class PatRecordPage extends MBaseViewPage {

    public PatRecordPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_list);
        ListView lv = findViewById(R.id.lv);
        lv.setAdapter(new PatWardRecordAdapter());
    }
}
