/*
 * An edit field that shows a 16 dp clear icon at its right edge while it is focused and holds
 * text, and that empties itself when a touch is released over that icon. Focus changes and text
 * changes both set the icon's visibility through setClearIconVisible. Touches are checked in
 * onTouchEvent before normal handling continues.
 */
package com.tornenex.iol.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;

@SuppressLint("ClickableViewAccessibility")
public class MyEditText extends AppCompatEditText {

  private Drawable clearDrawable;
  private Context context;

  public MyEditText(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  public MyEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    // Index 2 is the right drawable. The clear icon is prepared only when the layout supplied none
    // there; otherwise clearDrawable stays null and the existing right drawable is never swapped.
    if (getCompoundDrawables()[2] == null) {
      clearDrawable = ContextCompat.getDrawable(context, R.mipmap.edit_clear);
      // Bounds are set by hand because setCompoundDrawables draws a drawable with its own bounds,
      // not its intrinsic size.
      clearDrawable.setBounds(0, 0, DpPxConversion.getInstance().dp2px(context, 16), DpPxConversion.getInstance().dp2px(context, 16));
    }
  }

  @Override protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    if (focused && !TextUtils.isEmpty(getText())) {
      setClearIconVisible(true);
    } else {
      setClearIconVisible(false);
    }
  }

  @Override protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);
    if (isFocused() && !TextUtils.isEmpty(text)) {
      setClearIconVisible(true);
    } else {
      setClearIconVisible(false);
    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The check uses whatever sits in the right slot, so a right drawable from the layout also
      // clears the text when tapped.
      if (getCompoundDrawables()[2] != null) {
        // true when the touch ended on the clear icon at the right edge
        boolean width = event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < (getWidth()
            - getPaddingRight());
        // Example: a width of 400 px, right padding of 10, a 32 px icon and no drawable padding
        // give totalPaddingRight 42, so releases with x between 358 and 390 clear the text.
        // Clearing fires onTextChanged, which hides the icon, and super.onTouchEvent still runs
        // afterwards.
        if (width) {
          this.setText("");
        }
      }
    }
    return super.onTouchEvent(event);
  }

  private void setClearIconVisible(boolean visibility) {
    // clearDrawable is null before initView runs and when the layout set its own right drawable;
    // in both cases visibility calls do nothing.
    if (clearDrawable == null) {
      return;
    }
    if (visibility) {
      // The left, top and bottom drawables are passed back as they are, so only the right slot
      // changes.
      setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearDrawable, getCompoundDrawables()[3]);
    } else {
      setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
    }
  }
}
