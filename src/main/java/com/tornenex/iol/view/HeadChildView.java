/*
 * A bare custom View that keeps a list of image URLs, a Paint and a size limit. Its one helper
 * loads a remote image into an ImageView and falls back to the default head picture.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;

import java.util.ArrayList;
import java.util.List;

public class HeadChildView extends View {

    private static final int MAX_SIZE = 3;
    private int MIN_WIDTH_AND_HEIGHT;
    int mImgSize = 0;
    private Context context;
    Paint mPaint;

    List<String> mImgUrls = new ArrayList<>();

    /**
     * Delegates to the two-argument constructor with no attributes, so both constructors store the
     * context and create the Paint.
     */
    public HeadChildView(Context context) {
        this(context, null);
    }

    public HeadChildView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mPaint = new Paint();
    }

    /**
     * A null or empty link decodes the default head bitmap synchronously. Any other link goes
     * through ImageLoader with full disk caching and no fade. The default head is used both as the
     * placeholder and as the error image.
     */
    private void showImage(Context context, ImageView view, String link) {
        if (TextUtils.isEmpty(link)) {
            view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.default_head));
        } else {
            ImageLoader.with(context).load(link).diskCacheStrategy(CacheStrategy.ALL).dontAnimate().placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(view);
        }
    }

}
