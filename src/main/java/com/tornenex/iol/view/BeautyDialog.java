/*
 * A bottom panel with three sliders for the beauty, skin whitening and ruddiness levels. On first
 * show, onCreate binds the sliders, loads the three levels from AppPrefs with a default of 5 each,
 * and moves the sliders to them. While a listener is set, each slider change updates the matching
 * field, writes it back under the same key and reports all three current levels together.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;

public class BeautyDialog extends Dialog {

    public static final int DEFAULT_BEAUTY_LEVEL = 5;
    public static final int DEFAULT_WHITE_LEVEL = 5;
    public static final int DEFAULT_RUDDY_LEVEL = 5;
    @BindView(R.id.beauty_seek_sb)
    SeekBar sbBeauty;
    @BindView(R.id.white_skin_sb)
    SeekBar sbWhiteSkin;
    @BindView(R.id.red_skin_sb)
    SeekBar sbRedSkin;
    /**
     * Last known level of each slider; a callback always reports all three, so the two unchanged
     * levels are taken from here.
     */
    private int beautyProgress;
    private int whiteSkinProress;
    private int redSkinProgress;

    public BeautyDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.beauty_dialog);
        ButterKnife.bind(this);
        // Listeners are attached before the progress is restored, so the setProgress calls below
        // can already fire onProgressChanged.
        sbBeauty.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbWhiteSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbRedSkin.setOnSeekBarChangeListener(onSeekBarChangeListener);

        // All three levels are loaded before any slider moves, so a callback fired during the
        // restore reports the stored values for the other two rather than zeros.
        beautyProgress = AppPrefs.getInstance().getInt("beautyLevel", DEFAULT_BEAUTY_LEVEL);
        whiteSkinProress = AppPrefs.getInstance().getInt("whiteLevel", DEFAULT_WHITE_LEVEL);
        redSkinProgress = AppPrefs.getInstance().getInt("ruddyLevel", DEFAULT_RUDDY_LEVEL);

        sbBeauty.setProgress(beautyProgress);
        sbWhiteSkin.setProgress(whiteSkinProress);
        sbRedSkin.setProgress(redSkinProgress);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // A dim amount of zero leaves the content behind the panel undarkened, while the panel
        // spans the full width at the bottom.
        lp.dimAmount = 0.0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    @OnClick(R.id.close_view)
    public void close() {
        dismiss();
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
            // With no listener set, a slider move updates neither the field nor the preference and
            // is not reported.
            if (onBeautyChangeListener != null) {
                switch (seekBar.getId()) {
                    case R.id.beauty_seek_sb:
                        beautyProgress = progress;
                        AppPrefs.getInstance().putInt("beautyLevel",beautyProgress);
                        break;
                    case R.id.white_skin_sb:
                        whiteSkinProress = progress;
                        AppPrefs.getInstance().putInt("whiteLevel",whiteSkinProress);
                        break;
                    case R.id.red_skin_sb:
                        redSkinProgress = progress;
                        AppPrefs.getInstance().putInt("ruddyLevel",redSkinProgress);
                        break;

                }
                // Example: moving the whitening slider to 8 while the other stored levels are 5
                // and 5 reports beauty(5, 8, 5).
                onBeautyChangeListener.beauty(beautyProgress, whiteSkinProress, redSkinProgress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public void setOnBeautyChangeListener(onBeautyChangeListener listener) {
        onBeautyChangeListener = listener;
    }

    private onBeautyChangeListener onBeautyChangeListener;

    public interface onBeautyChangeListener {
        void beauty(int beauty, int whiteSkin, int redSkin);
    }
}
