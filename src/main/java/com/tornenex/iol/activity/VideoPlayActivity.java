/*
 * Plays the list of videos passed in the launching intent as a vertical pager, one page per video,
 * starting at a requested index. A snap helper keeps currentPosition on the page being landed on.
 * A global layout listener uses that index to store the page's video view, play icon and thumbnail
 * in fields. The lifecycle callbacks and the EventBus handler then pause, start or stop playback
 * only through those fields, so they do nothing until a layout pass has bound a page. initView
 * relies on getBundleData having already filled the list and the start index.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ScreenUtils2;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.VideoPlayerViewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.majiabao.moment.fragment.CommentDialogFragment;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.ShareDialog;
import com.tornenex.iol.view.TextureVideoView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private List<MyVideoItemBean> videoUrlList;
    private VideoPlayerViewAdapter videoPlayerViewAdapter;
    private int currentPosition;
    private int displayWidth;
    private int currentGameOffset;

    private TextureVideoView textureVideoView;
    private LinearLayoutManager linearLayoutManager;
    private View imgThumb;
    private View imgPlay;
    private boolean isFollow;
    private boolean isLove;


    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The list comes from a Serializable extra under "urls" and is cast without a check;
        // whatever it holds is handed to the adapter in initView.
        videoUrlList = (List<MyVideoItemBean>) getIntent().getSerializableExtra("urls");
        // Without a "position" extra the pager opens on the first item, index 0.
        currentPosition = getIntent().getIntExtra("position", 0);
        displayWidth = ScreenUtils2.getScreenWidth(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Releases the players tracked by the JCVideoPlayer library; the page's TextureVideoView
        // is handled separately by onResume, the hidden-state handlers and onDestroy.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void initView() {
        super.initView();
        videoPlayerViewAdapter = new VideoPlayerViewAdapter();
        videoPlayerViewAdapter.setNewData(videoUrlList);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        videoPlayerViewAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With no item animator, item changes are applied without animation.
        recyclerView.setItemAnimator(null);
        // Both overrides store the index they compute in currentPosition and return it unchanged,
        // so snapping works as in a plain PagerSnapHelper while the activity learns which page is
        // current.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                currentPosition = position;
                return position;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                // The base class gives null when no child can be snapped to; the last known index
                // is then kept.
                if (snapView != null) {
                    currentPosition = layoutManager.getPosition(snapView);
                }
                return snapView;
            }
        };
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // Jumps to the requested start item without a smooth scroll, so the first layout pass lays
        // out that page.
        recyclerView.scrollToPosition(currentPosition);
        initListener();

    }


    private void initListener() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Turns the adapter index into an index among laid-out children: with
                // currentPosition 5 and first visible item 4, child 1 is taken. An index outside
                // the laid-out children gives null, and that pass is skipped.
                View view = linearLayoutManager.getChildAt(currentPosition - linearLayoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    textureVideoView = view.findViewById(R.id.texture_view);
                    imgPlay = view.findViewById(R.id.img_play);
                    imgThumb = view.findViewById(R.id.img_thumb);
                    // Each pass sets the listener again, which replaces any listener left on the
                    // same thumbnail by an earlier pass.
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the thumbnail toggles playback: pausing fades the play icon
                            // in to alpha 1, starting fades it out to alpha 0, and isPlaying
                            // records the new state.
                            if (textureVideoView.isPlaying()) {
                                imgPlay.animate().alpha(1).start();
                                textureVideoView.pause();
                                isPlaying = false;
                            } else {
                                imgPlay.animate().alpha(0).start();
                                textureVideoView.start();
                                isPlaying = true;
                            }
                        }
                    });
                }
            }
        });
        videoPlayerViewAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only the back control is handled; other child ids do nothing.
                    case R.id.rl_back:
                        finish();
                        break;
                }
            }
        });
    }

    private void setHiddenPause() {
        // Both views stay null until a layout pass has found the current page, so an earlier pause
        // message is ignored.
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1).start();
        }
    }


    boolean isPlaying = true;

    @Override
    public void onResume() {
        super.onResume();
        // At the first resume no page is bound yet, so this restart only takes effect on later
        // resumes, for example after returning from another screen.
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0).start();
            imgPlay.animate().alpha(0).start();
        }
    }


    @Override
    public int initContentView() {
        return R.layout.video_play;
    }

    /**
     * Pauses or resumes playback when the hosting page is hidden or shown again.
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message) {
        if ("hidden_pause".equals(message)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(message)) {
            // A resume message restarts playback only while the video tab is the current tab;
            // strings other than the two handled ones change nothing.
            if (AppConfig.currentTabTag.equals(AppConfig.videoTabTag)) {
                setHiddenStart();
            }
        }
    }

    private void setHiddenStart() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0).start();
        }
    }

    private int mCoin;
    private CommentDialogFragment mCommentFragment;
    private int postsion;
    private ShareDialog shareDialog;
    private String toUid;
    private int callType;
    private BaseDialog dialog;
    private int mSharePosition;
    private int mCommentsPosition;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textureVideoView != null) {
            // Stops only the page bound by the latest layout pass; if no pass ever found a page,
            // there is nothing to stop.
            textureVideoView.stopPlayback();
        }
    }

    private String shareUrl;
    private String shareTitle;
    private String shareSubTitle;
    private String shareLogo;
    private PagerSnapHelper pagerSnapHelper;
    private String video_id;

    private int mItemPosition;

    private int refreshType = 0;

    private String request_id = "0";


    private boolean isRefresh = true;
}
