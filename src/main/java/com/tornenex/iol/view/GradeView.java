/*
 * Shows a numeric level as text beside an icon, both on a tinted background. Each constructor
 * inflates grade_layout into this LinearLayout, looks up its three child views, makes the icon
 * square and applies a font from the app's assets. The constructors differ only in where the sizes
 * come from: fixed defaults, or XML attributes that fall back to the same defaults. setGrade then
 * chooses the icon and background from bands of 20 levels, in an anchor style or a user style.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;

public class GradeView extends LinearLayout {

    /**
     * Container whose background drawable setGrade swaps for each level band.
     */
    private LinearLayout layoutGrade;
    /**
     * Icon beside the text; the constructors force its width and height to imgSize.
     */
    private ImageView imgGrade;
    private TextView tvGrade;

    /**
     * Icon edge and text size, both in pixels, fixed once during construction.
     */
    private int imgSize;
    private int textSize;

    public GradeView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.grade_layout,this);

        layoutGrade = (LinearLayout) findViewById(R.id.grade_layout);
        imgGrade = (ImageView) findViewById(R.id.grade_img);
        tvGrade = (TextView) findViewById(R.id.grade_tv);

        // Defaults of 9dp for the icon and 12dp for the text are converted to pixels for the
        // current screen.
        imgSize = DpPxConversion.getInstance().dp2px(context,9);
        textSize = DpPxConversion.getInstance().dp2px(context,12);

        // The cast needs the icon's parent in grade_layout to be a LinearLayout; any other parent
        // type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LayoutParams) imgGrade.getLayoutParams();
        params.width = params.height = imgSize;
        imgGrade.setLayoutParams(params);

        // TextView.setTextSize(float) reads its argument as scaled pixels, so the pixel size is
        // converted back through px2dp instead of being passed as is.
        tvGrade.setTextSize(DpPxConversion.getInstance().px2dp(context,textSize));
        Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf");
        tvGrade.setTypeface(mtypeface);

    }


    public GradeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.grade_layout,this);

        layoutGrade = (LinearLayout) findViewById(R.id.grade_layout);
        imgGrade = (ImageView) findViewById(R.id.grade_img);
        tvGrade = (TextView) findViewById(R.id.grade_tv);

        // Reads the optional grade_img_size and grade_text_size attributes. A missing attribute
        // falls back to the same 9dp and 12dp defaults as the one-argument constructor.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.GradeView);
        imgSize = ta.getDimensionPixelSize(R.styleable.GradeView_grade_img_size,DpPxConversion.getInstance().dp2px(context,9f));
        textSize = ta.getDimensionPixelSize(R.styleable.GradeView_grade_text_size,DpPxConversion.getInstance().dp2px(context,12f));

        LinearLayout.LayoutParams params = (LayoutParams) imgGrade.getLayoutParams();
        params.width = params.height = imgSize;
        imgGrade.setLayoutParams(params);

        tvGrade.setTextSize(DpPxConversion.getInstance().px2dp(context,textSize));
        Typeface mtypeface = Typeface.createFromAsset(context.getAssets(), "fonts/font_grade.otf");
        tvGrade.setTypeface(mtypeface);

        // The TypedArray is returned to the pool only after every value has been read from it.
        ta.recycle();

    }

    /**
     * The text is set before parsing, so a non-numeric level is still displayed. When parsing
     * fails, the icon and background keep whatever they showed before.
     */
    public void setGrade(boolean is_anchor , String level){
        tvGrade.setText(level);

        try{
            int levelInt = Integer.parseInt(level);

            // Levels fall into bands of 20, with both ends included: 1–20 gives style 1, 21–40
            // style 2, and so on; for example, "35" gives style 2.
            if(levelInt>=1 && levelInt<=20){
                if(is_anchor){
                    imgGrade.setImageResource(R.mipmap.anchor_grade_1);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_1);
                }else{
                    imgGrade.setImageResource(R.mipmap.user_grade_1);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_1);
                }
            }else if(levelInt>=21 && levelInt<=40){
                if(is_anchor){
                    imgGrade.setImageResource(R.mipmap.anchor_grade_2);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_2);
                }else{
                    imgGrade.setImageResource(R.mipmap.user_grade_2);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_2);
                }
            }else if(levelInt>=41 && levelInt<=60){
                if(is_anchor){
                    imgGrade.setImageResource(R.mipmap.anchor_grade_3);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_3);
                }else{
                    imgGrade.setImageResource(R.mipmap.user_grade_3);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_3);
                }
            }else if(levelInt>=61 && levelInt<=80){
                if(is_anchor){
                    imgGrade.setImageResource(R.mipmap.anchor_grade_4);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_4);
                }else{
                    imgGrade.setImageResource(R.mipmap.user_grade_4);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_4);
                }
            }else {
                if(is_anchor){
                    imgGrade.setImageResource(R.mipmap.anchor_grade_5);
                    layoutGrade.setBackgroundResource(R.drawable.anchor_grade_5);
                }else{
                    imgGrade.setImageResource(R.mipmap.user_grade_5);
                    layoutGrade.setBackgroundResource(R.drawable.user_grade_5);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }




}
