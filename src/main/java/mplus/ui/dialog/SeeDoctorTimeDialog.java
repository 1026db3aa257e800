/*
 * Popup that lists time strings from SeeDoctorTimeAdapter and reports the tapped one through
 * ItemSelectListener. onInitView builds the views and the adapter. Tapping a row passes that
 * position's string to the listener and closes the popup, while the cancel text only closes it.
 * Callers fill the adapter through getAdapter and must call setListener first, because a tap with
 * no listener does nothing.
 */
package mplus.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import modulebase.ui.view.popup.PopupActions;

import mplus.R;
import mplus.ui.adapter.option.SeeDoctorTimeAdapter;

public class SeeDoctorTimeDialog extends PopupActions implements View.OnClickListener,AdapterView.OnItemClickListener {

    private ListView listView;
    private SeeDoctorTimeAdapter adapter;
    private ItemSelectListener listener;

    public SeeDoctorTimeDialog(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentView(R.layout.view_option_see_doctor_time);
        listView = (ListView) findView(R.id.lv);
        listView.setOnItemClickListener(this);
        findView(R.id.time_cancel_tv).setOnClickListener(this);
        adapter = new SeeDoctorTimeAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Only the cancel view registers this class for clicks, so every click here means cancel.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener this returns before dismiss, so the popup stays open.
        if (listener == null) return;
        String time = adapter.getItem(position);
        listener.onItemSelected(time);
        dismiss();
    }

    public void setListener(ItemSelectListener listener){
        this.listener = listener;
    }

    public interface ItemSelectListener{
        void onItemSelected(String time);
    }

    /**
     * Null until onInitView has run; callers use it to supply the time options.
     */
    public SeeDoctorTimeAdapter getAdapter() {
        return adapter;
    }
}
