/*
 * Loads the doctor's followed patients with PatsManager, sorts them by name and shows them through
 * PatAdapter, showing the empty text when none come back. option() opens a GroupAddDialog. When
 * the dialog reports type 2, its first string becomes the new group's name and GroupAddManager
 * runs while a progress dialog is shown. Every request result returns through onBack, which
 * handles it by code before passing it on to the base class.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.net.manager.pat.PatsManager;
import mpat.net.manager.pat.group.GroupAddManager;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.adapter.pat.PatAdapter;
import mpat.ui.sort.FollowDocpatNameComparator;
import mpat.ui.window.dialog.GroupAddDialog;

/**
 * 患者列表：医生关注的患者，按名字拼音排序；右上角新建分组
 */
public class PatListActivity extends MBaseNormalBar {
    private PatAdapter adapter;
    private TextView emptyTv;
    private PatsManager patsManager;
    private GroupAddManager groupAddManager;
    private GroupAddDialog groupAddDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_page_list, true);
        setBarTvText(1, "患者列表");
        setBarTvText(2, "新建分组");
        setBarColor();
        setBarBack();
        ListView lv = (ListView) findViewById(R.id.lv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        adapter = new PatAdapter();
        lv.setAdapter(adapter);
        doRequest();
    }

    @Override
    protected void doRequest() {
        // Created on the first request and reused, so a retry runs the same manager again.
        if (patsManager == null) {
            patsManager = new PatsManager(this);
        }
        patsManager.execute();
    }

    @Override
    protected void option() {
        // The dialog, its listener and its texts are set up only on the first call; later calls
        // just show it again.
        if (groupAddDialog == null) {
            groupAddDialog = new GroupAddDialog(this);
            groupAddDialog.setOnDialogBackListener(this);
            groupAddDialog.setTexts("新建分组", "确定");
        }
        groupAddDialog.show();
    }

    @Override
    public void onDialogBack(int requestCode, int type, String... msg) {
        // Any type other than 2 returns without creating a group.
        if (type != 2) {
            return;
        }
        if (groupAddManager == null) {
            groupAddManager = new GroupAddManager(this);
        }
        // Relies on msg holding at least one string.
        groupAddManager.setGroupName(msg[0]);
        // Only codes 500 and 501 in onBack close this progress dialog.
        dialogShow();
        groupAddManager.execute();
    }

    @Override
    public void onBack(int what, Object object, String method, String error) {
        switch (what) {
            case 300:
                List<FollowDocpatVoResult> pats = (List<FollowDocpatVoResult>) object;
                // Sorted before setData, so the adapter receives the ordered list.
                FollowDocpatNameComparator.sort(pats);
                adapter.setData(pats);
                emptyTv.setVisibility(pats.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed(false, false);
                // On this path the base onBack receives an empty message.
                method = "";
                break;
            case 301:
                // Code 301 marks the load as failed. Codes not listed here only reach the base
                // onBack.
                loadingFailed();
                break;
            case 500:
            case 501:
                dialogDismiss();
                break;
        }
        super.onBack(what, object, method, error);
    }
}
