/*
 * Shows a bottom sheet that pairs a share poster with share buttons. The poster holds a background
 * image loaded from codeBg, two hint texts and a QR code built from codeUrl, all passed in through
 * the five-argument constructor and drawn in onCreate. Platform taps map to SHARE_MEDIA constants
 * and go to the share listener, and the copy button reports SHARE_MEDIA.MORE. The save button
 * hands the rl_hb layout to a separate save listener. Only the QQ button depends on the QQ
 * settings in AppPrefs, while Qzone stays visible either way; share and save taps leave the dialog
 * open, and only cancel dismisses it.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.QRCodeUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogV2 extends Dialog {

    @BindView(R.id.share_wechat)
    TextView tvShareWechat;
    @BindView(R.id.share_wxcircle)
    TextView tvShareWxCircle;
    @BindView(R.id.share_qq)
    TextView tvShareQQ;
    @BindView(R.id.share_qzone)
    TextView tvShareQzone;
    @BindView(R.id.share_copy)
    TextView tvShareCopy;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_code_bg)
    ImageView ivCodeBg;
    @BindView(R.id.tv_share_hint1)
    TextView tvShareHint;
    @BindView(R.id.tv_share_hint2)
    TextView tvShareHintSmall;
    @BindView(R.id.rl_hb)
    RelativeLayout rl_hb;

    /**
     * Poster inputs, set only by the five-argument constructor; with any other constructor they
     * stay null, and onCreate then passes null to the loader, the hint texts and the QR builder.
     */
    private String codeBg;
    private String codeText;
    private String codeTextSmall;
    private String codeUrl;

    private SHARE_MEDIA shareMedia;

    private OnShareBoardClickListener shareClickListener;
    private OnSaveClickListener saveClickListener;

    public ShareDialogV2(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public ShareDialogV2(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialogV2(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * These values must be supplied before the dialog is shown, since onCreate reads them once and
     * nothing in this class redraws the poster afterwards.
     */
    public ShareDialogV2(@NonNull Context context, String codeText, String codeTextSmall, String codeBg, String codeUrl) {
        super(context, R.style.MyDialogStyle);
        this.codeBg = codeBg;
        this.codeText = codeText;
        this.codeTextSmall = codeTextSmall;
        this.codeUrl = codeUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        String key = AppPrefs.getInstance().getString("qq_key", "0");
        String appid = AppPrefs.getInstance().getString("qq_appid", "0");
        // Either setting being missing or equal to "0" hides only the QQ button here; Qzone is
        // left as the layout defines it.
        if (key.equals("0") || appid.equals("0")) {
            // QQ sharing is hidden while no QQ key or app id is configured
            tvShareQQ.setVisibility(View.GONE);
        } else {
            tvShareQQ.setVisibility(View.VISIBLE);
        }

        // Creating the typeface throws if fonts/microfont.ttf is absent from the assets, and it is
        // loaded again each time onCreate runs.
        Typeface mTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/microfont.ttf");
        tvTitle.setTypeface(mTypeface);
        ImageLoader.with(getContext()).load(codeBg).into(ivCodeBg);
        tvShareHint.setText(codeText);
        tvShareHintSmall.setText(codeTextSmall);
        // The QR image is produced by QRCodeUtil and set directly as a bitmap, unlike the
        // background, which ImageLoader fetches from codeBg.
        ivCode.setImageBitmap(QRCodeUtil.createQRCode(codeUrl, 100));

    }


    public void setShareClickListener(OnShareBoardClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    public void setSaveClickListener(OnSaveClickListener saveClickListener) {
        this.saveClickListener = saveClickListener;
    }

    @OnClick(R.id.share_copy)
    public void shareCopy() {
        if (shareClickListener != null) {
            // The copy button has no platform of its own and reports SHARE_MEDIA.MORE, so a
            // listener tells it apart from the platform buttons by that value.
            shareMedia = SHARE_MEDIA.MORE;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_sina)
    public void shareSina() {
        if (shareClickListener != null) {
            shareMedia = SHARE_MEDIA.SINA;
            shareClickListener.share(shareMedia);
        }
    }

    @OnClick(R.id.share_save)
    public void shareSave() {
        // Passes the rl_hb layout instead of a platform; with no save listener set, the tap does
        // nothing.
        if (saveClickListener != null) {
            saveClickListener.save(rl_hb);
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

    public interface OnSaveClickListener {
        void save(View view);
    }
}
