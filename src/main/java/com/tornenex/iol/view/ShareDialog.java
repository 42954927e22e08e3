/*
 * Shows a full-width sheet at the bottom of the screen with WeChat, WeChat Moments, QQ, Qzone and
 * Sina buttons plus a cancel button, and reports which platform was tapped. onCreate inflates the
 * layout, binds the views through ButterKnife and docks the window. It hides the QQ and Qzone
 * buttons unless both QQ settings are present in AppPrefs. Each platform tap maps its button to a
 * SHARE_MEDIA constant and hands it to the listener set by setShareClickListener. A share tap does
 * not dismiss the dialog, so the listener decides whether to close it.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog {

    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.share_sina)
    TextView tvShareSina;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;


    /**
     * Records the platform of the latest tap that reached a listener; it is written just before
     * each callback and read nowhere else in this class.
     */
    private SHARE_MEDIA shareMedia;

    private OnShareBoardClickListener shareClickListener;

    /**
     * Uses the MyDialogStyle theme; the other constructors let the caller choose the theme or the
     * cancel behaviour instead.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        // Must come after setContentView, because binding looks up every annotated view in the
        // inflated layout and fails if one is missing; it also attaches the click handlers below.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // Both settings default to "0" when absent, so a missing entry and a stored "0" are
        // treated alike; for example, a stored key with no app id still hides both buttons.
        String key = AppPrefs.getInstance().getString("qq_key", "0");
        String appid = AppPrefs.getInstance().getString("qq_appid", "0");
        if (key.equals("0") || appid.equals("0")) {
            // QQ sharing is hidden while no QQ key or app id is configured
            tvShareQQ.setVisibility(View.GONE);
            tvShareQzone.setVisibility(View.GONE);
        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
            tvShareQzone.setVisibility(View.VISIBLE);
        }

    }


    public void setShareClickListener(OnShareBoardClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /**
     * With no listener set, a tap does nothing and the dialog stays open; the same holds for every
     * share button.
     */
    @OnClick(R.id.share_sina)
    public void shareSina() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.SINA;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_wechat)
    public void shareWechat() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.WEIXIN;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_wxcircle)
    public void setTvShareWxCircle() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_qq)
    public void shareQQ() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.QQ;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_qzone)
    public void shareQzone() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.QZONE;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void doCancel() {
        this.dismiss();
    }

    public interface OnShareBoardClickListener {
        void share(SHARE_MEDIA shareMedia);
    }
}
