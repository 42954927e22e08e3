/*
 * Shows a user's photos in a vertical RecyclerView that PagerSnapHelper snaps one page at a time,
 * starting at the position passed in the Intent. Taps on each page's child views lead to follow,
 * like, comment, report, call and gift actions. Most actions send a request through ApiClient,
 * parse the reply into a BaseBean and, only on code "0", update the adapter row or the follow
 * state. mItemPosition is shared by the snap helper, the like handler and initLoveParams, so it
 * must hold the right row before a like request is built. The "is_in_live_room" preference is set
 * true on start and resume and false on pause.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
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
import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.PersonalPhotoViewAdapter;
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
import com.tornenex.iol.view.FlyHeartView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen vertical pager over a user's photos, one item per page. The current page index is
 * kept in mItemPosition, and like requests act on that index; a comment-count update goes to the
 * row whose comments were opened.
 */
public class PersonalPhotoViewActivity extends BaseActivity {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    private LinearLayoutManager mLayoutManager;
    PersonalPhotoViewAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Selects which SmartRefreshLayout finish call finishRefresh makes: 1 after refresh(), 2 after
     * loadMore(), 0 makes none.
     */
    private int refreshType = 0;
    /**
     * When true, getStringHashMap sends "_request_id" as "0" to start from the first page instead
     * of sending the request_id cursor.
     */
    private boolean isRefresh = true;

    private boolean isLove;

    /**
     * Replaced in initData by the "request_id" extra and sent as the paging cursor when isRefresh
     * is false.
     */
    private String request_id = "0";
    BaseDialog dialog;

    /**
     * Starts as relation_attention equal to "1" and flips only after a follow or unfollow reply
     * with code "0"; it decides which request an iv_attention tap sends.
     */
    private boolean isFollow;
    /**
     * Target of follow, unfollow and call requests; a tv_call_video tap overwrites it with the
     * tapped row's uid, and later follow requests use that value.
     */
    private String toUid;
    private String userType;
    /**
     * Row whose comment dialog was opened last; onCommentNumChange writes the new count to this
     * row.
     */
    private int mCommentsPosition;
    private PersonalMediaCommentDialogFragment mCommentFragment;

    /**
     * Adapter index of the page on screen, set from the Intent, by the snap helper and by a like
     * tap; initLoveParams reads it.
     */
    private int mItemPosition;
    private View imgThumb;
    private View view;
    private ChargePackageBean chargePackageBean;
    private ChargeDialog chargeDialog;
    public GiftListUtils giftUtil;
    private int mCoin;
    private int mSharePosition;
    /**
     * Sent as room_type in the call request; the video-call tap sets it to 0.
     */
    private int callType;
    private PagerSnapHelper pagerSnapHelper;

    @BindView(R.id.iv_tip)
    ImageView ivTip;

    @Override
    public void initView() {
        super.initView();
        AppPrefs.getInstance().putBoolean("is_in_live_room",true);
        // The preference defaults to true, so the tip shows on every visit until hideTip stores
        // false.
        if (AppPrefs.getInstance().getBoolean("isFirstShowUserMediaLoveTips",true)){
            ivTip.setVisibility(View.VISIBLE);
        }else {
            ivTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);

        // "userInfo" must be present because getRelation_attention is dereferenced at once;
        // "position" falls back to 0 when absent.
        List<MyPhotoItemBean> data = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("data");
        UserInfoBean userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        toUid = getIntent().getStringExtra("toUid");
        isFollow = userInfo.getRelation_attention().equals("1");
        userType = userInfo.getUser_type();
        request_id = getIntent().getStringExtra("request_id");
        mItemPosition = getIntent().getIntExtra("position", 0);
        // The gift list is fetched now, and the listener sends a charge request from the gift
        // dialog to showChargeDialog.
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        mAdapter = new PersonalPhotoViewAdapter();
        mAdapter.setNewData(data);
        mAdapter.setUserInfoData(userInfo);
        mAdapter.setToUid(toUid);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // Without an item animator, the row changes made by like, follow and comment updates
        // redraw in place without the default change animation.
        mRecyclerList.setItemAnimator(null);
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Only targets below the item count are stored; with 5 photos a target of 5 is
                // ignored and mItemPosition keeps its earlier value.
                if (mAdapter.getData() != null&&mAdapter.getData().size()>0&&targetSnapPosition < mAdapter.getData().size()) {
                    mItemPosition = targetSnapPosition;
                }

                return targetSnapPosition;
            }
        };
        // 按页吸附，并在手指抬起时记录目标条目的位置
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // Opens on the photo the user picked, which matches the mItemPosition just read.
        mRecyclerList.scrollToPosition(mItemPosition);
        initListener();
    }

    private void initListener() {

        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(()->{
                // getChildAt counts only attached children, so the adapter position is shifted by
                // the first visible one: with mItemPosition 7 and first visible 6 this takes child
                // 1. It runs on every global layout pass.
                View childAt = mLayoutManager.getChildAt(mItemPosition - mLayoutManager.findFirstVisibleItemPosition());
                if (childAt != null){
                    imgThumb = childAt.findViewById(R.id.img_thumb);
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
        });

        // position is the adapter index of the row whose child view was tapped.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.back_img:
                case R.id.rl_back: {
                    finish();
                    break;
                }
                case R.id.iv_attention:{
                    if (isFollow){
                        cancelAttention();
                    }else {
                        addAttention();
                    }
                    break;
                }
                case R.id.ll_report:{
                    // Confirming the bottom dialog opens ComplainActivity for the uid of the
                    // tapped row, then closes the dialog.
                    dialog.showBottomDialog("举报", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalPhotoViewActivity.this, ComplainActivity.class);
                            intent.putExtra("toUid",mAdapter.getData().get(position).getUid());
                            startActivity(intent);
                            dialog.dismissDialog();
                        }
                    });
                    break;
                }
                case R.id.tv_call_video:{
                    callType = 0;
                    // Bounds check before reading the tapped row, so a stale position makes no
                    // call.
                    if (mAdapter.getData() != null&&mAdapter.getData().size()>0&&mAdapter.getData().size()>position){
                        toUid = mAdapter.getData().get(position).getUid();
                        call();
                    }
                    break;
                }
                case R.id.tv_comments: {
                    mCommentsPosition = position;
                    // One dialog fragment is reused; each tap only resets its item id and shows it
                    // again.
                    if (mCommentFragment == null) {
                        mCommentFragment = new PersonalMediaCommentDialogFragment();
                    }
                    mCommentFragment.setParams(mAdapter.getItem(position).getId(), "0");
                    mCommentFragment.show(getSupportFragmentManager(), "");
                    mCommentFragment.setMediaType("2");
                    break;
                }
                case R.id.tv_love:{
                    // The tapped page is the current one, so the like request reads this row.
                    mItemPosition = position;
                    // "1" means the row is liked, so a tap toggles the state; the heart animation
                    // runs only when adding. requireNonNull throws if the row's heart view is not
                    // bound.
                    if (mAdapter.getData().get(position).getIsLove().equals("1")){
                        cancelLove(position);
                    }else {
                        addLove(position);
                        FlyHeartView viewByPosition = (FlyHeartView) Objects.requireNonNull(mAdapter.getViewByPosition(position, R.id.fhv));
                        viewByPosition.startFly();
                    }
                    break;
                }
                case R.id.tv_person_gitfs:{
                    // Gifts here are sent as non-game gifts to the toUid given to GiftListUtils.
                    giftUtil.setGameGift(false);
                    giftUtil.showGiftsDialog();
                    break;
                }
            }
        });

    }

    /**
     * Posts room_type and to_uid; the loading dialog is hidden on both outcomes, and only a
     * non-"0" code gives visible feedback, a toast of the server message.
     */
    private void call() {
        //呼叫
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object msg) {
                hideLoadingDialog();
                BaseBean baseT = new Gson().fromJson((String) msg, BaseBean.class);
                if (!"0".equals(baseT.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), baseT.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callType);
        params.put("to_uid", toUid);
        return params;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_personal_photo_view;
    }


//========================================================================item条目点击事件================================================================================

    private void addLove(int position) {

        // Parameters are built when the request starts, so the row id comes from mItemPosition at
        // that moment, while position picks the row that setLoveChange updates. On code "0" the
        // row gets the server's love_num and "1"; failures are silent.
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object msg) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) msg, type);
                if ("0".equals(baseBean.getCode())) {
                    int love_num = baseBean.getData().getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position,baseBean.getData().getLove_num(),"1");
                }
            }
        }, "get", initLoveParams(), "api/User.Video/love");
    }


    /**
     * Mirrors addLove against the cancellove endpoint and, on code "0", marks the row "0" with the
     * returned love_num.
     */
    private void cancelLove(int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object msg) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) msg, type);

                if ("0".equals(baseBean.getCode())) {
                    isLove = false;
                    mAdapter.setLoveChange(position,baseBean.getData().getLove_num(),"0");
                }
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "get", initLoveParams(), "api/User.Video/cancellove");
    }

    /**
     * Only sets paging flags; the next getStringHashMap call then starts from cursor "0".
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;

    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;

    }


    /**
     * finishRefresh(1000) closes the header after a 1000 ms delay; load-more closes at once.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 添加关注
     */
    private void addAttention() {
        // On code "0" it shows a toast, sets isFollow, posts AddAttentionEvent(true) on the
        // default EventBus and redraws every page with the new follow state. Another code shows
        // the server message; a transport failure shows a fixed failure text.
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onFail(Object msg) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object msg) {
                BaseBean baseBean = new Gson().fromJson((String) msg, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    isFollow = true;
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);
                    mAdapter.setFollowChange(true);
                    mAdapter.notifyDataSetChanged();

                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void cancelAttention() {
        // Mirror of addAttention that posts AddAttentionEvent(false); a non-"0" code shows a fixed
        // failure text, and a transport failure is silent.
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object msg) {
                BaseBean baseBean = new Gson().fromJson((String) msg, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    isFollow = false;
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    mAdapter.setFollowChange(false);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> attentionPrams = new HashMap<>();
        attentionPrams.put("to_uid", toUid);
        return attentionPrams;
    }

    /**
     * Reads the row at mItemPosition, so mItemPosition must be inside the data range when a like
     * request is built.
     */
    private HashMap<String, String> initLoveParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", mAdapter.getData().get(mItemPosition).getId());
        params.put("type", "2");
        return params;
    }

    /**
     * Only charge reacts, by opening the recharge flow; dismissing the gift dialog does nothing.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener(){


        @Override
        public void charge() {
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {

        }
    };



    /**
     * 停止指定子视图中的视频，并恢复封面
     * @param position 子视图下标
     */
    private void releaseVideo(int position) {
        // position is an index among attached children, not an adapter position. The video stops,
        // and the thumbnail fades in to alpha 1 while the play icon fades out to alpha 0.
        View item = mRecyclerList.getChildAt(position);
        if (item != null) {
            VideoView videoView = (VideoView) item.findViewById(R.id.video_view);
            ImageView imgThumb = (ImageView) item.findViewById(R.id.img_thumb);
            ImageView imgPlay = (ImageView) item.findViewById(R.id.img_play);
            videoView.stopPlayback();
            imgThumb.animate().alpha(1f).start();
            imgPlay.animate().alpha(0f).start();
        }
    }



    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> params = new HashMap<>();
        // With isRefresh true, 20 rows are asked for from cursor "0"; otherwise from the stored
        // request_id.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", request_id);
        }
        params.put("_rows", "20");

        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback state first, then clears the live-room flag that onResume sets again.
        setHiddenPause();
        AppPrefs.getInstance().putBoolean("is_in_live_room",false);

    }

    @Override
    public void onResume() {
        super.onResume();
        AppPrefs.getInstance().putBoolean("is_in_live_room",true);

    }

    /**
     * String events arrive on the main thread; "hidden_onresume" restarts only when
     * AppConfig.currentState equals hiddenOnResumeState.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String messageEvent) {
        if ("hidden_pause".equals(messageEvent)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(messageEvent)) {
            if (AppConfig.hiddenOnResumeState.equals(AppConfig.currentState)) {
                setHiddenStart();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo info) {
        // The new count is written to the row whose comments were opened.
        mAdapter.setCommentNumChange(mCommentsPosition,info.getCommentNum());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setHiddenPause() {
    }

    private void setHiddenStart() {
    }
    /**
     * The first call only fetches packages, and the reply opens the dialog; later calls reuse the
     * cached bean and dialog.
     */
    public void showChargeDialog(){
        if (chargePackageBean == null){
            getChargePackageList();
        }else {
            if (chargeDialog == null){
                chargeDialog = new ChargeDialog(this,chargePackageBean);
            }
            chargeDialog.show();
        }
    }
    /**
     * On code "0" it caches the packages, stores the coin balance under "coinNum", has the gift
     * helper update its coin count and creates and shows the dialog if none exists yet.
     */
    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {


            @Override
            public void onFail(Object msg) {

            }

            @Override
            public void onSuccess(Object msg) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> packageBeanBaseBean = jsonParser.fromJson((String) msg, type);
                if ("0".equals(packageBeanBaseBean.getCode())) {
                    chargePackageBean = packageBeanBaseBean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();
                    if (chargeDialog == null) {
                        chargeDialog = new ChargeDialog(PersonalPhotoViewActivity.this, chargePackageBean);
                        chargeDialog.show();
                    }
                }
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }
    /**
     * Fixed first page of 20 package rows.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }


    /**
     * Storing false makes initView hide the tip on later visits as well.
     */
    @OnClick(R.id.iv_tip)
    public void hideTip(){
        AppPrefs.getInstance().putBoolean("isFirstShowUserMediaLoveTips",false);
        ivTip.setVisibility(View.GONE);
    }
}
