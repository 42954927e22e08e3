/*
 * Sizes a chat image view from the width and height in its measure specs, which is the space
 * offered, not the drawable's size. Very wide or very tall shapes get a fixed box. Any other shape
 * gets a box 112 dp high whose width follows the aspect ratio, and each case sets a matching scale
 * type.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;

public class ChatPicture extends AppCompatImageView {


    public ChatPicture(Context context) {
        super(context);
    }

    public ChatPicture(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The integer divisions below need both spec sizes to be non-zero. Otherwise the size
        // that super.onMeasure set is kept.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (width == 0 || height == 0) {
            return;
        }
        int mWidth = 0;
        int mHeight = 0;
        LogUtil.debug("davi", "width " + width + " height " + height);
        // Equal sizes go to the portrait branch and come out 112 by 112 dp. The ratio tests use
        // integer division, so 300x100 counts as extra wide (3 > 2) while 250x100 (2) does not.
        if (width > height) { //横向图
            if (width / height > 2) { //超宽图
                setScaleType(ScaleType.CENTER_CROP);
                LogUtil.debug("davi", "超宽图");
                mWidth = DpPxConversion.getInstance().dp2px(getContext(), 141);
                mHeight = DpPxConversion.getInstance().dp2px(getContext(), 56);
            } else { //正常图
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi", "1正常图");
                int actualHeight = DpPxConversion.getInstance().dp2px(getContext(), 112);
                LogUtil.debug("davi", "actualHeight " + actualHeight);
                // Width keeps the spec's aspect ratio at the fixed height: a 200x100 spec gives a
                // width of twice 112 dp.
                mWidth = (int) (width * 1.0 * actualHeight / height);
                mHeight = DpPxConversion.getInstance().dp2px(getContext(), 112);
            }
        } else { //竖向图
            if (height / width > 2) { //超长图
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi", "超长图");
                mWidth = DpPxConversion.getInstance().dp2px(getContext(), 56);
                mHeight = DpPxConversion.getInstance().dp2px(getContext(), 141);
            } else { //正常图
                setScaleType(ScaleType.FIT_CENTER);
                LogUtil.debug("davi", "2正常图");
                int actualWidth = DpPxConversion.getInstance().dp2px(getContext(), 112);
                // Same scaling as the landscape case: a 100x200 spec gives a width of half of 112
                // dp.
                mWidth = (int) (width * 1.0 * actualWidth / height);
                mHeight = DpPxConversion.getInstance().dp2px(getContext(), 112);
                LogUtil.debug("davi", "actualHeight " + actualWidth);
            }
        }
        LogUtil.debug("davi", "实际width " + mWidth + " height " + mHeight);
        // Replaces the size that super.onMeasure set with the computed box.
        setMeasuredDimension(mWidth, mHeight);

    }

}
