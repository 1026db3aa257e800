/*
 * Fetches a report's exam items with MedicalItemsManager for the given hospital and check code,
 * converts them with toCards and hands the resulting tree to MedicalDetailsAllAdapter. Each
 * MedicalItemsRes becomes a TreeItem card, each of its groups a SubTreeItem, and each item a
 * MedicalDetailsItem row numbered within its group. Any code other than 300 marks the load as
 * failed.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;

import mpat.R;
import mpat.net.manager.report.medical.MedicalItemsManager;
import mpat.net.res.report.medical.MedicalItemsRes;
import mpat.ui.adapter.report.medical.MedicalDetailsAllAdapter;
import mpat.ui.bean.MedicalDetailsItem;
import mpat.ui.bean.SubTreeItem;
import mpat.ui.bean.TreeItem;

/**
 * 体检的检查项目：卡片（TreeItem）下是小组（SubTreeItem），小组展开后是项目（MedicalDetailsItem）
 */
public class MedicalItemPage extends MBaseViewPage {
    private String hosId, checkcode;
    private MedicalDetailsAllAdapter adapter;
    private MedicalItemsManager manager;

    public MedicalItemPage(Context context, String hosId, String checkcode) {
        super(context, true);
        this.hosId = hosId;
        this.checkcode = checkcode;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_items);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the RecyclerView as well as the context.
        adapter = new MedicalDetailsAllAdapter(context, rv);
        rv.setAdapter(adapter);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        if (manager == null) {
            manager = new MedicalItemsManager(this);
        }
        manager.setData(hosId, checkcode);
        manager.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        switch (requestCode) {
            case 300:
                // The tree is rebuilt from the result on every success, so the adapter always gets
                // newly created nodes.
                adapter.setData(toCards((List<MedicalItemsRes>) result));
                loadingSucceed(false, false);
                successMsg = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode, result, successMsg, failMsg);
    }

    /**
     * Expects non-null groups and items lists. An empty groups list gives a card with no groups,
     * and an empty items list gives a group with no rows.
     */
    private List<TreeItem> toCards(List<MedicalItemsRes> list) {
        List<TreeItem> cards = new ArrayList<>();
        for (MedicalItemsRes res : list) {
            TreeItem card = new TreeItem();
            card.title = res.name;
            for (MedicalItemsRes.Group group : res.groups) {
                SubTreeItem sub = new SubTreeItem();
                sub.title = group.name;
                // The title and the subtitle both take the group name.
                sub.subTitle = group.name;
                for (int i = 0; i < group.items.size(); i++) {
                    MedicalItemsRes.Item item = group.items.get(i);
                    MedicalDetailsItem row = new MedicalDetailsItem();
                    // Numbering restarts at 0 in each group, so a group with three items gives
                    // indexes 0, 1 and 2.
                    row.index = i;
                    row.name2 = item.itemname;
                    row.name3 = item.result;
                    row.value2 = item.refrange;
                    row.value3 = item.value;
                    // The state code is copied unchanged, so a 0 from a missing valuestate stays
                    // 0.
                    row.valueState = item.valuestate;
                    row.description = item.description;
                    sub.children.add(row);
                }
                card.children.add(sub);
            }
            cards.add(card);
        }
        return cards;
    }
}
