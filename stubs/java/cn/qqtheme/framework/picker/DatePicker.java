// Stand-in for AndroidPicker's date picker (cn.qqtheme.framework.picker, not served): the
// platform's date dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/**
 * A dialog for picking a day. The chosen year, month (1 to 12) and day reach the listener as
 * plain numbers ("2020", "3", "5") when the user confirms; a dismissed dialog reports nothing.
 */
public class DatePicker {

    /** Year, month and day are picked. */
    public static final int YEAR_MONTH_DAY = 0;

    private final Activity activity;
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnDatePickListener listener;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    /**
     * The mode is ignored here, so the platform dialog always asks for year, month and day,
     * whereas AndroidPicker's picker shows only the columns the mode names.
     */
    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    /** Only days of the years startYear to endYear can be picked. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** The day the dialog opens on; month counts from 1. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, day) -> {
            if (listener instanceof OnYearMonthDayPickListener) {
                ((OnYearMonthDayPickListener) listener).onDatePicked(String.valueOf(year),
                        String.valueOf(month + 1), String.valueOf(day));
            }
        }, selectedYear, selectedMonth - 1, selectedDay);
        if (startYear > 0 && endYear >= startYear) {
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(startYear, Calendar.JANUARY, 1);
            Calendar last = Calendar.getInstance();
            last.clear();
            last.set(endYear, Calendar.DECEMBER, 31);
            dialog.getDatePicker().setMinDate(first.getTimeInMillis());
            dialog.getDatePicker().setMaxDate(last.getTimeInMillis());
        }
        dialog.show();
    }

    /** What a date picker reports to; the mode decides which of its kinds is called. */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
