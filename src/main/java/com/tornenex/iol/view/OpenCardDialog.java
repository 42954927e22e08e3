/*
 * Dialog showing another user's card. setUserChange stores a uid and a flag; initView then shows
 * or hides the video button and posts groupchat/Room/openCard to fill in the nickname, fan count,
 * avatar, follow state and the server's to_uid. The follow button alternates between the add and
 * del attention endpoints. Both send that stored to_uid, so following depends on the card request
 * having succeeded. The video and gift buttons close the dialog first and then call their optional
 * listeners.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.AttentionBean;
import com.tornenex.iol.bean.OpenCardBean;
import com.tornenex.iol.utils.LogUtil;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 功能描述：打开卡片
 */
public class OpenCardDialog extends Dialog {
    private Context mContext;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.btn_match_video)
    TextView btnMatchVideo;
    @BindView(R.id.btn_send_gift)
    TextView btnSendGift;
    @BindView(R.id.btn_follow)
    TextView btnFollow;

    /**
     * Uid given to setUserChange; used only as to_uid for the card request.
     */
    private int mUid;

    /**
     * Uid taken from the card response; null until that request succeeds, and sent by both follow
     * requests.
     */
    private String toUid;
    private onSendGiftListener mListener;
    private onMatchVideoListener mVideoListener;

    /**
     * The content view must be set before ButterKnife.bind, because binding looks the views up in
     * the dialog's window.
     */
    public OpenCardDialog(Context context) {
        super(context, R.style.custom_dialog);
        mContext = context;
        setContentView(R.layout.open_card_popup);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    /**
     * Whether the match-video button is shown; applied in initView.
     */
    private boolean mIsShowVideo;

    /**
     * Call this after construction. Each call resets the video flag and sends a new card request,
     * so calling it with another uid refreshes the dialog in place.
     */
    public void setUserChange(int uid, boolean isShowVideo) {
        mUid = uid;
        mIsShowVideo = isShowVideo;
        initView();
    }

    /**
     * Follow state, set from the card response and flipped on every follow click.
     */
    private boolean isFollow;

    @OnClick({R.id.btn_follow, R.id.btn_match_video, R.id.btn_send_gift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_follow:
                //关注或取消关注
                if (isFollow) {
                    //取消关注
                    setCancelAttention();
                    // isFollow flips as soon as a request is sent, before its reply arrives; a
                    // failed add sets it back to false, and a failed delete leaves it false.
                    isFollow = false;
                } else {
                    setAddAttention();
                    isFollow = true;
                }
                break;
            case R.id.btn_match_video:
                // The dialog is dismissed before the listener is notified.
                dismiss();
                if (mVideoListener != null) {
                    mVideoListener.onMatchVideoChange();
                }
                break;
            case R.id.btn_send_gift:
                dismiss();
                if (mListener != null) {
                    mListener.onSendGiftStatus();
                }
                break;
        }
    }

    private void initView() {
        LogUtil.debug("initView()", "mIsShowVideo=" + mIsShowVideo);
        if (mIsShowVideo) {
            btnMatchVideo.setVisibility(View.VISIBLE);
        } else {
            btnMatchVideo.setVisibility(View.GONE);
        }
        // The card is looked up by the uid given to setUserChange.
        HashMap<String, String> parms = new HashMap<>();
        parms.put("to_uid", String.valueOf(mUid));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                // The raw response is a JSON string parsed into a BaseBean wrapping OpenCardBean;
                // code "0" marks success, and any other code leaves the views unchanged.
                BaseBean<OpenCardBean> cardBean = parser.fromJson((String) data, type);
                if ("0".equals(cardBean.getCode())) {
                    OpenCardBean bean = cardBean.getData();
                    tvNickname.setText(bean.getNickname());
                    tvFans.setText(mContext.getString(R.string.fans_num_text,bean.getFans_count()));
                    ImageLoader.with(mContext).load(bean.getAvatar()).into(ivHead);
                    // Kept for initParms, which both follow calls use.
                    toUid = bean.getTo_uid();
                    LogUtil.debug("onSuccess()","cardBean.getFans_count()="+bean.getFans_count());
                    // is_attention "1" means the user is already followed, so the button offers to
                    // cancel.
                    if (bean.getIs_attention().equals("1")) {
                        btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                        isFollow = true;
                    } else {
                        btnFollow.setText(mContext.getString(R.string.follow_text));
                        isFollow = false;
                    }
                }
            }

            // A failed card request leaves the views and toUid as they were.
            @Override
            public void onFail(Object tag) {

            }
        },"post",parms,"groupchat/Room/openCard");
    }

    /**
     * 添加关注
     */
    private void setAddAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> baseBean = parser.fromJson((String) data, type);
                // On success the fan count is refreshed from the count the server returns.
                if (baseBean.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                    tvFans.setText(mContext.getString(R.string.fans_num_text,baseBean.getData().getFans_count()));
                }

            }

            @Override
            public void onFail(Object tag) {
                // Undoes the flip made in onViewClicked, so the next click tries to add again.
                isFollow = false;
            }
        },"post",initParms(),"api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void setCancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> baseBean = parser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                    tvFans.setText(mContext.getString(R.string.fans_num_text,baseBean.getData().getFans_count()));
                }
                // Runs for every reply, so the button always ends on the follow label; only the
                // fan count update above depends on code "0".
                btnFollow.setText(mContext.getString(R.string.follow_text));
            }

            // On failure, isFollow stays false as set on click, and the label is unchanged.
            @Override
            public void onFail(Object tag) {

            }
        },"post",initParms(),"api/User.Attention/del");
    }

    /**
     * Shared by both follow endpoints; the map holds null under to_uid if the card request has not
     * yet succeeded.
     */
    private HashMap<String, String> initParms() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("to_uid", toUid);
        return parms;
    }

    /**
     * Optional; when it is unset, the gift button only closes the dialog.
     */
    public void setOnSendGiftListener(onSendGiftListener listener) {
        this.mListener = listener;
    }

    public interface onSendGiftListener {
        void onSendGiftStatus();
    }

    /**
     * Optional; when it is unset, the video button only closes the dialog.
     */
    public void setonMatchVideoListener(onMatchVideoListener listener) {
        this.mVideoListener = listener;
    }

    public interface onMatchVideoListener {
        void onMatchVideoChange();
    }
}
