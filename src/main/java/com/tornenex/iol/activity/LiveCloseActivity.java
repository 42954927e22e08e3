/*
 * Shows a summary of a live room after it has ended, fetched from the server once and then filled
 * in. getBundleData reads the room id from the intent and the user type and id from UserPrefs.
 * initData posts room_id to game/Room/info, and a reply with code "0" stores the LiveCloseInfo,
 * takes the anchor id from it and calls setView. setView compares those stored values to decide
 * whether sharing and reporting are shown. The share buttons first ask for storage permission,
 * then pass the share data from the same LiveCloseInfo to a Umeng ShareAction.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.BlurTransformation2;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.LiveCloseInfo;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LiveCloseActivity extends BaseActivity {

    /**
     * The simple class name with 0 appended, giving "LiveCloseActivity0".
     */
    public String CTAG = LiveCloseActivity.class.getSimpleName() + 0;

    @BindView(R.id.close_tips_tv)
    TextView tvCloseTips;
    @BindView(R.id.report_tv)
    TextView tvReport;
    @BindView(R.id.cover_img)
    ImageView imgCover;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvIdNum;
    @BindView(R.id.live_time_layout)
    RelativeLayout rlLiveTime;
    @BindView(R.id.live_time_tv)
    TextView tvLiveTime;
    @BindView(R.id.client_num_layout)
    RelativeLayout rlClentNum;
    @BindView(R.id.client_num_tv)
    TextView tvClientNum;
    @BindView(R.id.share_layout)
    RelativeLayout rlShare;
    @BindView(R.id.share_wechat)
    ImageView imgWechat;
    @BindView(R.id.share_wxcircle)
    ImageView imgCircle;
    @BindView(R.id.share_qq)
    ImageView imgQQ;
    @BindView(R.id.share_qzone)
    ImageView imgQzone;

    /**
     * Comes from the "roomId" intent extra and is sent both as room_id in the request and in the
     * report intent.
     */
    private String roomId;
    private String userType;
    private String userId;
    private String anchorId;
    /**
     * Null until the info request succeeds; setView and share both read it.
     */
    private LiveCloseInfo liveCloseInfo;

    @Override
    public int initContentView() {
        return R.layout.game_live_close;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        // An empty string is the default passed for both the user type and the user id.
        userType = UserPrefs.getInstance().getString("userType", "");
        userId = UserPrefs.getInstance().getString("user_uid", "");
    }

    @Override
    public void initData() {
        super.initData();
        getLiveCloseInfo();
    }

    private void getLiveCloseInfo() {
        HashMap<String, String> param = new HashMap<>();
        param.put("room_id", roomId);

        // The callback parses the raw response. Any code other than "0" leaves the screen unfilled
        // and shows no message.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<LiveCloseInfo>>() {
                }.getType();
                // data is cast to String, so the raw JSON text is expected here. The TypeToken
                // keeps the generic LiveCloseInfo type for Gson.
                BaseBean<LiveCloseInfo> baseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    liveCloseInfo = baseBean.getData();
                    anchorId = liveCloseInfo.getAnchor_uid();
                    setView();
                }
            }

            @Override
            public void onFail(Object msg) {
                // On failure the loading dialog is hidden and the views stay unfilled.
                hideLoadingDialog();
            }
        }, "post", param, "game/Room/info");
    }

    private void setView() {
        // The share row is shown only for userType "1". Any other value, including the empty
        // default, hides it.
        if ("1".equals(userType)) {
            rlShare.setVisibility(View.VISIBLE);
        } else {
            rlShare.setVisibility(View.GONE);
        }
        // Matching ids mean the viewer is the anchor: the report button is hidden and the shorter
        // closing tip is shown. A null anchorId makes equals false, so the viewer is then treated
        // as audience.
        if (userId.equals(anchorId)) {
            tvReport.setVisibility(View.GONE);
            tvCloseTips.setText("当前直播已结束");
        } else {
            tvReport.setVisibility(View.VISIBLE);
            tvCloseTips.setText("当前直播已结束，您可查看其他直播");
        }
        rlClentNum.setVisibility(View.VISIBLE);
        rlLiveTime.setVisibility(View.VISIBLE);
        // One avatar URL feeds two images. The head gets a resize query with h_150 appended, and
        // the cover loads the full image through BlurTransformation2 with 25.
        ImageLoader.with(this).load(liveCloseInfo.getAvatar()+"?x-oss-process=image/resize,h_150").into(imgHead);
        tvNickName.setText(liveCloseInfo.getNickname());
        // The id line is formatted from the id_number string resource and the anchor id, not the
        // viewer's id.
        tvIdNum.setText(getString(R.string.id_number, anchorId));
        ImageLoader.with(this).load(liveCloseInfo.getAvatar()).transform(new BlurTransformation2(this, 25)).into(imgCover);
        tvClientNum.setText(getString(R.string.user_num, liveCloseInfo.getClient_count()));
        tvLiveTime.setText(liveCloseInfo.getTime());
    }

    @OnClick(R.id.back_tv)
    public void back() {
        finish();
    }

    @OnClick(R.id.report_tv)
    public void report() {
        // Opens ComplainActivity with the room id, the anchor uid as toUid, and roomType "1".
        Intent intent = new Intent(this, ComplainActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("toUid", anchorId);
        intent.putExtra("roomType", "1");
        startActivity(intent);
    }

    @OnClick(R.id.share_wechat)
    public void wechatShare() {
        share(SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.share_wxcircle)
    public void wxCircleShare() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    @OnClick(R.id.share_qq)
    public void qqShare() {
        share(SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.share_qzone)
    public void qqZoneShare() {
        share(SHARE_MEDIA.QZONE);
    }
    /**
     * Does nothing when the info has no share data. liveCloseInfo is read without a check, so the
     * info request must have succeeded first.
     */
    private void share(final SHARE_MEDIA share_media) {
        final LiveCloseInfo.ShareBean shareInfo = liveCloseInfo.getShare();
        if (shareInfo != null) {
            PermissionUtils permissionUtils = new PermissionUtils(this);
            // 申请获取允许存储空间的权限
            permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                @Override
                public void success() {
                    shareApp(shareInfo, share_media);
                }

                @Override
                public void fail() {
                }
            });
        }
    }

    /**
     * Builds a web link card: domain is the link, title and sub_title are the text, and logo is
     * the thumbnail, which also gets the logo as its own thumb.
     */
    private void shareApp(LiveCloseInfo.ShareBean shareInfo, SHARE_MEDIA media) {
        //分享连接
        String webUrl = shareInfo.getDomain();
        String title = shareInfo.getTitle();
        String content = shareInfo.getSub_title();
        String icoImg =shareInfo.getLogo();
        UMWeb mWeb = new UMWeb(webUrl);
        mWeb.setTitle(title);

        UMImage mImage = new UMImage(this,icoImg);
        mImage.setThumb(new UMImage(this,icoImg));
        mWeb.setThumb(mImage);
        mWeb.setDescription(content);

        new ShareAction(this).withMedia(mWeb)
                .setPlatform(media)
                .setCallback(umShareListener)
                .share();
    }

    /**
     * Only a result or an error gives feedback, as a toast prefixed with the platform name; start
     * and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享出错
            ToastUtils.showToast(LiveCloseActivity.this, platform + " 分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //取消分享
        }
    };
}
