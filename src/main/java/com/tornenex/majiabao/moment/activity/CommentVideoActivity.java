/*
 * Shows a category's videos as a vertical, one-item-per-page list, loaded 20 at a time from the
 * lists endpoint, with pull-to-refresh and load-more. The current item is tracked by video_id and
 * mItemPosition. The first page sets them, and so do the snap helper on a fling and the scroll
 * listener when scrolling stops. Each change calls getSeeVideoChange, which fetches that item's
 * follow, like and comment state into the adapter and into isFollow and isLove. Those flags decide
 * whether a tap adds or cancels. A global layout listener binds the current item's video view and
 * play icon, which lifecycle callbacks and bus events then pause and resume.
 */
package com.tornenex.majiabao.moment.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.view.PlayDialog;
import com.tornenex.majiabao.common.OnRefreshListener;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.majiabao.common.bean.CityVideoBean;
import com.tornenex.majiabao.common.bean.CountBean;
import com.tornenex.majiabao.common.view.SelectMoreDialog;
import com.tornenex.iol.view.TextureVideoView;
import com.tornenex.majiabao.moment.R;
import com.tornenex.majiabao.moment.adapter.CommentVideoAdapter;
import com.tornenex.majiabao.moment.fragment.CommentDialogFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentVideoActivity extends BaseActivity {

    RecyclerView mRecyclerList;
    SmartRefreshLayout refreshLayout;
    ImageView ivClose;
    /**
     * One pair of flags for the whole screen, describing only the current item; item taps read
     * them to choose between the add and cancel requests.
     */
    private boolean isLove;
    private boolean isFollow;
    private CommentVideoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Id of the current item. initParams sends it as "video_id" in every per-video request; it
     * starts as the string extra "position_tag".
     */
    private String video_id;
    /**
     * Category id, sent as "cate_id" with every list request.
     */
    private String mId;
    private View view;
    private View imgThumb;
    private View imgPlay;
    boolean isPlaying = true;
    private PlayDialog playDialog;
    /**
     * 0 for the first load, 1 for pull-to-refresh, 2 for load-more; finishRefresh uses it to stop
     * the matching indicator, and 0 stops none.
     */
    private int refreshType = 0;
    /**
     * Paging cursor: the "_request_id" of the last item in the latest non-empty page, sent on
     * load-more; a refresh sends "0" instead.
     */
    private String request_id = "0";
    /**
     * True for the first load and for pull-to-refresh, so the page replaces the data and the
     * cursor restarts at "0"; false appends.
     */
    private boolean isRefresh = true;
    private SelectMoreDialog selectMoreDialog;
    /**
     * Author uid the cached SelectMoreDialog was built for.
     */
    private String toUid;
    private int postsion;
    private PagerSnapHelper pagerSnapHelper;
    private TextureVideoView textureVideoView;
    /**
     * Adapter index of the current item.
     */
    private int mItemPosition;
    private CommentDialogFragment mCommentFragment;
    /**
     * Position the comment dialog was opened for, so its refresh callback reloads that item's
     * counts.
     */
    private int mCommentsPosition;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Index of the item shown first. The extra holds the video id, a string, so this is 0 until
        // the first page finds that video; the snap helper keeps it in step afterwards.
        mItemPosition = getIntent().getIntExtra("position_tag", 0);
    }

    @Override
    public int initContentView() {
        return R.layout.comment_video_activity;
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerList = findViewById(R.id.recycler_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        ivClose = findViewById(R.id.iv_close);
    }

    @Override
    public void initData() {
        super.initData();
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentVideoActivity.this.finish();
            }
        });
        // Same "position_tag" key that getBundleData reads as an int; here it is read as the video
        // id to find in the first page.
        video_id = getIntent().getStringExtra("position_tag");
        mId = getIntent().getStringExtra("ID");
        mAdapter = new CommentVideoAdapter();
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // With no item animator, the per-position updates the adapter receives redraw without the
        // default change animation.
        mRecyclerList.setItemAnimator(null);
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Runs on a fling. The result becomes the current position even when it falls
                // outside the loaded data, but the id and the state request are only updated when
                // it indexes into that data.
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                mItemPosition = targetSnapPosition;
                if(mAdapter.getData()!=null && mAdapter.getData().size()>0 && targetSnapPosition<mAdapter.getData().size()){
                    video_id = mAdapter.getData().get(targetSnapPosition).getVideo_id();
                    getSeeVideoChange(targetSnapPosition);
                }
                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // A slow drag snaps without a fling, so the item settled on after any scroll becomes the
        // current item too.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Act only once the scroll has settled on an item.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                View snapView = pagerSnapHelper.findSnapView(mLayoutManager);
                if (snapView == null) {
                    return;
                }
                int position = mLayoutManager.getPosition(snapView);
                if (mAdapter.getData() != null && position != RecyclerView.NO_POSITION && position < mAdapter.getData().size()
                        && !TextUtils.equals(video_id, mAdapter.getData().get(position).getVideo_id())) {
                    mItemPosition = position;
                    video_id = mAdapter.getData().get(position).getVideo_id();
                    getSeeVideoChange(position);
                }
            }
        });
        // Runs with isRefresh true and refreshType 0, so the first page replaces the data and no
        // indicator is stopped.
        initRequest();
        initListener();
    }

    private void initListener() {
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getChildAt indexes attached children, not adapter positions, so the child is
                // mItemPosition minus the first visible position: current 5 with 4 first visible
                // gives child 1. A child that is not attached yields null and nothing is rebound.
                View viewByPosition = mLayoutManager.getChildAt(mItemPosition - mLayoutManager.findFirstVisibleItemPosition());
                if (viewByPosition != null) {
                    // Rebinding on every layout pass makes the shared video fields follow the
                    // current item, so pause, resume and destroy act on it.
                    textureVideoView = viewByPosition.findViewById(R.id.texture_view);
                    imgPlay = viewByPosition.findViewById(R.id.img_play);
                    imgThumb = viewByPosition.findViewById(R.id.img_thumb);
                    // A tap on the thumbnail toggles playback, fading the play icon in when
                    // pausing and out when starting.
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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
                int viewId = view.getId();
                if (viewId == R.id.iv_attention || viewId == R.id.iv_exmine_follow) {
                    // isFollow reflects the current item as last fetched, not necessarily the
                    // tapped position.
                    if (isFollow) {
                        cancelAttention(position);
                    } else {
                        addAttention(position);
                    }
                } else if (viewId == R.id.tv_love || viewId == R.id.exmine_iv_love) {
                    if (isLove) {
                        cancelLove(position);
                    } else {
                        addLove(position);
                    }
                } else if (viewId == R.id.tv_comments || viewId == R.id.exmine_iv_msg) {
                    // Remembered so the dialog's refresh callback reloads this item after comments
                    // change.
                    mCommentsPosition = position;
                    // The fragment is created once and reused; its params are reset to the current
                    // video_id on each open.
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
                } else if (viewId == R.id.exmine_iv_more) {
                    String uid = mAdapter.getData().get(position).getUid();
                    // A new dialog is built only when the tapped author differs from the one the
                    // cached dialog was made for.
                    if (selectMoreDialog == null || !TextUtils.equals(toUid, uid)) {
                        selectMoreDialog = new SelectMoreDialog(CommentVideoActivity.this, uid);
                    }
                    toUid = uid;
                    selectMoreDialog.show();
                } else if (viewId == R.id.head_img) {
                    if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                        if (mAdapter.getData().size() > position) {
                            // The profile screen is named by a class-name string and receives the
                            // tapped item's author uid as "square_to_uid".
                            ComponentName componentName = new ComponentName(CommentVideoActivity.this, "com.tornenex.majiabao.nearby.activity.VestPersonDataActivity");
                            Intent intent = new Intent();
                            intent.setComponent(componentName);
                            intent.putExtra("square_to_uid", mAdapter.getData().get(position).getUid());

                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Pull-to-refresh and load-more both go through methods that set isRefresh and refreshType
        // before calling initRequest.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Posts a like for the current video_id. On code "0", it writes the returned love_num and flag
     * "1" to the item at position and sets isLove; any other code and network failure change
     * nothing.
     */
    private void addLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = jsonParser.fromJson((String) obj, type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    bean.getData().getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position, bean.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object code) {

            }
        }, "post", initParams(), "api/home.Cityvideo/love");
    }

    /**
     * Removes the like for the current video_id. On code "0", it writes the returned love_num and
     * flag "0" to the item at position and clears isLove.
     */
    private void cancelLove(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = jsonParser.fromJson((String) obj, type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    isLove = false;
                    mAdapter.setLoveChange(position, bean.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object code) {

            }
        }, "post", initParams(), "api/home.Cityvideo/cancellove");
    }

    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        initRequest();
    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initRequest();
    }

    /**
     * Called first in both request callbacks. Type 1 closes the refresh header after a 1000 ms
     * delay, type 2 closes the load-more footer, and the first load (0) closes neither.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Follows the current video's author. Success shows a toast, marks the item at position with
     * "1" and sets isFollow; a non-"0" code shows the server's message and a network failure shows
     * a failure toast.
     */
    private void addAttention(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                BaseBean result = jsonParser.fromJson((String) obj, BaseBean.class);
                String code = result.getCode();
                if ("0".equals(code)) {
                    Toast.makeText(CommentVideoActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = true;
                    mAdapter.setAttentionChange(position, "1");
                } else {
                    Toast.makeText(CommentVideoActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object code) {
                Toast.makeText(CommentVideoActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", initParams(), "api/home.Cityvideo/attention");
    }

    /**
     * Unfollows. Success shows a toast, marks the item "0" and clears isFollow; a non-"0" code
     * shows a fixed failure toast, and a network failure is silent.
     */
    private void cancelAttention(final int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                BaseBean result = jsonParser.fromJson((String) obj, BaseBean.class);
                if ("0".equals(result.getCode())) {
                    Toast.makeText(CommentVideoActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    isFollow = false;
                    mAdapter.setAttentionChange(position, "0");
                } else {
                    Toast.makeText(CommentVideoActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object code) {

            }
        }, "post", initParams(), "api/home.Cityvideo/cancelattention");
    }

    /**
     * A one-entry map with the current video_id. The love, attention and click requests all build
     * their body from it, so they target whatever video is current at call time, whatever position
     * they later update.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", video_id);
        return params;
    }

    /**
     * Posts a "click" for the current video_id. On code "0", it sets both flags and writes
     * attention, like count, like flag and comment count into the item at position. Only "1"
     * counts as true; any other value clears the flag.
     */
    private void getSeeVideoChange(final int position) {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> bean = jsonParser.fromJson((String) obj, type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    CityVideoBean data = bean.getData();
                    if (data.getIs_attention().equals("1")) {
                        isFollow = true;
                    } else {
                        isFollow = false;
                    }

                    if (data.getIs_love().equals("1")) {
                        isLove = true;
                    } else {
                        isLove = false;
                    }

                    mAdapter.setAttentionChange(position, data.getIs_attention());
                    mAdapter.setLoveChange(position, data.getLove_num(), data.getIs_love());
                    mAdapter.setCommentNumChange(position, data.getComment_num());
                }

            }

            @Override
            public void onFail(Object code) {
            }
        }, "post", initParams(), "api/home.Cityvideo/click");
    }

    /**
     * Fetches one page with the cursor chosen by isRefresh and merges it into the adapter.
     */
    private void initRequest() {
        HashMap<String, String> params = getStringHashMap();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> homeData = jsonParser.fromJson((String) obj, type);
                String code = homeData.getCode();
                if ("0".equals(code)) {
                    List<CityVideoBean> list = homeData.getData().getList();
                    // An empty or missing list leaves the data and request_id untouched, so the
                    // next load-more sends the same cursor again.
                    if (list != null && list.size() > 0) {
                        // A refresh replaces the data. A load-more appends to the adapter's list
                        // and redraws all of it.
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.getData().addAll(list);
                            mAdapter.notifyDataSetChanged();
                        }
                        for (int i = 0; i < list.size(); i++) {
                            // The cursor comes from the page's last item: in a page of 20 it is
                            // list.get(19)'s _request_id.
                            if (i == list.size() - 1) {
                                CityVideoBean vestBean = list.get(i);
                                request_id = vestBean.get_request_id();
                            }
                            // On refresh, if the current video is in this page, scroll to its
                            // index with no offset and make that index current. mItemPosition then
                            // equals i, so the block below seeds the flags from that item in the
                            // same pass.
                            if (isRefresh && TextUtils.equals(video_id, list.get(i).getVideo_id())) {
                                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerList.getLayoutManager();
                                layoutManager.scrollToPositionWithOffset(i, 0);
                                layoutManager.setStackFromEnd(false);
                                mItemPosition = i;
                            }
                            // Flags are seeded from the item shown (the first unless the video
                            // was found above). getSeeVideoChange updates them on the next snap.
                            if (isRefresh && i == mItemPosition) {
                                CityVideoBean data = list.get(i);
                                if (data.getIs_attention().equals("1")) {
                                    isFollow = true;
                                } else {
                                    isFollow = false;
                                }

                                if (data.getIs_love().equals("1")) {
                                    isLove = true;
                                } else {
                                    isLove = false;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object code) {
                finishRefresh();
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
        params.put("cate_id", mId);
        return params;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen pauses the bound video and shows the play icon.
        setHiddenPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until a layout pass has bound a video view. Otherwise it restarts playback
        // and refetches the current item's state, so changes made while away show up.
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
            imgPlay.animate().alpha(0f).start();
            getSeeVideoChange(mItemPosition);
        }
    }

    private void setHiddenPause() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1f).start();
        }
    }


    /**
     * Bus events arrive on the main thread, so view calls are safe to make here. "hidden_pause"
     * pauses; "hidden_onresume" resumes only when the AppConfig tag equals its on-resume value;
     * other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String str) {
        if ("hidden_pause".equals(str)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(str)) {
            if (AppConfig.HIDDEN_ON_RESUME_TAG.equals(AppConfig.ON_RESUME_VALUE)) {
                setHiddenStart();
            }
        }
    }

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
        // Releases the player of the last bound item when the screen is destroyed.
        if (textureVideoView != null) {
            textureVideoView.stopPlayback();
        }
    }
}
