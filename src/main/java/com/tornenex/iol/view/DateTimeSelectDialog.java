/*
 * Bottom dialog that lets the user pick a year, month and day from three scrolling pickers, then
 * passes the chosen labels to a confirm listener. The constructor takes its starting date from a
 * dash-separated string, or from today, and fills the year and month pickers. It then builds the
 * day list for the selected month and shows itself. A year or month change rebuilds the shared day
 * list and clamps the selected day so it stays inside the new month; a day change only records the
 * choice. Each selection is kept as a label with a one-character unit suffix, which is stripped
 * before any number is parsed.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tornenex.iol.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DateTimeSelectDialog extends Dialog implements View.OnClickListener {

    PickerScrollView picker_year, picker_month, picker_day;
    private ImageView img_close, img_config;
    /**
     * The three select fields hold picker labels such as "Y年", "02月", "09日". The last character is
     * cut off before Integer.parseInt, so a label with any other shape throws
     * NumberFormatException.
     */
    private String selectYear, selectMonth, selectDay, dateTime;
    /**
     * Position of the chosen day in the day picker, kept so that a month or year change can try to
     * keep the same position.
     */
    private int selectDayIndex;
    private Context context;
    /**
     * Must be set before the confirm icon is tapped, since onClick calls it with no null check.
     */
    private ConfrimListener confrimListener;

    public void setConfrimListener(ConfrimListener confrimListener) {
        this.confrimListener = confrimListener;
    }

    /**
     * data is read as three dash-separated parts in year-month-day order; an empty string or a
     * different part count falls back to today. The dialog shows itself at the end, so callers
     * need not call show().
     */
    public DateTimeSelectDialog(@NonNull Context context, String data) {
        super(context, com.tornenex.iol.R.style.BottomDialog_vest);
        this.context = context;
        this.dateTime = data;
        setContentView(R.layout.item_dialog_datetime);
        Window window = getWindow();
        //设置宽度
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // A fully transparent window background, so only the layout's own drawing shows around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        picker_year = (PickerScrollView) findViewById(R.id.picker_year);
        picker_month = (PickerScrollView) findViewById(R.id.picker_month);
        picker_day = (PickerScrollView) findViewById(R.id.picker_day);
        img_close = findViewById(R.id.img_close);
        img_config = findViewById(R.id.img_config);
        img_config.setOnClickListener(this);
        img_close.setOnClickListener(this);

        final List<String> dayList = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(dateTime) || dateTime.split("-").length != 3) {
            selectYear = calendar.get(Calendar.YEAR) + "年";
            // Calendar months start at zero, hence the +1. Values under 10 get a leading zero so
            // they match the "01月".."12月" labels built below.
            selectMonth = (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : "") + (calendar.get(Calendar.MONTH) + 1) + "月";
            selectDay = (calendar.get(Calendar.DAY_OF_MONTH) < 10 ? "0" : "") + calendar.get(Calendar.DAY_OF_MONTH) + "日";
        } else {
            // The parts are used as given with no padding added, so month and day should already
            // be two digits to match the picker labels.
            String[] arr = dateTime.split("-");
            if (arr != null && arr.length == 3) {
                selectYear = arr[0] + "年";
                selectMonth = arr[1] + "月";
                selectDay = arr[2] + "日";
            }
        }

        int maxYear = calendar.get(Calendar.YEAR);
        final List<String> yearList = new ArrayList<>();
        // The list runs from 100 years before the current year up to the current year: if the
        // current year is Y, the labels are Y-100 through Y, 101 entries in all.
        for (int i = maxYear - 100; i <= maxYear; i++) {
            yearList.add(String.valueOf(i) + "年");
        }
        picker_year.setData(yearList);
        picker_year.setSelected(selectYear);
        picker_year.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int pos) {
                selectYear = pickers;
                // dayList is the same instance that was given to picker_day, so it is cleared and
                // refilled in place and then set again.
                dayList.clear();
                int day = getMonthLastDay(Integer.parseInt(selectYear.substring(0, selectYear.length() - 1)),
                        Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1)));
                for (int i = 1; i < day + 1; i++) {
                    if (i < 10) {
                        dayList.add("0" + i + "日");
                    } else {
                        dayList.add(i + "日");
                    }
                }
                picker_day.setData(dayList);
                // Clamp example: if day 31 (index 30) was selected and the new month has 30 days,
                // index 29 is selected instead, giving "30日".
                if (selectDayIndex >= dayList.size()) {
                    picker_day.setSelected(dayList.size() - 1);
                } else {
                    picker_day.setSelected(selectDayIndex);
                }
                // The index the picker actually selected is read back, then the label at that
                // index, so selectDay always names a day that exists in the new month.
                selectDayIndex = picker_day.getSelected();
                selectDay = (String) picker_day.getData().get(selectDayIndex);
            }
        });
        List<String> monthList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            if (i < 10) {
                monthList.add("0" + i + "月");
            } else {
                monthList.add(i + "月");
            }
        }
        picker_month.setData(monthList);
        picker_month.setSelected(selectMonth);
        picker_month.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int pos) {
                // Same rebuild and clamp as in the year listener, using the newly chosen month
                // with the current year.
                selectMonth = pickers;
                dayList.clear();
                int day = getMonthLastDay(Integer.parseInt(selectYear.substring(0, selectYear.length() - 1)),
                        Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1)));
                for (int i = 1; i < day + 1; i++) {
                    if (i < 10) {
                        dayList.add("0" + i + "日");
                    } else {
                        dayList.add(i + "日");
                    }
                }
                picker_day.setData(dayList);

                if (selectDayIndex >= dayList.size()) {
                    picker_day.setSelected(dayList.size() - 1);
                } else {
                    picker_day.setSelected(selectDayIndex);
                }
                selectDayIndex = picker_day.getSelected();
                selectDay = (String) picker_day.getData().get(selectDayIndex);
            }
        });

        // Builds the starting day list for the initial year and month. selectDayIndex is then read
        // from the picker after it has selected selectDay.
        int day = getMonthLastDay(Integer.parseInt(selectYear.substring(0, selectYear.length() - 1)),
                Integer.parseInt(selectMonth.substring(0, selectMonth.length() - 1)));
        for (int i = 1; i < day + 1; i++) {
            if (i < 10) {
                dayList.add("0" + i + "日");
            } else {
                dayList.add(i + "日");
            }
        }
        picker_day.setData(dayList);
        picker_day.setSelected(selectDay);
        selectDayIndex = picker_day.getSelected();
        picker_day.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String pickers, int pos) {
                // A day change leaves the year and month as they are, so only the label and its
                // index need updating.
                selectDay = pickers;
                selectDayIndex = picker_day.getSelected();
            }
        });

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(com.tornenex.iol.R.style.BottomDialog_Animation);
        show();
    }

    /**
     * Returns the number of days in a month numbered from 1. It moves the calendar to day 1 of
     * that month and rolls the date back by one; roll wraps within the month without changing it,
     * so it lands on the last day. For February of a leap year this gives 29, and for April 30.
     */
    private int getMonthLastDay(int year, int month) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    @Override
    public void onClick(View v) {
        // Close dismisses without notifying anyone. Confirm passes the three labels with their
        // suffixes (for example "02月", not 2) and then dismisses.
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.img_config:
                confrimListener.Confrim(selectYear, selectMonth, selectDay);
                dismiss();
                break;
        }
    }

    public interface ConfrimListener {
        void Confrim(String year, String month, String day);
    }
}
