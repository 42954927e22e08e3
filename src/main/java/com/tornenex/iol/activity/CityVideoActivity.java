/*
 * Shows a vertical, page-at-a-time list of city videos that starts from a list and position passed
 * in the launching intent. A PagerSnapHelper and a scroll listener both detect the item the list
 * settles on; each records it in mItemPosition and video_id and asks the server for that video's
 * attention, love and comment state, which is written back into the adapter row and into the
 * isFollow and isLove flags. Row buttons for follow, love, comment, share, call, profile and
 * report act through these fields, and most requests are keyed by video_id. Pull-to-refresh and
 * load-more fetch pages of 20, using request_id as the paging cursor. A global layout listener
 * binds the current row's video view so that tap, pause and resume can control playback.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CityVideoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CityVideoBean;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.majiabao.moment.fragment.CommentDialogFragment;
import com.tornenex.majiabao.common.OnRefreshListener;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.FullScreenVideoView;
import com.tornenex.iol.view.ShareDialog;
import com.tornenex.iol.view.TextureVideoView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityVideoActivity extends BaseActivity {
    public String CTAG = CityVideoActivity.class.getSimpleName() + 0;
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager mLayoutManager;
    private View view;
    private FullScreenVideoView videoView;
    private PagerSnapHelper pagerSnapHelper;
    /**
     * Set true when the bound video is started and false when it is paused, by the thumbnail tap,
     * onResume, setHiddenPause and setHiddenStart.
     */
    boolean isPlaying = true;
    private TextureVideoView textureVideoView;
    private View imgThumb;
    private View imgPlay;
    /**
     * Id of the video on the current page. initParams reads it when each request is built, so
     * follow, love, share and click requests always target this video, whatever row position the
     * tap came from.
     */
    private String video_id;
    /**
     * 0 until the first pull; refresh sets it to 1 and loadMore to 2, and finishRefresh uses it to
     * choose which indicator to close.
     */
    private int refreshType = 0;
    /**
     * Paging cursor. It starts from the intent extra and is replaced by the _request_id of the
     * last item in each non-empty page; getStringHashMap sends it only on load-more.
     */
    private String request_id = "0";
    /**
     * Adapter index of the page currently shown, taken from the "position" extra (default 0) and
     * updated on every snap.
     */
    private int mItemPosition;
    private int postsion;
    /**
     * Follow and love state of the current video. A tap checks these to choose between add and
     * cancel, and they are reset by getSeeVideoChange and by the first item of a refreshed page.
     */
    private boolean isFollow;
    private boolean isLove;
    private CommentDialogFragment mCommentFragment;
    private int mCoin;
    private BaseDialog dialog;
    private String toUid;
    private int callType;
    /**
     * Row indexes saved when share or comment is tapped, because the count they update only
     * arrives later in an asynchronous callback.
     */
    private int mSharePosition;
    private int mCommentsPosition;
    private ShareDialog shareDialog;
    private String shareTitle;
    private String shareSubTitle;
    private String shareLogo;
    private String shareUrl;
    /**
     * True for refresh and false after loadMore. It decides whether the cursor sent is "0" or
     * request_id, and whether the returned page replaces or extends the adapter data.
     */
    private boolean isRefresh = true;
    private CityVideoAdapter mAdapter;
    /**
     * After a share succeeds, reports it to the server so the share count on row mSharePosition
     * can be updated.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            setShareChange();
            LogUtil.debug("onResult()", "platform" + platform);
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享失败啦");
            LogUtil.debug("onError()", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_city_video;
    }

    @Override
    public void initView() {
        super.initView();
        // This preference flag is true while the screen is in the foreground. onPause clears it
        // and onResume sets it again.
        AppPrefs.getInstance().putBoolean("is_in_live_room", true);
    }

    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        // The "data" extra must be a non-null list that contains an entry at the "position" index,
        // or get at the next lines throws.
        List<CityVideoBean> data = (List<CityVideoBean>) getIntent().getSerializableExtra("data");
        request_id = getIntent().getStringExtra("request_id");
        mItemPosition = getIntent().getIntExtra("position", 0);
        // Seeds video_id before any snap, so that a tap on the first page shown already targets
        // the right video.
        video_id = data.get(mItemPosition).getVideo_id();
        mAdapter = new CityVideoAdapter();
        mAdapter.setNewData(data);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // With no item animator, the per-row count and flag updates redraw in place without the
        // default change animation.
        mRecyclerList.setItemAnimator(null);

        // Track the page the list snaps to and refresh that video's state
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Called only when a fling ends. The position is recorded here, before scrolling
                // stops, so the scroll listener below sees it as unchanged and does not fetch it
                // again.
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                mItemPosition = targetSnapPosition;
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && targetSnapPosition < mAdapter.getData().size()) {
                    video_id = mAdapter.getData().get(targetSnapPosition).getVideo_id();
                    getSeeVideoChange(targetSnapPosition);
                }
                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // A slow drag snaps without a fling, so the item settled on becomes the current one too.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A snap view is looked up only once scrolling is idle. findSnapView returns the
                // child nearest the snap point.
                View snapView = newState == RecyclerView.SCROLL_STATE_IDLE ? pagerSnapHelper.findSnapView(mLayoutManager) : null;
                int position = snapView == null ? RecyclerView.NO_POSITION : mLayoutManager.getPosition(snapView);
                // Skips the position already handled by findTargetSnapPosition. For example, a
                // fling from 3 to 4 sets mItemPosition to 4, so when scrolling goes idle at 4 no
                // second click request is sent.
                if (position != mItemPosition && position >= 0 && position < mAdapter.getData().size()) {
                    mItemPosition = position;
                    video_id = mAdapter.getData().get(position).getVideo_id();
                    getSeeVideoChange(position);
                }
            }
        });
        // Jumps without animation to the item that was tapped on the previous screen.
        mRecyclerList.scrollToPosition(mItemPosition);
        initListener();
    }

    private void initListener() {
        // Runs after every layout pass and is never removed, so the current row's views and tap
        // listener are bound again each time the list lays out.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Turns the adapter position into a child index. With first visible 5 and
                // mItemPosition 6, child 1 is used; getChildAt returns null when the index is out
                // of range, and then nothing is bound.
                View view = mLayoutManager.getChildAt(mItemPosition - mLayoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    textureVideoView = view.findViewById(R.id.texture_view);
                    imgPlay = view.findViewById(R.id.img_play);
                    imgThumb = view.findViewById(R.id.img_thumb);
                    // A tap on the thumbnail toggles playback; the play icon is faded in while
                    // paused and faded out while playing.
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (textureVideoView.isPlaying()) {
                                imgPlay.animate().alpha(1f).start();
                                textureVideoView.pause();
                                isPlaying = false;
                            } else {
                                imgPlay.animate().alpha(0f).start();
                                textureVideoView.start();
                                isPlaying = true;
                            }
                        }
                    });
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.back_img:
                    case R.id.rl_back:
                        finish();
                        break;
                    case R.id.head_img:
                        // Profile taps are ignored when the current user is an anchor and the
                        // row's user_type is "2".
                        if (UserInfoUtils.getInstance().isAnchor() && "2".equals(mAdapter.getData().get(position).getUser_type())) {
                            return;
                        }
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            Intent intent = new Intent(CityVideoActivity.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", mAdapter.getData().get(position).getUid());
                            startActivity(intent);
                            // Passing 0 for both animations opens the profile screen without a
                            // transition.
                            overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.iv_attention:
                        // isFollow is the state of the current page's video, and the request uses
                        // video_id; position only chooses which row shows the change.
                        if (isFollow) {
                            cancelAttention(position);
                        } else {
                            addAttention(position);
                        }
                        break;
                    case R.id.tv_call_video:
                        // room_type 0 is sent with the row owner's uid in initCallParams.
                        callType = 0;
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            toUid = mAdapter.getData().get(position).getUid();
                            call();
                        }
                        break;
                    case R.id.tv_comments:
                        mCommentsPosition = position;
                        // One comment fragment is reused across taps. It is given the current
                        // video_id each time, and once it reports a refresh, that row's counts are
                        // fetched again.
                        if (mCommentFragment == null) {
                            mCommentFragment = new CommentDialogFragment();
                        }
                        mCommentFragment.setParams(video_id, "0");
                        mCommentFragment.show(getSupportFragmentManager(), "");
                        mCommentFragment.setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void refresh() {
                                getSeeVideoChange(mCommentsPosition);
                            }
                        });
                        break;
                    case R.id.tv_share:
                        mSharePosition = position;
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            CityVideoBean bean = mAdapter.getData().get(position);
                            // Copies the row's share fields into activity fields, which shareApp
                            // reads later, after the permission callback.
                            parseShareUrl(bean);
                            showShareDialog();
                        }
                        break;
                    case R.id.tv_love:
                        if (isLove) {
                            cancelLove(position);
                        } else {
                            addLove(position);
                        }
                        break;
                    case R.id.ll_report:
                        // The report sheet opens the complaint screen for the owner of the tapped
                        // row and then closes itself.
                        dialog.showBottomDialog("举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CityVideoActivity.this, ComplainActivity.class);
                                intent.putExtra("toUid", mAdapter.getData().get(position).getUid());
                                startActivity(intent);
                                dialog.dismissDialog();
                            }
                        });
                        break;
                }
            }
        });

        // Fully qualified because the imported OnRefreshListener is the comment fragment's
        // callback type.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });

    }

    private void parseShareUrl(CityVideoBean bean) {
        shareTitle = bean.getShare_title();
        shareSubTitle = bean.getShare_sub_title();
        shareUrl = bean.getShare_domain();
        shareLogo = bean.getShare_logo();
    }

    /**
     * The dialog and its listener are created once and then reused. Each platform choice first
     * asks for storage permission; if it is refused, nothing is shared.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareClickListener(new ShareDialog.OnShareBoardClickListener() {
                @Override
                public void share(final SHARE_MEDIA share_media) {
                    PermissionUtils permissionUtils = new PermissionUtils(CityVideoActivity.this);
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            shareApp(share_media);
                        }

                        @Override
                        public void fail() {
                        }
                    });
                }
            });
        }
        shareDialog.show();

    }

    /**
     * Builds a web link to shareUrl with shareTitle and shareSubTitle, uses shareLogo as the
     * thumbnail, and reports the result to umShareListener.
     */
    private void shareApp(SHARE_MEDIA share_media) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        UMImage local = new UMImage(this, shareLogo);
        local.setThumb(new UMImage(this, shareLogo));
        web.setThumb(local);
        web.setDescription(shareSubTitle);
        new ShareAction(CityVideoActivity.this).withMedia(web).
                setPlatform(share_media).
                setCallback(umShareListener).share();
    }

    /**
     * Posts the share for the current video_id and, when the code is "0", writes the returned
     * share_num into row mSharePosition.
     */
    private void setShareChange() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    mAdapter.setShareNumChange(mSharePosition, bean.getData().getShare_num());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", initParams(), "api/home.Cityvideo/share");
    }

    /**
     * The loading dialog is hidden on both outcomes. Only a non-zero code gives visible feedback,
     * a toast with the server's message.
     */
    private void call() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson((String) data, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Unlike initParams, this map holds mixed value types: an int room type and a string uid.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callType);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Shown when the list request returns code "1010"; the confirm button opens the VIP screen.
     */
    private void showOpenVipDialog() {
        dialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CityVideoActivity.this, OpenVipV2Activity.class);
                startActivity(intent);
                dialog.dismissDialog();
            }
        });
    }

    /**
     * On code "0", marks the current video as loved and writes the returned love_num and flag "1"
     * into row position. A failure leaves the state unchanged.
     */
    private void addLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    bean.getData().getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position, bean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", initParams(), "api/home.Cityvideo/love");
    }

    /**
     * The reverse of addLove: on code "0", clears isLove and writes the new count with flag "0". A
     * failure is silent.
     */
    private void cancelLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    isLove = false;
                    mAdapter.setLoveChange(position, bean.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", initParams(), "api/home.Cityvideo/cancellove");
    }

    /**
     * The flags must be set before initRequest, because getStringHashMap reads isRefresh when it
     * builds the parameters.
     */
    private void refresh() {
        isRefresh = true;
        this.refreshType = 1;
        initRequest();
    }

    private void loadMore() {
        isRefresh = false;
        this.refreshType = 2;
        initRequest();
    }

    /**
     * A refresh indicator closes after a 1000 ms delay and load-more closes at once; while
     * refreshType is still 0, neither is called.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A network failure and a non-zero code both produce a toast; only code "0" flips isFollow and
     * the row's attention flag to "1".
     */
    private void addAttention(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(MyApplication.getAppContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.add_attention_success);
                    isFollow = true;
                    mAdapter.setAttentionChange(position, "1");
                } else {
                    ToastUtils.showToast(MyApplication.getAppContext(), bean.getMsg());
                }
            }
        }, "post", initParams(), "api/home.Cityvideo/attention");
    }

    /**
     * A non-zero code shows the failure toast, while a network failure is silent and leaves
     * isFollow unchanged.
     */
    private void cancelAttention(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.cancel_attention_success);
                    isFollow = false;
                    mAdapter.setAttentionChange(position, "0");
                } else {
                    ToastUtils.showToast(MyApplication.getAppContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", initParams(), "api/home.Cityvideo/cancelattention");
    }

    /**
     * A new map is built on each call, so the request carries whatever video_id holds at that
     * moment.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", video_id);
        return params;
    }

    /**
     * Fetches the server's view of the current video_id and copies its attention, love and comment
     * values into row postsion. isFollow and isLove become true only when the matching field
     * equals "1".
     */
    private void getSeeVideoChange(final int postsion) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    CityVideoBean data1 = bean.getData();
                    if (data1.getIs_attention().equals("1")) {
                        isFollow = true;
                    } else {
                        isFollow = false;
                    }
                    if (data1.getIs_love().equals("1")) {
                        isLove = true;
                    } else {
                        isLove = false;
                    }
                    mAdapter.setAttentionChange(postsion, data1.getIs_attention());
                    mAdapter.setLoveChange(postsion, data1.getLove_num(), data1.getIs_love());
                    mAdapter.setCommentNumChange(postsion, data1.getComment_num());
                }
            }


            @Override
            public void onFail(Object data) {
            }
        }, "post", initParams(), "api/home.Cityvideo/click");
    }

    /**
     * Takes a child index, not an adapter position, and returns when no child exists there. It
     * stops the row's VideoView, shows the thumbnail and hides the play icon.
     */
    private void releaseVideo(int index) {
        View itemView = mRecyclerList.getChildAt(index);
        if (itemView == null) return;
        VideoView textureVideoView = itemView.findViewById(R.id.video_view);
        ImageView imgThumb = itemView.findViewById(R.id.img_thumb);
        ImageView imgPlay = itemView.findViewById(R.id.img_play);
        textureVideoView.stopPlayback();
        imgThumb.animate().alpha(1).start();
        imgPlay.animate().alpha(0).start();
    }


    /**
     * Both outcomes close the refresh indicator first. Data changes only for code "0" with a
     * non-empty list, so an empty page leaves the adapter and request_id as they were.
     */
    private void initRequest() {
        HashMap<String, String> params = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    List<CityVideoBean> list = bean.getData().getList();
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // For example, a refreshed page of 20 items leaves request_id equal to
                        // item 19's _request_id, and the next load-more sends that value.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                CityVideoBean bean1 = list.get(i);
                                request_id = bean1.get_request_id();
                            }
                            // On a refresh, the first item of the page sets the shared flags and video_id.
                            if (i == 0 && isRefresh) {
                                CityVideoBean bean1 = list.get(i);
                                if (bean1.getIs_attention().equals("1")) {
                                    isFollow = true;
                                } else {
                                    isFollow = false;
                                }
                                if (bean1.getIs_love().equals("1")) {
                                    isLove = true;
                                } else {
                                    isLove = false;
                                }
                                video_id = bean1.getVideo_id();
                            }
                        }
                    }
                }
                // Checked separately from "0", so this code shows the VIP dialog without changing
                // the list.
                if ("1010".equals(bean.getCode())) {
                    showOpenVipDialog();
                }
            }
        }, "post", params, "api/home.Cityvideo/lists");
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> params = new HashMap<>();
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
        // Playback is paused before the foreground flag is cleared; the pause is skipped if no row
        // has been bound yet.
        setHiddenPause();
        AppPrefs.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only runs once the layout listener has bound a row. It restarts playback and fetches the
        // current item's state again, because it may have changed while the screen was away.
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
            imgPlay.animate().alpha(0f).start();
            getSeeVideoChange(mItemPosition);
        }
        AppPrefs.getInstance().putBoolean("is_in_live_room", true);
    }

    private void setHiddenPause() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1f).start();
        }
    }

    /**
     * Delivered on the main thread. "hidden_pause" always pauses, while "hidden_onresume" restarts
     * playback only when AppConfig.liveRoomFlag equals AppConfig.currentRoomFlag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String status) {
        if ("hidden_pause".equals(status)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(status) && AppConfig.liveRoomFlag.equals(AppConfig.currentRoomFlag)) {
            setHiddenStart();
        }
    }

    /**
     * Mirrors setHiddenPause: it starts the bound video and hides the play icon, and does nothing
     * before a row is bound.
     */
    private void setHiddenStart() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the most recently bound row's video is stopped.
        if (textureVideoView != null) {
            textureVideoView.stopPlayback();
        }
    }
}
