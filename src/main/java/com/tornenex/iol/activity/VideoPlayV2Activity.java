/*
 * Shows the videos passed in the launching intent as a vertically snapping list that opens at a
 * given index and plays one page at a time. The snap helper's overrides keep currentPosition
 * updated. On every layout pass a listener looks up the child at that index and keeps its video
 * view, play icon and thumbnail in fields. Pause, resume and destroy callbacks, plus hidden-state
 * messages from EventBus, act on the page through those fields and skip when none has been found
 * yet. getBundleData must fill the list and start index before initView builds the adapter and
 * scrolls.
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

public class VideoPlayV2Activity extends BaseActivity {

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
        // The unchecked cast trusts the "urls" extra to hold a list of MyVideoItemBean; the list
        // goes to the adapter as it is.
        videoUrlList = (List<MyVideoItemBean>) getIntent().getSerializableExtra("urls");
        // A missing "position" extra gives 0, so the first video is shown.
        currentPosition = getIntent().getIntExtra("position", 0);
        displayWidth = ScreenUtils2.getScreenWidth(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Frees the players the JCVideoPlayer library keeps; the bound TextureVideoView is paused,
        // started and stopped elsewhere in this class.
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
        // Removing the item animator lets item changes appear at once instead of being animated.
        recyclerView.setItemAnimator(null);
        // Records the fling's snap target, or the page a drag settles on, so later layout passes
        // bind the page being landed on.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                // A null snap view, as with no children laid out, leaves currentPosition at its
                // previous value.
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    currentPosition = layoutManager.getPosition(snapView);
                }
                return snapView;
            }
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // The index is stored as the base class returns it and passed back unchanged, so
                // paging itself is not altered.
                int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                currentPosition = position;
                return position;
            }
        };
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // An immediate scroll rather than a smooth one, so the first layout already shows the
        // start page.
        recyclerView.scrollToPosition(currentPosition);
        initListener();

    }


    private void initListener() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The layout manager indexes only attached children, so the first visible adapter
                // position is subtracted: for currentPosition 7 with item 6 first visible, child 1
                // is read. When the difference falls outside the attached children, the result is
                // null and nothing is rebound.
                View view = linearLayoutManager.getChildAt(currentPosition - linearLayoutManager.findFirstVisibleItemPosition());
                if (view != null) {
                    // Overwritten on each pass, so these fields follow the page at currentPosition
                    // as of the latest layout.
                    textureVideoView = view.findViewById(R.id.texture_view);
                    imgPlay = view.findViewById(R.id.img_play);
                    imgThumb = view.findViewById(R.id.img_thumb);
                    // Setting the listener on every pass replaces any earlier one on the same
                    // thumbnail view.
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap flips playback: pausing shows the play icon at alpha 1,
                            // starting hides it at alpha 0, and isPlaying follows.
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
                    // Any child click except the back control falls through with no effect.
                    case R.id.rl_back:
                        finish();
                        break;
                }
            }
        });
    }

    private void setHiddenPause() {
        // Both fields are null until a layout pass binds a page, so a pause message before that
        // does nothing.
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1).start();
        }
    }


    /**
     * Holds the last pause or start sent to the bound video view; it is true before any is sent.
     */
    boolean isPlaying = true;

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume nothing is bound yet, so playback restarts here only when the
        // activity comes back later.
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
            // The resume message is acted on only while the current tab tag equals the video tab
            // tag; any other message string is ignored.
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
            // Stops the video view from the latest bound page; with none bound, destroy does no
            // playback work.
            textureVideoView.stopPlayback();
        }
    }

    private String shareUrl;
    private String shareTitle;
    private String shareSubTitle;
    private String shareLogo;
    /**
     * Created in initView; its overrides and getBundleData are the only code that writes
     * currentPosition.
     */
    private PagerSnapHelper pagerSnapHelper;
    private String video_id;

    private int mItemPosition;

    private int refreshType = 0;

    private String request_id = "0";


    private boolean isRefresh = true;
}
