/*
 * Lets the user view and change a video price and a voice price, each chosen from a list of
 * AnchorQuote options that AppPrefs stores. A tap on a price checks the stored user and anchor
 * types. If allowed, it opens a picker dialog that is built once and reused, and each selection is
 * written into the shared quote field. Confirming sets type and calls setQuote, which fetches a
 * note for a confirmation dialog. Accepting that note calls submitQuote, which posts type and
 * quote and, on code "0", shows and stores the returned price, so both fields must keep the
 * picker's values until then.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.QuoteConfirmBean;
import com.tornenex.iol.bean.VideoCoinBean;
import com.tornenex.iol.bean.VoiceCoinBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.BorderTextView;
import com.tornenex.iol.view.QuoteSelectV2Dialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 我的报价
 */
public class MyQuoteV2Activity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.video_price_tv)
    BorderTextView tvViedoPrice;
    @BindView(R.id.voice_price_tv)
    BorderTextView tvVoicePrice;
    @BindView(R.id.ll_video_quote)
    LinearLayout llVideoQuote;

    /**
     * Each is built on its first successful open and then reused, so the option lists read in
     * getLocalData are handed over only once.
     */
    private QuoteSelectV2Dialog videoQuoteDialog, voiceQuoteDialog;
    /**
     * Sent as the coin parameter by submitQuote; written by onQuoteSelect and reset to the shown
     * dialog's own last pick each time a dialog opens.
     */
    private String quote;// 当前选择的报价
    private String videoSelect, voiceSelect; // 各弹窗最后选择的报价
    private String videoQuoteState; // 是否显示视频报价
    /**
     * Both lists are loaded once in getLocalData through AppPrefs.getList and passed to the
     * matching dialog when it is built.
     */
    private List<SystemConfigurationBean.AnchorQuote> videoQuoteRange; // 视频报价范围
    private List<SystemConfigurationBean.AnchorQuote> voiceQuoteRange;// 语音报价范围
    private String videoQuote;// 视频通话报价
    private String voiceQuote;// 语音通话报价
    private BaseDialog dialog;
    /**
     * Set in onConfirm and sent to both server calls; submitQuote's response and saveQuoteAndShow
     * read it again to choose between the video and voice beans.
     */
    private int type; // 0 表示视频报价 2 表示语音报价
    private String userType;//用户类型
    private String anchorType;

    @Override
    public int initContentView() {
        return R.layout.my_quote_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // With the default "2", a missing value passes both checks in the click handlers. userType
        // "0" blocks both prices, while anchorType "1" blocks only the video price.
        userType = UserPrefs.getInstance().getString("userType", "2");
        anchorType = UserPrefs.getInstance().getString("anchorType", "2");
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的报价");
        // Must run before the price texts are set below, since it fills videoQuote and voiceQuote,
        // and it changes llVideoQuote, so the views must already be bound.
        getLocalData();
        dialog = new BaseDialog(this);
        tvViedoPrice.setText(videoQuote);
        tvVoicePrice.setText(voiceQuote);
    }

    private void getLocalData() {
        videoQuote = UserPrefs.getInstance().getString("videoQuote", "");
        // The voice price is read from the "textQuote" key, which saveQuoteAndShow also writes for
        // voice results.
        voiceQuote = UserPrefs.getInstance().getString("textQuote", "");
        videoQuoteState = UserPrefs.getInstance().getString("isShowVideoQuote", "");
        videoQuoteRange = AppPrefs.getInstance().getList("callVideoRangeV2", SystemConfigurationBean.AnchorQuote.class);
        voiceQuoteRange = AppPrefs.getInstance().getList("callTextRangeV2", SystemConfigurationBean.AnchorQuote.class);
        // An empty or missing flag counts as shown; only "0" hides the video row.
        if (videoQuoteState.equals("0")) {
            llVideoQuote.setVisibility(View.GONE);
        } else {
            llVideoQuote.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    // 视频通话计费
    @OnClick(R.id.video_price_tv)
    public void onVideoQuoteClick() {
        //未认证过的用户
        if ("0".equals(userType)) {
            ToastUtils.showToast(MyQuoteV2Activity.this, R.string.unauth_user_authority_limit_tips);
        } else {
            //认证受限的主播，提示上传视频
            if ("1".equals(anchorType)) {
                showAuthLimitDialog();
            } else {
                showVideoPriceDialog();
            }
        }
    }

    /**
     * 显示认证权限限制弹窗
     */
    private void showAuthLimitDialog() {
        // Only the confirm button gets a listener; it opens MyVideoActivity and then dismisses the
        // dialog.
        dialog.showCommonDialog("温馨提示", getString(R.string.auth_limit_please_upload_video), "上传", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadVideo();
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 上传视频
     */
    private void uploadVideo() {
        Intent intent = new Intent(MyQuoteV2Activity.this, MyVideoActivity.class);
        startActivity(intent);
    }

    private void showVideoPriceDialog() {
        try {
            if (videoQuoteDialog == null) {
                // Nothing is parsed here. quote gets no default when the dialog is built and is
                // set only from this dialog's onQuoteSelect. A failure is caught and printed, and the field
                // stays null, so the next tap builds the dialog again.
                videoQuoteDialog = new QuoteSelectV2Dialog(MyQuoteV2Activity.this,
                        R.style.MyDialogStyle, videoQuoteRange);
                videoQuoteDialog
                        .setOnDialogOperateListener(new QuoteSelectV2Dialog.OnDialogOperateListener() {

                            @Override
                            public void onQuoteSelect(String quoteSelect) {
                                // Shared with the voice dialog; each one restores its own last
                                // selection into it when shown.
                                quote = quoteSelect;
                                videoSelect = quoteSelect;
                            }

                            @Override
                            public void onConfirm() {
                                type = 0;
                                // This only fetches the confirmation note; the price is not sent
                                // until the user accepts it in showConfirmDialog.
                                setQuote();
                            }

                        });
            }
            // Puts this dialog's last pick back into the shared quote, which the voice dialog may
            // have changed.
            quote = videoSelect;
            videoQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 语音通话计费
    @OnClick(R.id.voice_price_tv)
    public void onVoiceQuoteClick() {
        if ("0".equals(userType)) {
            ToastUtils.showToast(MyQuoteV2Activity.this, R.string.unauth_user_authority_limit_tips);
        } else {
            showVoicePriceSelectDialog();
        }
    }

    // 语音计费
    private void showVoicePriceSelectDialog() {
        try {
            if (voiceQuoteDialog == null) {
                // Built from the voice option list. As with the video dialog, voiceSelect stays
                // null until a choice is made here, so quote is null the first time it opens.
                voiceQuoteDialog = new QuoteSelectV2Dialog(MyQuoteV2Activity.this,
                        R.style.MyDialogStyle, voiceQuoteRange);
                voiceQuoteDialog
                        .setOnDialogOperateListener(new QuoteSelectV2Dialog.OnDialogOperateListener() {

                            @Override
                            public void onQuoteSelect(String quoteSelect) {
                                quote = quoteSelect;
                                voiceSelect = quoteSelect;
                            }

                            @Override
                            public void onConfirm() {
                                type = 2;
                                setQuote();
                            }

                        });
            }
            // Puts this dialog's last pick back into quote, which the video dialog may have
            // changed.
            quote = voiceSelect;
            voiceQuoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only after the confirmation dialog is accepted. The loading dialog is hidden on success
     * and on failure, and a failure shows nothing else.
     */
    private void submitQuote() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // quote holds the value last selected in whichever dialog was shown last.
        params.put("coin", quote);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();

                if (response != null) {

                    Gson jsonParser = new Gson();
                    Type type;
                    // The local Type named type hides the int field, so the field is reached
                    // through MyQuoteV2Activity.this; 0 maps to VideoCoinBean and any other value
                    // to VoiceCoinBean.
                    if (MyQuoteV2Activity.this.type == 0) {
                        type = new TypeToken<BaseBean<VideoCoinBean>>() {
                        }.getType();
                    } else {
                        type = new TypeToken<BaseBean<VoiceCoinBean>>() {
                        }.getType();

                    }
                    BaseBean baseBean = (BaseBean) jsonParser.fromJson((String) response, type);
                    // Code "0" counts as success; any other code shows the server's message.
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "设置报价成功");
                        saveQuoteAndShow(baseBean);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Anchor/setPrice");
    }

    /**
     * Fetches a note describing the change for the current type. The response is cast to String
     * and parsed as a BaseBean of QuoteConfirmBean.
     */
    private void setQuote() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseBean<QuoteConfirmBean>>() {
                }.getType();
                Gson jsonParser = new Gson();
                BaseBean baseBean = (BaseBean) jsonParser.fromJson((String) response, type);

                // On code "0" the note goes into the confirmation dialog; otherwise the server
                // message is shown as a toast.
                if ("0".equals(baseBean.getCode())) {
                    QuoteConfirmBean confirmBean = (QuoteConfirmBean) baseBean.getData();
                    // 弹出确认弹窗
                    showConfirmDialog(confirmBean.getNote());
                } else {
                    ToastUtils.showToast(MyQuoteV2Activity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object reasonObj) {
                ToastUtils.showToast(MyQuoteV2Activity.this, "设置报价失败");
            }

        }, "get", map, "api/User.Anchor/getSetPriceInfo");
    }

    private void showConfirmDialog(String note) {
        // Accepting dismisses this dialog before submitQuote starts, so the loading dialog takes
        // its place.
        dialog.showCommonDialog("温馨提示", note, "确认修改", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                submitQuote();
            }
        });
    }

    /**
     * The cast follows type, the same field submitQuote used to choose its TypeToken, so the two
     * agree. The price is shown and saved to UserPrefs, and getLocalData reads it back on the next
     * open.
     */
    private void saveQuoteAndShow(BaseBean baseBean) {

        if (type == 0) {
            String videoQuote = ((VideoCoinBean) baseBean.getData()).getVideo_coin();
            tvViedoPrice.setText(videoQuote);
            UserPrefs.getInstance().putString("videoQuote", videoQuote);
        } else {
            String textQuote = ((VoiceCoinBean) baseBean.getData()).getMessage_coin();
            tvVoicePrice.setText(textQuote);
            UserPrefs.getInstance().putString("textQuote", textQuote);
        }
    }
}
