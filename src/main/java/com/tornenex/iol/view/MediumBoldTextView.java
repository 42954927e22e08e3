/*
 * Draws text in a heavier weight by filling and stroking each glyph with a set stroke width, and
 * passes each non-empty text through TextSpanHelper.applySpan before display. The width comes from
 * the attribute at index 0 of MediumBold_TextView, or 0.7 if it is absent, and setStrokeWidth can
 * change it later.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.tornenex.login.TextSpanHelper;

import com.tornenex.iol.R;

public class MediumBoldTextView extends AppCompatTextView {

  /**
   * Stroke width applied to the paint on every draw; the one-argument constructor reads no
   * attributes and keeps 0.7.
   */
  private float mStrokeWidth = 0.7f;

  public MediumBoldTextView(Context context) {
    super(context);
  }

  public MediumBoldTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, android.R.attr.textViewStyle);
  }

  public MediumBoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MediumBold_TextView,defStyleAttr,0);
    mStrokeWidth = array.getFloat(0,mStrokeWidth);
    array.recycle();
  }

  @Override protected void onDraw(Canvas canvas) {
    TextPaint paint = getPaint();
    // The paint is configured just before super.onDraw on each pass, so a width set through
    // setStrokeWidth shows on the next redraw; nothing here requests that redraw.
    paint.setStrokeWidth(mStrokeWidth); //设置画笔宽度
    paint.setStyle(Paint.Style.FILL_AND_STROKE); //定义画的风格为实心加边框
    super.onDraw(canvas);
  }

  @Override public void setText(CharSequence text, BufferType type) {
    // Null or empty text skips the span step and reaches TextView unchanged; other text is copied
    // into a builder, so spans are added to the copy and not to the caller's sequence.
    if (!TextUtils.isEmpty(text)) {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      TextSpanHelper.applySpan(getContext(), builder, (int) getTextSize(), 1,
          (int) getTextSize(), 0, -1, false);
      text = builder;
    }
    super.setText(text, type);
  }


  /**
   * 设置字体宽度
   *
   * @param mStrokeWidth 宽度
   */
  public void setStrokeWidth(float mStrokeWidth) {
    this.mStrokeWidth = mStrokeWidth;
  }
}
