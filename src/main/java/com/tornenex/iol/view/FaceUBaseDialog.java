/*
 * Bottom dialog with three seek bars that set skin smoothing, whitening and redness levels. Each
 * bar runs from 0 to 100 and maps to a float from 0.0 to 1.0. When a beauty listener is set, a
 * change saves that level in AppPrefs and reports all three current levels to the listener. On
 * creation the saved levels, or the defaults, are loaded and shown on the bars. ButterKnife binds
 * the views, and both close views dismiss the dialog.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;

public class FaceUBaseDialog extends Dialog {

    @BindView(R.id.dialog_close_img)
    ImageView imgClose;
    @BindView(R.id.close_view)
    View viewClose;
    @BindView(R.id.dialog_layout)
    LinearLayout llDialog;

    /**
     * 美颜layout
     */
    @BindView(R.id.meiyan_tv)
    TextView tvBlur;
    @BindView(R.id.beauty_seek_sb)
    SeekBar sbBlur;
    @BindView(R.id.white_skin_sb)
    SeekBar sbWhiteSkin;
    @BindView(R.id.red_skin_sb)
    SeekBar sbRedSkin;

    private onBeautyChangeListener onBeautyChangeListener;
    /**
     * One listener serves all three bars, which it tells apart by view id. Example: progress 35 on
     * the whitening bar sets whiteSkin to 0.35 and saves it under "color_level". Nothing is saved
     * or reported while onBeautyChangeListener is null.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (onBeautyChangeListener != null) {
                switch (seekBar.getId()) {
                    case R.id.beauty_seek_sb://磨皮
                        blurLevel = progress / 100.0f;
                        AppPrefs.getInstance().putFloat("blur_level", blurLevel);
                        break;
                    case R.id.white_skin_sb:
                        whiteSkin = progress / 100.0f;
                        AppPrefs.getInstance().putFloat("color_level", whiteSkin);
                        break;
                    case R.id.red_skin_sb:
                        redLevel = progress / 100.0f;
                        AppPrefs.getInstance().putFloat("red_level", redLevel);
                        break;
                }
                // All three levels are passed even though only one changed, so the receiver always
                // gets the full current state.
                onBeautyChangeListener.beauty(blurLevel, whiteSkin, redLevel);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * Used when no level has been saved yet under the matching key.
     */
    public static final float DEFAULT_BLUR_LEVEL = 0.5f;
    public static final float DEFAUT_WHITE_LEVEL = 0.5f;
    public static final float DEFAUT_RED_LEVEL = 0.1f;
    public static final int MAX_BLUR_LEVEL = 6;

    private float blurLevel;
    private float whiteSkin;
    private float redLevel;

    public FaceUBaseDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        initView();
    }

    private void initView() {
        setContentView(R.layout.beauty_dialog);

        // Binding must happen before the view fields below are used, or they would still be null.
        ButterKnife.bind(this);
        tvBlur.setText("磨皮");
        sbBlur.setMax(100);
        // The change listener is attached before setProgress, so the setProgress calls below do
        // trigger it. No beauty listener can be set yet inside the constructor, so those calls
        // neither save nor report anything.
        sbBlur.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbWhiteSkin.setMax(100);
        sbWhiteSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRedSkin.setMax(100);
        sbRedSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);

        blurLevel = AppPrefs.getInstance().getFloat("blur_level", DEFAULT_BLUR_LEVEL);
        // The float is scaled back to 0–100 and cut down to a whole number by the int cast, for
        // example 0.5 becomes 50 and 0.1 becomes 10.
        sbBlur.setProgress((int) (blurLevel * 100));
        whiteSkin = AppPrefs.getInstance().getFloat("color_level", DEFAUT_WHITE_LEVEL);
        sbWhiteSkin.setProgress((int) (whiteSkin * 100));
        redLevel = AppPrefs.getInstance().getFloat("red_level", DEFAUT_RED_LEVEL);
        sbRedSkin.setProgress((int) (redLevel * 100));
        final Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams lp = window.getAttributes();
        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        lp.dimAmount = 0f;
        //设置宽度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    public void setOnBeautyChangeListener(onBeautyChangeListener onBeautyChangeListener) {
        this.onBeautyChangeListener = onBeautyChangeListener;
    }

    @OnClick({R.id.dialog_close_img, R.id.close_view})
    public void close() {
        dismiss();
    }

    public void setBackground(int res) {
        llDialog.setBackgroundResource(res);
    }

    public void showCloseImg() {
        imgClose.setVisibility(View.VISIBLE);
        // INVISIBLE hides close_view but keeps its space in the layout.
        viewClose.setVisibility(View.INVISIBLE);
    }

    public interface onBeautyChangeListener {
        void beauty(float blurlevel, float whiteSkin, float redLevel);
    }
}
