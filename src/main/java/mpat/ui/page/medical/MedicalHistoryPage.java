/*
 * Lists physical-exam reports for a card, a hospital and a user over a time window chosen at
 * construction. Tapping a report opens MedicalDetailsActivity with that report and the hospital
 * id. Each request computes its start date from the current time, so a retry works it out again.
 * Results fill the inner MedicalAdapter, whose rows show the check code, the summary doctor and
 * the report date.
 */
package mpat.ui.page.medical;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateFormatter;
import com.list.library.adapter.list.AbstractListAdapter;

import java.util.Calendar;
import java.util.List;

import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.helper.ActivityNavigator;

import mpat.R;
import mpat.net.manager.report.medical.MedicalsManager;
import mpat.net.res.report.medical.MedicalRes;
import mpat.ui.activity.report.medical.MedicalDetailsActivity;

/**
 * 体检报告列表（0 一年内，1 三年内）；点一份打开它的详情
 */
public class MedicalHistoryPage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    private String cardId, hosId, userId;
    /**
     * 0 selects one year back; any other value selects three years.
     */
    private int timeRange;
    private MedicalAdapter adapter;
    private TextView emptyTv;
    private MedicalsManager manager;

    public MedicalHistoryPage(Context context, String cardId, String hosId, String userId, int timeRange) {
        super(context, true);
        this.cardId = cardId;
        this.hosId = hosId;
        this.userId = userId;
        this.timeRange = timeRange;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpat_page_list);
        ListView lv = findViewById(R.id.lv);
        emptyTv = findViewById(R.id.empty_tv);
        adapter = new MedicalAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    public void doRequest() {
        if (manager == null) {
            manager = new MedicalsManager(this);
        }
        Calendar begin = Calendar.getInstance();
        // timeRange 0 moves the current date back one year, and 1 or any other value moves it back
        // three years. Only this start date is sent, formatted with DATE_PATTERN.
        begin.add(Calendar.YEAR, timeRange == 0 ? -1 : -3);
        // The start date is the fourth argument of setData; the three ids are passed through
        // unchanged.
        manager.setData(cardId, hosId, userId, DateFormatter.format(begin.getTime(), DateFormatter.DATE_PATTERN));
        manager.execute();
    }

    @Override
    public void onBack(int requestCode, Object result, String successMsg, String failMsg) {
        switch (requestCode) {
            case 300:
                List<MedicalRes> list = (List<MedicalRes>) result;
                adapter.setData(list);
                emptyTv.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed(false, false);
                successMsg = "";
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(requestCode, result, successMsg, failMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The whole MedicalRes object and hosId are passed on; the card id and user id are not.
        ActivityNavigator.startActivity(MedicalDetailsActivity.class, adapter.getItem(position), hosId);
    }

    class MedicalAdapter extends AbstractListAdapter<MedicalRes> {
        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mpat_item_checks, parent, false);
                // The name view is hidden only when the row is first inflated. Recycled rows were
                // inflated here too, so it stays hidden.
                convertView.findViewById(R.id.pat_name_tv).setVisibility(View.GONE);
            }
            // String concatenation turns a null checkcode or checkdocname into the text "null".
            MedicalRes res = list.get(position);
            ((TextView) convertView.findViewById(R.id.report_namen_tv)).setText("体检报告 " + res.checkcode);
            ((TextView) convertView.findViewById(R.id.report_hos_tv)).setText("总检医生：" + res.checkdocname);
            ((TextView) convertView.findViewById(R.id.report_data_tv)).setText(res.reportdate);
            return convertView;
        }
    }
}
