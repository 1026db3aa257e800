/*
 * Shows the system time picker and passes the chosen hour and minute, together with the timeType
 * set beforehand, to DateTimeListener. setActivity must be called before showTimeDialog, because
 * the picker is built on that activity.
 */
package modulebase.ui.view.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 时间选择：弹出系统时间选择框，选好后连同 timeType 回传
 */
public class DateTimeDialog {
    private Activity activity;
    private DateTimeListener onDateTimeListener;
    private String timeType;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnDateTimeListener(DateTimeListener onDateTimeListener) {
        this.onDateTimeListener = onDateTimeListener;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    /**
     * 以当前时间为初值，24 小时制
     */
    public void showTimeDialog() {
        Calendar now = Calendar.getInstance();
        // Captured when the picker opens, so a later setTimeType does not change what this picker
        // reports.
        final String type = timeType;
        new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (onDateTimeListener != null) {
                    onDateTimeListener.onTimeSelected(hourOfDay, minute, type);
                }
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    /**
     * showTimeDialog calls only onTimeSelected; nothing in this class calls onDateSelected.
     */
    public interface DateTimeListener {
        void onDateSelected(int year, int month, int day, String timeType);

        void onTimeSelected(int hour, int minute, String timeType);
    }
}
