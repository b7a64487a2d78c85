// Stand-in for AndroidPicker's time picker (cn.qqtheme.framework.picker, not served): the
// platform's time dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * A dialog for picking a time of day on the 24-hour clock. The chosen hour and minute reach the
 * listener as two digits each ("08", "05") when the user confirms; a dismissed dialog reports
 * nothing.
 */
public class TimePicker {

    private final Activity activity;
    private int selectedHour;
    private int selectedMinute;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    /** The time the dialog opens on. */
    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new TimePickerDialog(activity, (view, hour, minute) -> {
            if (listener != null) {
                listener.onTimePicked(String.format(Locale.ROOT, "%02d", hour),
                        String.format(Locale.ROOT, "%02d", minute));
            }
        }, selectedHour, selectedMinute, true).show();
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
