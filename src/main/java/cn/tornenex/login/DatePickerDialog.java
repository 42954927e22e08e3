/*
 * Builds a bottom-anchored dialog in code: a bar with cancel, title and submit over three
 * NumberPicker wheels for year, month and day. The allowed span runs from mMin to mMax, both
 * inclusive, and update() re-narrows the wheels after any wheel change or setter call. It clamps
 * year first, then month for that year, then day for that month. Submit dismisses the dialog and
 * passes the wheel values to the listener as unpadded decimal strings. The style setters only
 * change views, while setCurrentDate, setMinDate, setSelectedDate and setCyclic each end in
 * update().
 */
package cn.tornenex.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Birthday picker at the bottom of the screen: year, month and day wheels between a minimum date
 * and the current date, with cancel and submit on top. Months and days count from 1.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    private final LinearLayout mRoot;
    private final TextView mCancel;
    private final TextView mTitle;
    private final TextView mSubmit;
    private final View mTopLine;
    private final LinearLayout mWheels;
    private final NumberPicker[] mPickers = new NumberPicker[3];
    private final TextView[] mLabels = new TextView[3];
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * Earliest pickable date as {year, month, day}, 1900-01-01 unless setMinDate replaces it.
     */
    private int[] mMin = {1900, 1, 1};
    /**
     * Latest pickable date, set to today in the constructor; setCurrentDate replaces it.
     */
    private int[] mMax;
    private OnDatePickListener mListener;
    /**
     * Whether the wheels wrap around; range() applies it to a wheel each time its bounds are set.
     */
    private boolean mCyclic = true;

    public DatePickerDialog(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        // Calendar counts months from 0, so +1 keeps this in the dialog's 1-based months.
        mMax = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        mRoot = new LinearLayout(activity);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mBackground.setColor(Color.WHITE);
        mRoot.setBackground(mBackground);
        LinearLayout bar = new LinearLayout(activity);
        mCancel = text(bar, "取消", 0);
        mTitle = text(bar, "请选择日期", 1);
        mSubmit = text(bar, "确定", 0);
        // INVISIBLE rather than GONE keeps the title's weighted space, so cancel and submit stay
        // at the two ends of the bar.
        mTitle.setVisibility(View.INVISIBLE);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheels are read after dismiss(), which does not reset them, so the listener
                // gets the values on screen, e.g. "2024", "5", "3".
                dismiss();
                if (mListener != null) {
                    mListener.onDatePicked(String.valueOf(mPickers[0].getValue()), String.valueOf(mPickers[1].getValue()),
                            String.valueOf(mPickers[2].getValue()));
                }
            }
        });
        mRoot.addView(bar);
        mTopLine = new View(activity);
        mRoot.addView(mTopLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mWheels = new LinearLayout(activity);
        mWheels.setGravity(Gravity.CENTER);
        String[] labels = {"年", "月", "日"};
        for (int i = 0; i < 3; i++) {
            mPickers[i] = new NumberPicker(activity);
            // Blocks focus from the wheel's inner text field, so a value can only be scrolled, not
            // typed.
            mPickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            mPickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    update();
                }
            });
            mWheels.addView(mPickers[i]);
            mLabels[i] = text(mWheels, labels[i], 0);
            // Labels start hidden; setShowLabel shows them next to each wheel.
            mLabels[i].setVisibility(View.GONE);
        }
        mRoot.addView(mWheels);
        setContentView(mRoot);
        getWindow().setGravity(Gravity.BOTTOM);
        // Selects today by default; setSelectedDate also sets the first bounds through update().
        setSelectedDate(mMax[0], mMax[1], mMax[2]);
    }

    private TextView text(LinearLayout parent, String text, float weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dp2px(getContext(), 12);
        view.setPadding(padding, padding, padding, padding);
        // A weighted view gets width 0 so it takes all space left in the bar; this is how the
        // title fills the gap between cancel and submit.
        parent.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * Keeps each wheel inside the dates allowed for the wheels before it.
     */
    private void update() {
        int year = mPickers[0].getValue();
        int month = mPickers[1].getValue();
        // Order matters: the month bounds depend on the clamped year, and the day bounds on the
        // clamped month, so each step re-reads the wheel it just fixed. With mMax 2024-05-10, year
        // 2024 allows months 1..5 and, at month 5, days 1..10.
        range(0, mMin[0], mMax[0]);
        year = mPickers[0].getValue();
        range(1, year == mMin[0] ? mMin[1] : 1, year == mMax[0] ? mMax[1] : 12);
        month = mPickers[1].getValue();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1; the day count comes from getActualMaximum,
        // e.g. 29 for February 2024 and 28 for February 2023.
        calendar.set(year, month - 1, 1);
        boolean first = year == mMin[0] && month == mMin[1];
        boolean last = year == mMax[0] && month == mMax[1];
        range(2, first ? mMin[2] : 1, last ? mMax[2] : calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void range(int i, int min, int max) {
        // Clamps the wheel's current value into the new bounds, so day 31 becomes 30 when the
        // month changes to April. Math.min(min, max) keeps the minimum from passing the maximum
        // when mMin is later than mMax.
        int value = mPickers[i].getValue();
        mPickers[i].setMinValue(Math.min(min, max));
        mPickers[i].setMaxValue(max);
        mPickers[i].setValue(Math.max(min, Math.min(max, value)));
        // Set after the bounds, so the wheel's wrapping follows mCyclic for the new range.
        mPickers[i].setWrapSelectorWheel(mCyclic);
    }

    public void setShowTitle(boolean show) {
        mTitle.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setShowLabel(boolean show) {
        for (TextView label : mLabels) {
            label.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTopLineColor(int color) {
        mTopLine.setBackgroundColor(color);
    }

    /**
     * Title and labels.
     */
    public void setTextColor(int color) {
        mTitle.setTextColor(color);
        for (TextView label : mLabels) {
            label.setTextColor(color);
        }
    }

    /**
     * Focused texts (title, labels, submit) and the others (cancel).
     */
    public void setTextColor(int focusColor, int normalColor) {
        setTextColor(focusColor);
        mSubmit.setTextColor(focusColor);
        mCancel.setTextColor(normalColor);
    }

    public void setSubmitTextColor(int color) {
        mSubmit.setTextColor(color);
    }

    public void setTopPadding(int padding) {
        mWheels.setPadding(0, padding, 0, 0);
    }

    public void setCornerRadius(int radius) {
        // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so only the top
        // corners are rounded and the bottom edge stays flush with the screen.
        mBackground.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
    }

    /**
     * The latest date that can be picked.
     */
    public void setCurrentDate(int year, int month, int day) {
        mMax = new int[]{year, month, day};
        // update() re-clamps all three wheels, so a selection past the new latest date is pulled
        // back to it.
        update();
    }

    public void setMinDate(int year, int month, int day) {
        mMin = new int[]{year, month, day};
        update();
    }

    public void setSelectedDate(int year, int month, int day) {
        for (int i = 0; i < 3; i++) {
            // Widens every wheel first so setValue does not clip the wanted date to the old
            // bounds; update() then narrows them around the date.
            mPickers[i].setMinValue(0);
            mPickers[i].setMaxValue(Integer.MAX_VALUE);
        }
        mPickers[0].setValue(year);
        mPickers[1].setValue(month);
        mPickers[2].setValue(day);
        update();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        update();
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        mListener = listener;
    }
}
