/*
 * Bottom dialog that shows an avatar and a WeChat number hidden behind a cover image, with a
 * confirm button that either asks to pay or copies the number. The caller registers an
 * OnClickListener and drives the button through setPaying, setPayFail and setPaySuccess.
 * setPaySuccess removes the cover and tags the button, so the next confirm copies to the clipboard
 * instead of calling pay.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.ToastUtils;

public class WechatDialog extends Dialog {
    /**
     * Tag that setPaySuccess puts on the confirm button; confirm compares against it to choose
     * copying over paying.
     */
    private static final String TAG_COPY = "copy";
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.message_tv)
    TextView tvMessage;
    @BindView(R.id.wechat_num_tv)
    TextView tvWechatNum;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.wechat_num_cover_img)
    ImageView imgMask;
    private Context context;
    private String headUrl;
    private String wxCoin;

    public interface OnClickListener{
        void pay();
    }

    public void setMessage(String message){
        tvMessage.setText(message);
    }

    private OnClickListener onClickListener;

    private boolean mIsBuyWx;

    /**
     * The layout is inflated and bound in the constructor, so setters such as setMessage work
     * right after construction.
     */
    public WechatDialog(@NonNull Context context, String headUrl, String wxCoin) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.headUrl = headUrl;
        this.wxCoin = wxCoin;
        initView();
    }

    public WechatDialog(@NonNull Context context, String headUrl, String wxCoin,boolean isBuyWx) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.headUrl = headUrl;
        this.wxCoin = wxCoin;
        this.mIsBuyWx = isBuyWx;
        initView();
    }

    private void initView() {
        setContentView(R.layout.wechat_sell_dialog);
        ButterKnife.bind(this);
        ImageLoader.with(context).load(headUrl).into(imgHead);
        tvTips.setText(R.string.unlock_wechat_tips);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A dim amount of 0 leaves the screen behind undimmed. Because touches outside don't
        // cancel the dialog, the close button is the on-screen way out.
        attributes.dimAmount = 0.0f;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        this.setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // With no listener set, confirm does nothing, even after setPaySuccess has switched the
        // button to copy mode.
        if (onClickListener != null) {
            if(TAG_COPY.equals(tvConfirm.getTag())){
                copyWechat();
            }
            else {
                onClickListener.pay();
            }
        }
    }

    @OnClick(R.id.close_img)
    public void closeDialog() {
        this.dismiss();
    }

    public void setPaySuccess(String wechat) {
        // Hides the cover so the number shows, then re-enables the button and tags it for copying.
        imgMask.setVisibility(View.GONE);
        tvTips.setText("解锁微信成功，可点击下方复制");
        tvConfirm.setText("复制");
        tvConfirm.setEnabled(true);
        tvConfirm.setTag(TAG_COPY);
        tvWechatNum.setText(wechat);
    }

    /**
     * Copies the text shown in tvWechatNum as plain text and confirms with a toast through the
     * application context.
     */
    private void copyWechat() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", tvWechatNum.getText().toString());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(context.getApplicationContext(),R.string.wechat_copy_success_toast);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Disables confirm while a payment runs so it can't be sent twice; setPayFail enables it
     * again.
     */
    public void setPaying(){
        tvConfirm.setEnabled(false);
        tvConfirm.setText("查看中...");
    }

    public void setPayFail(){
        tvConfirm.setEnabled(true);
        tvConfirm.setText("查看");
    }

}
