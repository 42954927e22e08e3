/*
 * Shows one user's videos as full-height pages in a vertical RecyclerView, starting at the video
 * whose id came in the intent, and lets the viewer play or pause, like, comment, follow, report,
 * call and send gifts. A PagerSnapHelper and a scroll listener keep mItemPosition and video_id on
 * the settled page. A global layout listener caches that page's player and icon views, which the
 * lifecycle methods and EventBus messages then pause and restart. Server actions go through
 * ApiClient callbacks, and their JSON is parsed by Gson into BaseBean, where code "0" means
 * success.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.PersonalVideoViewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.UserMediaCommentSuccessInfo;
import com.tornenex.iol.fragment.PersonalMediaCommentDialogFragment;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.FullScreenVideoView;
import com.tornenex.iol.view.ShareDialog;
import com.tornenex.iol.view.TextureVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalVideoViewActivity extends BaseActivity {
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    /**
     * Mirrors the last start or pause this activity issued; it is never read back from the player.
     */
    boolean isPlaying = true;
    /**
     * Adapter index of the page in view. It is set first from the intent match in initData, then
     * by the snap helper and the scroll listener. It picks the child view, the liked resource and
     * the row whose comment count changes.
     */
    private int mItemPosition;
    private int mCommentsPosition;
    private int mSharePosition;
    private int postsion;
    private LinearLayoutManager mLayoutManager;


    /**
     * These three are the views of the page at mItemPosition, re-resolved on every layout pass.
     * They stay null until the first layout finds that child, which is why onResume and the
     * pause/start helpers check them.
     */
    private TextureVideoView textureVideoView;
    private View imgPlay;
    private View imgThumb;
    /**
     * 0 is the initial state, 1 is refresh and 2 is load more; finishRefresh reads it.
     */
    private int refreshType = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    PersonalVideoViewAdapter mAdapter;
    /**
     * Paging cursor, replaced in initData by the "request_id" extra and sent only when isRefresh
     * is false.
     */
    private String request_id = "0";
    private boolean isRefresh = true;
    private boolean isLove;
    private boolean isFollow;
    private PersonalMediaCommentDialogFragment mCommentFragment;
    private String userType;
    /**
     * Id of the video on screen; the comments dialog is opened for this id.
     */
    private String video_id;
    /**
     * Target user for follow, gifts and calls. The call button overwrites it with the tapped
     * item's uid, so later follow requests go to that uid.
     */
    private String toUid;
    private PagerSnapHelper pagerSnapHelper;
    BaseDialog dialog;
    /**
     * Filled by the first successful package fetch; until then showChargeDialog fetches again.
     */
    private ChargePackageBean chargePackageBean;
    private ChargeDialog chargeDialog;
    //礼物
    public GiftListUtils giftUtil;
    private int mCoin;
    /**
     * When the gift flow asks for a top-up, charge() opens the recharge dialog; dismissal needs no
     * action.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {

        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };
    private FullScreenVideoView videoView;
    private String shareLogo,shareTitle,shareSubTitle,shareUrl;
    /**
     * Sent as room_type in the call request; the call button sets it to 0 first.
     */
    private int callType=0;
    private ShareDialog shareDialog;
    private View view;

    @Override
    public int initContentView() {
        return R.layout.activity_personal_video_view;
    }

    @Override
    public void initView() {
        super.initView();
        // The flag stays true while this screen is resumed and is cleared in onPause.
        AppPrefs.getInstance().putBoolean("is_in_live_room", true);
        //提示
        if(AppPrefs.getInstance().getBoolean("isFirstShowUserMediaLoveTips", true)){
            ivTip.setVisibility(View.VISIBLE);
        }else {
            ivTip.setVisibility(View.GONE);
        }
    }
    @Override
    public void initData() {
        super.initData();

        dialog = new BaseDialog(this);
        // The intent must carry "data" and "userInfo"; if either is absent, the calls below throw
        // NullPointerException.
        List<MyVideoItemBean> data = (List<MyVideoItemBean>) getIntent().getSerializableExtra("data");
        UserInfoBean userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        toUid = getIntent().getStringExtra("toUid");
        // A relation of "1" is taken as already following.
        isFollow = "1".equals(userInfoBean.getRelation_attention());
        userType = userInfoBean.getUser_type();
        request_id = getIntent().getStringExtra("request_id");
        // The "position" extra holds a video id, not an index, and is matched against item ids.
        // For ids ["7","9","12"] and extra "9", mItemPosition becomes 1. With no match it stays 0.
        video_id = getIntent().getStringExtra("position");
        for (int i=0;i<data.size();i++){
            if(TextUtils.equals(video_id,data.get(i).getId())){
                mItemPosition = i;
                break;
            }
        }
        // Gifts go to toUid, and the gift list is fetched up front so the dialog can open at once.
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        mAdapter = new PersonalVideoViewAdapter();
        mAdapter.setNewData(data);
        mAdapter.setUserInfoData(userInfoBean);
        mAdapter.setToUid(toUid);
        mAdapter.setHasStableIds(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter.bindToRecyclerView(mRecyclerList);
        //为了不闪屏， 禁用默认的刷新动画
        mRecyclerList.setLayoutManager(mLayoutManager);
        mRecyclerList.getItemAnimator().setChangeDuration(0);

        // Records where a fling will land before it settles, so the id and index change as soon as
        // the snap target is known.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0
                        && targetPos < mAdapter.getData().size()) {
                    //滑动后的ITEM数据
                    video_id = mAdapter.getData().get(targetPos).getId();
                    mItemPosition = targetPos;
                }
                return targetPos;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // A slow drag snaps without a fling, so the settled item is also recorded once scrolling
        // stops.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // findSnapView returns the child nearest the snap point, or null when nothing is
                // laid out.
                View snapView = pagerSnapHelper.findSnapView(mLayoutManager);
                if (snapView == null) {
                    return;
                }
                int pos = mLayoutManager.getPosition(snapView);
                if (mAdapter.getData() != null && pos >= 0 && pos < mAdapter.getData().size()) {
                    video_id = mAdapter.getData().get(pos).getId();
                    mItemPosition = pos;
                }
            }
        });
        // Opens on the matched video instead of the first one.
        mRecyclerList.scrollToPosition(mItemPosition);
        initListener();

    }

    private void initListener() {
        // Runs after every layout pass, so the cached views and the thumbnail click are rebound to
        // the current page. The child index is the adapter position minus the first visible
        // position. For example, with mItemPosition 5 and item 4 still partly visible, child 1 is
        // used.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View child = mLayoutManager.getChildAt(mItemPosition - mLayoutManager.findFirstVisibleItemPosition());
            if (child != null) {
                textureVideoView = child.findViewById(R.id.texture_view);
                imgPlay = child.findViewById(R.id.img_play);
                imgThumb = child.findViewById(R.id.img_thumb);
                // The toggle asks the player itself whether it is playing. An opaque play icon
                // signals the paused state.
                imgThumb.setOnClickListener(view -> {
                    if (textureVideoView.isPlaying()) {
                        imgPlay.animate().alpha(1f).start();
                        textureVideoView.pause();
                        isPlaying = false;
                    } else {
                        imgPlay.animate().alpha(0f).start();
                        textureVideoView.start();
                        isPlaying = true;
                    }
                });
            }
        });
        // Routes clicks from item children by view id; position is the tapped item's adapter
        // index.
        mAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            switch (v.getId()) {
                case R.id.back_img:
                case R.id.rl_back:
                    finish();
                    break;
                // isFollow changes only after the server confirms, so a double tap before the
                // reply sends the same request twice.
                case R.id.iv_attention: {
                    if (isFollow) {
                        cancelAttention();
                    } else {
                        addAttention();
                    }
                    break;
                }
                case R.id.ll_report: {
                    // The bottom-sheet action opens the complaint screen for the tapped item's
                    // owner, then closes the sheet.
                    dialog.showBottomDialog("举报", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(PersonalVideoViewActivity.this, ComplainActivity.class);
                            intent.putExtra("toUid",mAdapter.getData().get(position).getUid());
                            startActivity(intent);
                            dialog.dismissDialog();
                        }
                    });
                    break;
                }
                case R.id.tv_call_video:
                    callType = 0;
                    // The guard keeps the tapped position inside the list before its uid becomes
                    // toUid.
                    if (mAdapter.getData() != null && mAdapter.getData().size() > 0
                            && mAdapter.getData().size() > position) {
                        toUid = mAdapter.getData().get(position).getUid();
                        call();
                    }
                    break;
                case R.id.tv_comments:
                    mCommentsPosition = position;
                    if (mCommentFragment == null) {
                        mCommentFragment = new PersonalMediaCommentDialogFragment();
                    }
                    // The dialog is reused across taps and always targets video_id, the settled
                    // page, with "0" as its second parameter.
                    mCommentFragment.setParams(video_id, "0");
                    mCommentFragment.show(getSupportFragmentManager(), "");
                    mCommentFragment.setOnRefreshListener(() -> {
                    });
                    mCommentFragment.setMediaType("1");
                    break;
                case R.id.tv_love:
                    // A like state of "1" means liked, so a tap toggles it. A null like state
                    // would throw here.
                    if (mAdapter.getData().get(position).getIsLove().equals("1")) {
                        cancelLove(position);
                    } else {
                        addLove(position);
                    }
                    break;
                case R.id.tv_person_gitfs: {
                    // Opens the regular, non-game gift list.
                    giftUtil.setGameGift(false);
                    giftUtil.showGiftsDialog();
                }
                break;
            }
        });
    }

    /**
     * 呼叫用户
     */
    private void call(){
        // Both callbacks hide the loading dialog, so it never stays up after a reply or a failure.
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failTip) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                // Only a non-zero code is reported; a successful call request shows nothing here.
                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(),baseBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * 呼叫用户
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> mHashMap = new HashMap<>();
        mHashMap.put("room_type", callType);
        mHashMap.put("to_uid", toUid);
        return mHashMap;
    }

    /**
     * Sends the like request and, on code "0", writes the server's new like count and state "1"
     * into the row at position.
     */
    private void addLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) data, type);

                if ("0".equals(baseBean.getCode())) {
                    baseBean.getData().getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position, baseBean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object failTip) {
            }
        }, "get", initLoveParams(), "api/User.Video/love");
    }

    /**
     * Same flow as addLove but against the cancel endpoint, writing state "0" on success; failures
     * are ignored.
     */
    private void cancelLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    isLove = false;
                    mAdapter.setLoveChange(position, baseBean.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object failTip) {
            }
        }, "get", initLoveParams(), "api/User.Video/cancellove");
    }

    /**
     * Only sets the mode flags read by getStringHashMap and finishRefresh; no request is sent
     * here.
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
    }

    /**
     * Switches paging to continue from request_id and marks load-more mode.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
    }

    private void finishRefresh() {
        // Mode 1 passes 1000 to finishRefresh, mode 2 calls finishLoadMore. The initial mode 0 calls neither.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * On code "0" this flips isFollow and updates the adapter. It also hands an AddAttentionEvent
     * to EventBus's post so subscribers elsewhere see the change. Other codes show the server
     * message.
     */
    private void addAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    isFollow = true;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(true);
                    EventBus.getDefault().post(event);
                    mAdapter.setFollowChange(true);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object failTip) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * Mirrors addAttention and posts the event with false. A non-zero code shows a fixed failure
     * string, and a network failure shows nothing.
     */
    private void cancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    isFollow = false;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(false);
                    EventBus.getDefault().post(event);
                    mAdapter.setFollowChange(false);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object failTip) {
            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Uses whatever toUid holds at send time, including a uid set by the call button.
        mHashMap.put("to_uid", toUid);
        return mHashMap;
    }

    private HashMap<String, String> initLoveParams() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // The resource id comes from the page at mItemPosition, and every like request sends type
        // "1".
        mHashMap.put("resources_id", mAdapter.getData().get(mItemPosition).getId());
        mHashMap.put("type", "1");
        return mHashMap;
    }

    /**
     * index is a child index within the RecyclerView, not an adapter position. The item's video is
     * stopped, its thumbnail is shown and its play icon is hidden.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerList.getChildAt(index);
        if (itemView != null) {
            VideoView textureView = itemView.findViewById(R.id.video_view);
            ImageView imageView = itemView.findViewById(R.id.img_thumb);
            ImageView playImageView = itemView.findViewById(R.id.img_play);
            textureView.stopPlayback();
            imageView.animate().alpha(1).start();
            playImageView.animate().alpha(0).start();
        }
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // A refresh always starts from cursor "0"; a load-more continues from request_id, 20 rows
        // per page.
        if (isRefresh) {
            mHashMap.put("_request_id", "0");
        } else {
            mHashMap.put("_request_id", request_id);
        }
        mHashMap.put("_rows", "20");
        return mHashMap;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing goes through the same helper that the "hidden_pause" message uses.
        setHiddenPause();
        AppPrefs.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void onResume() {
        super.onResume();
       // Playback restarts only once the first layout has cached the page's views.
       if(textureVideoView != null && imgPlay != null){
           textureVideoView.start();
           isPlaying = true;
           imgPlay.animate().alpha(0f).start();
           imgPlay.animate().alpha(0f).start();
       }
        AppPrefs.getInstance().putBoolean("is_in_live_room", true);
    }

    private void setHiddenPause(){
        if(textureVideoView != null && imgPlay != null){
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1f).start();
        }
    }

    /**
     * String messages from EventBus drive playback. "hidden_onresume" restarts only when
     * AppConfig.appState equals foregroundState, so playback does not start while the app is in
     * the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message){
        if ("hidden_pause".equals(message)){
            setHiddenPause();
        }else if ("hidden_onresume".equals(message)){
            if (AppConfig.appState.equals(AppConfig.foregroundState)){
                setHiddenStart();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo successInfo){
        // The new count goes to the row at mItemPosition, the page whose video_id the comments
        // dialog was opened with.
        mAdapter.setCommentNumChange(mItemPosition,successInfo.getCommentNum());
    }

    private void setHiddenStart(){
        if(textureVideoView != null && imgPlay != null){
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the cached player of the current page is stopped.
        if (textureVideoView != null) {
            textureVideoView.stopPlayback();
        }
    }

    /**
     * The first call only starts the fetch, and the fetch callback shows the dialog. Later calls
     * reuse the cached package and dialog.
     */
    public void showChargeDialog() {
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(this, chargePackageBean);
            }
            chargeDialog.show();
        }
    }

    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackageBean = baseBean.getData();
                    // Stores the coin balance and tells the gift utility to refresh its count. The
                    // dialog is built and shown only if none exists yet.
                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();
                    if (chargeDialog == null) {
                        chargeDialog = new ChargeDialog(PersonalVideoViewActivity.this, chargePackageBean);
                        chargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object failTip) {
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> mHashMap = new HashMap<>();
        // Package requests always ask for the first page of 20 rows.
        mHashMap.put("_request_id", "0");
        mHashMap.put("_rows", "20");
        return mHashMap;
    }

    @OnClick(R.id.iv_tip)
    public void hideTip(){
        // The stored false keeps the tip hidden on later visits, since initView reads this key.
        AppPrefs.getInstance().putBoolean("isFirstShowUserMediaLoveTips",false);
        ivTip.setVisibility(View.GONE);
    }
}
