/*
 * Draws a filled disc, a progress arc around it, a dot at the arc's leading end, and centered text
 * sized to fit. setProgress turns a value out of 100 into the arc's sweep angle. onDraw derives
 * the radius from the view width on every pass, and the arc and the dot both use that radius.
 * Colors, bold text and stroke sizes come from XML attributes read in init.
 */
package com.tornenex.iol.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tornenex.iol.R;

public class CircleProgressBar extends View {
    private Paint mPaint;                    //画笔
    private int rounColor;                   //圆环颜色
    private int progressBarColor;            //进度条颜色
    private boolean isBold;

    private float mProgress = 0;            //圆环进度
    /**
     * Static and not final, so every instance shares this value.
     */
    private static float MAX_PROGRESS = 100;    //圆环进度最大值
    /**
     * Sweep in degrees, computed only in setProgress and read by onDraw and drawPoint.
     */
    private float mAngle;                   //画圆弧的的度数
    private String mText;                           //圆环中间的文字
    private int textColor;                   //圆环中间文字的颜色
    private float textSize;
    private int roundWidth;                  //圆环的宽度
    /**
     * Recomputed in every onDraw from the width, so it stays zero until the first draw.
     */
    private int radius;                      //圆环的半径
    private int pointRadius;                 //小圆点半径
    private Context mContext;

    /**
     * CircleProgressBar的构造函数，在代码中创建时用的
     *
     * @param context
     */
    public CircleProgressBar(Context context) {
        this(context, null);
    }

    /**
     * CircleProgressBar的构造函数，在xml文件中要用的
     *
     * @param context
     * @param attrs
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * CircleProgressBar的构造函数，有style主题时调用
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(attrs);
    }

    /**
     * 初始化画笔
     *
     * @param attrs
     */
    public void init(AttributeSet attrs) {
        mPaint = new Paint();
        // Stroke width defaults to 4 px and dot radius to 5 px. The dot radius reads the same
        // circle_width attribute, so when that attribute is set both values are equal.
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        //圆环颜色
        rounColor = typedArray.getColor(R.styleable.CircleProgressBar_round_color, getResources()
                .getColor(R.color.color_ffffff));
        //进度条颜色
        progressBarColor = typedArray.getColor(R.styleable.CircleProgressBar_progress_bar_color,
                getResources().getColor(R.color.color_05A7FF));
        //字体是否加粗
        isBold = typedArray.getBoolean(R.styleable.CircleProgressBar_text_bold, false);
        //字体颜色
        textColor = typedArray.getColor(R.styleable.CircleProgressBar_text_color, getResources().getColor(R.color
                .color_05A7FF));
        //圆环宽度
        roundWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressBar_circle_width, 4);
        //小圆点半径
        pointRadius = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressBar_circle_width, 5);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The horizontal center is used for both coordinates, so the drawing is laid out as a
        // square whose side is getWidth().
        int center_x = getWidth() / 2;
        // Shrinks the radius so the stroke and the dot fit inside the view: width 100, stroke 4
        // and dot 5 give 50 - 2 - 2 = 46.
        radius = center_x - roundWidth / 2 - pointRadius / 2;

        //画外层圆
        mPaint.setColor(rounColor);
        mPaint.setStrokeWidth(roundWidth);
        mPaint.setStyle(Paint.Style.FILL);//填充
        mPaint.setAntiAlias(true);//抗锯齿
        canvas.drawCircle(center_x, center_x, radius, mPaint);

        //画进度条圆弧
        mPaint.setColor(progressBarColor);
        mPaint.setStyle(Paint.Style.STROKE);//空心
        RectF oval = new RectF(center_x - radius, center_x - radius, center_x + radius, center_x + radius);
        // The sweep starts at -90 degrees, which is the top, and runs clockwise by mAngle.
        canvas.drawArc(oval, -90, mAngle, false, mPaint);

        //画原点
        drawPoint(canvas);

        //画文字
        canvas.save();             //保存一下canvas当前的状态
        canvas.translate(center_x, center_x);
        mPaint.setStrokeWidth(0);
        mPaint.setColor(textColor);
        if (isBold) {
            mPaint.setTypeface(Typeface.DEFAULT_BOLD);  //加粗
        } else {
            mPaint.setTypeface(Typeface.DEFAULT);
        }
        // Font size is the radius divided by the character count, e.g. radius 46 and "75" give 23.
        // The baseline sits half a text size below center, which roughly centers the digits
        // vertically.
        if (!TextUtils.isEmpty(mText)) {
            float length = mText.length();    //数字个数
            textSize = radius / length;       //字体大小
            mPaint.setTextSize(textSize);
            float textWidth = mPaint.measureText(mText);    //文字长度
            //画文字
            canvas.drawText(mText, -textWidth / 2, textSize / 2, mPaint);
        }
        canvas.restore();
    }

    /**
     * 画小圆点
     *
     * @param canvas
     */
    private void drawPoint(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        float x, y;
        // Adds back the inset from onDraw, which gives center_x again (46 + 2 + 2 = 50 in the
        // example), so the dot is placed around the circle's center.
        int circleRadius = radius + roundWidth / 2 + pointRadius / 2;
        float angle = (float) (Math.PI / 180 * mAngle);
        // The angle is measured clockwise from the top, matching the arc: at 90 degrees the dot
        // lands at (50 + 46, 50), the right end of the arc.
        x = (float) (circleRadius + Math.sin(angle) * radius);
        y = (float) (circleRadius - Math.cos(angle) * radius);
        canvas.drawCircle(x, y, pointRadius, mPaint);
    }

    /**
     * 设置进度(画弧圆用的)
     *
     * @param mProgress
     */
    public void setProgress(float mProgress) {
        // Values above 100 clamp to a full circle; otherwise 25, for example, becomes 90 degrees.
        // Values below zero are not clamped. No redraw is requested here, so the new angle appears
        // on the next draw.
        if (MAX_PROGRESS < mProgress) {
            this.mProgress = MAX_PROGRESS;
            this.mAngle = 360;
        } else {
            this.mProgress = mProgress;
            this.mAngle = 360 * mProgress / MAX_PROGRESS;
        }
    }

    /**
     * 设置中间的文字数
     *
     * @param text
     */
    public void setText(String text) {
        // Like setProgress, this does not request a redraw.
        this.mText = text;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }
}
