/*
 * Shows the patient's examination history in two tabs. The card, hospital and user ids from extras
 * "arg0" to "arg2" are passed unchanged to both pages, which differ only in their last argument.
 */
package mpat.ui.activity.report.medical;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.ui.page.medical.MedicalHistoryPage;

public class MedicalsActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other screens here, this one makes no request of its own; each history page
        // is given the ids it needs.
        setContentView(R.layout.hos_activity_medicals);
        setBarColor();
        setBarBack();
        setBarTvText(1, "体检报告");
        TabLayout tabLayout = findViewById(R.id.view_pager_indicator);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(getAdapter());
        tabLayout.setupWithViewPager(viewPager);
    }

    private MBasePageStringAdapter getAdapter() {
        String cardId = getStringExtra("arg0");
        String hosId = getStringExtra("arg1");
        String userId = getStringExtra("arg2");
        ArrayList<MBaseViewPage> pagers = new ArrayList<>();
        // Arguments 0 and 1 line up by list position with the titles "一年内" (within one year) and
        // "三年内" (within three years), so reordering one list requires reordering the other.
        pagers.add(new MedicalHistoryPage(this, cardId, hosId, userId, 0));
        pagers.add(new MedicalHistoryPage(this, cardId, hosId, userId, 1));
        ArrayList<String> cid = new ArrayList<>();
        cid.add("一年内");
        cid.add("三年内");
        MBasePageStringAdapter adapter = new MBasePageStringAdapter();
        adapter.setPages(pagers, cid);
        return adapter;
    }
}
