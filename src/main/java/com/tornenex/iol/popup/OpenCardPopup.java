/*
 * Shows a centered user card popup: on creation it binds its views, shows or hides the match-video
 * button, and posts the target uid to groupchat/Room/openCard to fill in nickname, fan count,
 * avatar and follow state. The follow button then switches between the User.Attention add and del
 * endpoints, keyed by the to_uid that the card response returned. Each successful reply updates
 * the label, isFollow and the fan count. The gift and match-video buttons close the popup and pass
 * control to listeners the caller registers. setUserChange has to be called before the popup is
 * created, because initView reads its values then.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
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
import com.tornenex.iol.view.CircleImageView;
import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class OpenCardPopup extends CenterPopupView {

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

    private Context mContext;
    /**
     * Uid sent to openCard; it is set through setUserChange and read once, in initView.
     */
    private int mUid;
    /**
     * Tracks the label on btnFollow: true means the server reported this user as followed, so the
     * next tap calls del instead of add.
     */
    private boolean isFollow;
    /**
     * Id returned by openCard and used by both attention calls; it holds Java's default null until
     * openCard succeeds.
     */
    private String toUid;
    private boolean mIsShowVideo;
    private onSendGiftListener mListener;
    private onMatchVideoListener mVideoListener;

    public interface onSendGiftListener {
        void onSendGiftStatus();
    }

    public interface onMatchVideoListener {
        void onMatchVideoChange();
    }

    public OpenCardPopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.open_card_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to come before initView, because initView writes to the bound views right
        // away.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {
        LogUtil.debug("initView()", "mIsShowVideo=" + mIsShowVideo);

        // The flag comes from setUserChange; false removes the button from the layout (GONE)
        // rather than only hiding it.
        if (mIsShowVideo == true) {
            btnMatchVideo.setVisibility(View.VISIBLE);
        } else {
            btnMatchVideo.setVisibility(View.GONE);
        }

        HashMap<String, String> params = new HashMap<>();

        // The int uid is sent as text; for example, mUid 42 becomes to_uid "42".
        params.put("to_uid", String.valueOf(mUid));

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                // The callback hands over the raw response body, which is cast to String and
                // parsed into a BaseBean wrapping OpenCardBean.
                BaseBean<OpenCardBean> userInfo = jsonParser.fromJson((String) object, type);

                // Only code "0" fills the card; any other code leaves the layout's default text
                // and image in place.
                if ("0".equals(userInfo.getCode())) {
                    OpenCardBean user = userInfo.getData();
                    tvNickname.setText(user.getNickname());
                    // fans_num_text is a format string whose placeholder receives the server's
                    // fans count.
                    tvFans.setText(mContext.getString(R.string.fans_num_text, user.getFans_count()));
                    ImageLoader.with(mContext).load(user.getAvatar()).into(ivHead);

                    toUid = user.getTo_uid();

                    // is_attention "1" means the user is already followed, so the button offers to
                    // cancel; any other value offers to follow.
                    if (user.getIs_attention().equals("1")) {
                        btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                        isFollow = true;
                    } else {
                        btnFollow.setText(mContext.getString(R.string.follow_text));
                        isFollow = false;
                    }
                }
            }

            @Override
            public void onFail(Object str) {

            }
        }, "post", params, "groupchat/Room/openCard");

    }

    @OnClick({R.id.btn_send_gift, R.id.btn_follow, R.id.btn_match_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_gift:
                // Gift and video taps request dismiss before notifying, so the listener runs with
                // the card already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onSendGiftStatus();
                }
                break;
            case R.id.btn_match_video:
                dismiss();
                if (mVideoListener != null) {
                    mVideoListener.onMatchVideoChange();
                }
                break;
            case R.id.btn_follow:
                // isFollow changes only when the server confirms the request. Until then the
                // next tap sends the same call.
                if (isFollow) {
                    setCancelAttention();
                } else {
                    setAddAttention();
                }
                break;
        }
    }

    /**
     * Posts to the del endpoint. On code 0 it switches to the follow label, clears isFollow and
     * shows the fan count from the reply; on any other code it restores the cancel label.
     */
    private void setCancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> attentionCancel = jsonParser.fromJson((String) o, type);

                if (attentionCancel.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.follow_text));
                    isFollow = false;
                    tvFans.setText(mContext.getString(R.string.fans_num_text, attentionCancel.getData().getFans_count()));
                } else {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                }
            }

            @Override
            public void onFail(Object str) {

            }
        }, "post", initParms(), "api/User.Attention/del");
    }

    /**
     * Same flow as setCancelAttention, but against the add endpoint. Only code 0 changes the
     * label, isFollow and fan count; other codes leave the view unchanged.
     */
    private void setAddAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> attentionAdd = jsonParser.fromJson((String) o, type);

                if (attentionAdd.getCode().equals("0")) {
                    btnFollow.setText(mContext.getString(R.string.cancel_follow_text));
                    isFollow = true;
                    tvFans.setText(mContext.getString(R.string.fans_num_text, attentionAdd.getData().getFans_count()));
                }
            }

            @Override
            public void onFail(Object str) {

            }
        }, "post", initParms(), "api/User.Attention/add");

    }

    /**
     * Builds the request body for both attention calls from toUid, the id from openCard, not from
     * mUid.
     */
    private HashMap<String, String> initParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Stores the uid to look up and whether to offer match video; onCreate reads both through
     * initView.
     */
    public void setUserChange(int uid, boolean isShowMatchVideo) {
        this.mUid = uid;
        this.mIsShowVideo = isShowMatchVideo;
    }

    public void setOnSendGiftListener(onSendGiftListener listener) {
        // When no listener is set, a gift tap only closes the popup.
        this.mListener = listener;
    }

    /**
     * When no listener is set, a match-video tap only closes the popup.
     */
    public void setonMatchVideoListener(onMatchVideoListener videoListener) {
        this.mVideoListener = videoListener;
    }
}
