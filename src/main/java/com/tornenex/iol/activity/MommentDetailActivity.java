/*
 * Shows one moment passed in through the launching Intent: the author header, text, images or a
 * video, like and comment counts, and the comment list. initData reads the extras, fills the views
 * through initUI, reports a view to the server, and opens the comment input right away when mType
 * is "2". Every click goes through one onClick switch, which handles like/unlike, commenting, the
 * author's profile, delete or report/block, and expanding or collapsing the comments. Server
 * replies update momentBean and the views in place. Newly posted comments reach the greenrobot
 * EventBus subscriber setUpdateItem, which appends them to the shared commentAdapter.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CommentExmineNewAdapter;
import com.tornenex.iol.adapter.ImageAdapter;
import com.tornenex.iol.adapter.ImageOneAdapter;
import com.tornenex.iol.adapter.VideoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.popup.CustomEditTextBottomPopup;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.MediumBoldTextView;
import com.lxj.xpopup.XPopup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every clickable view wired in initUI uses this activity as its listener, so all click handling
 * lives in the single onClick switch.
 */
public class MommentDetailActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.rlly_avator)
    RelativeLayout rllyAvator;
    @BindView(R.id.tv_name)
    MediumBoldTextView tvName;
    @BindView(R.id.ll_sex_age)
    LinearLayout llSexAge;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.img_report)
    ImageView imgReport;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.img_live)
    ImageView imgLive;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.image_rv)
    RecyclerView imageRv;
    @BindView(R.id.tv_moment_number)
    TextView tvMomentNumber;
    @BindView(R.id.tv_comments)
    TextView tvComments;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.comments_rv)
    RecyclerView commentsRv;
    @BindView(R.id.rl_open_close)
    RelativeLayout rlOpenClose;
    @BindView(R.id.tv_open_close)
    TextView tvOpenClose;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.ll_common)
    LinearLayout llCommon;
    @BindView(R.id.ll_contain)
    LinearLayout llContain;

    /**
     * Tag string held for this screen.
     */
    public String CTAG = "MommentDetailActivity0";
    /**
     * Read once when the activity object is built, defaulting to "" when no uid is stored;
     * comment-name clicks compare against it to avoid replying to yourself.
     */
    private String myUid = UserPrefs.getInstance().getString("user_uid", "");
    /**
     * The moment being shown, set in initData before initUI reads it; the like handlers and
     * setUpdateItem change its is_love and comment_num so later clicks see the updated state.
     */
    MomentsListBean.ListBean momentBean;
    CommentExmineNewAdapter commentAdapter;
    private BaseDialog dialog;
    /**
     * Replaced by the "mType" extra in initData; "2" opens the comment popup on start and "1"
     * makes back reopen MomentListActivity. The launcher must supply it, because equals is called
     * on it directly.
     */
    private String mType = "0" ;
    /**
     * Only used to forward "uid" and "nickname" to MomentListActivity when leaving with mType "1".
     */
    private String mUid,mNickname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The extras must be read before initUI, because every view is filled from momentBean; dialog
     * is built here so the report and delete clicks can use it.
     */
    @Override
    public void initData() {
        super.initData();
        mType = getIntent().getStringExtra("mType");
        mUid = getIntent().getStringExtra("mUid");
        mNickname = getIntent().getStringExtra("mNickname");
        momentBean = (MomentsListBean.ListBean) getIntent().getSerializableExtra("moment");
        dialog = new BaseDialog(this);
        initUI();
        // Sent each time this screen initializes; the reply is ignored, so the shown count is not
        // refreshed from it.
        addShowNum(momentBean.getId());
        // The comment popup opens only for mType "2", with the keyboard raised automatically.
        if (mType.equals("2"))
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(Boolean.valueOf(false))
                .asCustom(new CustomEditTextBottomPopup(this,
                        momentBean, 0)).show();
    }


    /**
     * Fills the header, text, counters and media from momentBean, attaches the click listeners and
     * builds the comment list.
     */
    private void initUI() {
        ImageLoader.with(this).load(momentBean.getAvatar()).into(ivHead);
        tvName.setText(momentBean.getNickname());
        tvContent.setText(momentBean.getContent());
        tvTime.setText(momentBean.getTime_format());
        tvAge.setText(momentBean.getAge());
        tvLook.setText(momentBean.getShow_num());

        // Sex "1" gets the male badge; any other value, including empty, gets the female one.
        if (TextUtils.equals(momentBean.getSex(), "1")) {
            llSexAge.setBackgroundResource(R.drawable.bg_man_sex_age);
            imgSex.setImageResource(R.mipmap.icon_man);
        } else {
            llSexAge.setBackgroundResource(R.drawable.bg_woman_sex_age);
            imgSex.setImageResource(R.mipmap.icon_woman);
        }
        // LevelUtils picks the level badge background from both sex and level.
        tvLevel.setBackgroundResource(LevelUtils.getLevelImage(momentBean.getSex(), momentBean.getLevel()));
        tvLevel.setText(momentBean.getLevel());
        // The level is hidden only when the moment's author has sex "2" and the viewer's stored
        // gender is "1"; every other pair shows it.
        if (momentBean.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.VISIBLE);
        }

        // The type label is shown only when is_interaction is exactly "1".
        if (momentBean.getIs_interaction().equals("1")) {
            tvType.setVisibility(View.VISIBLE);
        } else {
            tvType.setVisibility(View.GONE);
        }

        // A non-empty count must parse as an integer, because parseInt runs before the comparison.
        // Empty, zero or negative values all display "评论 0".
        if (!TextUtils.isEmpty(momentBean.getComment_num()) && Integer.parseInt(momentBean.getComment_num()) > 0) {
            tvComments.setText("评论 " + momentBean.getComment_num());
        }else {
            tvComments.setText("评论 0");
        }

        // Only is_love "0" shows the un-liked icon; any other value shows the liked one. The count
        // text is the same in both branches.
        if ("0".equals(momentBean.getIs_love())) {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_un_love);
            tvLove.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvLove.setText("点赞 " + momentBean.getLove_count());

        } else {
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_love);
            tvLove.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvLove.setText("点赞 " + momentBean.getLove_count());

        }
        ivBack.setOnClickListener(this);

        tvLove.setOnClickListener(this);
        tvComments.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        rlOpenClose.setOnClickListener(this);


        if (!TextUtils.isEmpty(momentBean.getVideo_url())) {
            setVideoRecycerList();
        } else {
            setImageRecycerList();
        }
        // This block decides the final media layout. A non-empty video_url gets the single video
        // cover, exactly one image gets the full-width single-image layout, and any other image
        // count gets the three-column grid.
        if (!TextUtils.isEmpty(momentBean.getVideo_url())) {
            setVideoRecycerList();
        } else {
            if (momentBean.getImgs().size() == 1){
                setImageOneRecycerList();
            }else {
                setImageRecycerList();
            }
        }


        // The comment list is built last, after the listeners are in place.
        setMommentRecyclerList();
    }


    /**
     * Shows only the first image in a vertical list. A tap opens the photo browser with the
     * moment's full image list at the tapped position, which is always 0 here.
     */
    private void setImageOneRecycerList() {
        ImageOneAdapter adapter = new ImageOneAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        imageRv.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(imageRv);
        // Clears spacing left by an earlier grid setup. Index 0 is enough because each media
        // setter adds at most one decoration.
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }
        imageRv.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        list.add(momentBean.getImgs().get(0));
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> browserPhoto(position, momentBean.getImgs()));
    }

    /**
     * Lays the images out three per row, with spacing of 6dp converted to pixels for this screen.
     */
    private void setImageRecycerList() {
        ImageAdapter adapter = new ImageAdapter();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageRv.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(imageRv);
        // Any decoration from an earlier call is removed first, so calling this twice does not
        // stack spacing.
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }
        imageRv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 6), false));
        imageRv.setAdapter(adapter);
        adapter.setNewData(momentBean.getImgs());
        adapter.setOnItemClickListener((adapter1, view, position) -> browserPhoto(position, momentBean.getImgs()));
    }

    /**
     * Shows a single item built from the video cover URL; tapping it plays the moment's video
     * starting at index 0.
     */
    private void setVideoRecycerList() {
        VideoAdapter adapter = new VideoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        imageRv.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(imageRv);
        if (imageRv.getItemDecorationCount() > 0) {
            imageRv.removeItemDecorationAt(0);
        }

        imageRv.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        list.add(momentBean.getVideo_cover_url());
        adapter.setNewData(list);
        adapter.setOnItemClickListener((adapter1, view, position) -> playVideo(0, momentBean.getVideo_url(), momentBean.getVideo_cover_url(), momentBean.getVideo_time()));
    }

    /**
     * 播放视频
     *
     * @param position  位置
     * @param videoUrl  视频地址
     * @param coverUrl  封面地址
     * @param videoTime 视频时长
     */
    private void playVideo(int position, String videoUrl, String coverUrl, String videoTime) {
        // With no URL, a toast is shown and no player is started.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(this, "视频无法播放!");
            return;
        }
        // The player gets a one-item list holding cover, URL and duration, plus the index to start
        // from.
        Intent toVideoPlay = new Intent(this, VideoPlayActivity.class);
        ArrayList<MyVideoItemBean> list = new ArrayList<>();
        MyVideoItemBean videoItemBean = new MyVideoItemBean();
        videoItemBean.setImageUrl(coverUrl);
        videoItemBean.setVideoUrl(videoUrl);
        videoItemBean.setVideoTime(videoTime);
        list.add(videoItemBean);
        toVideoPlay.putExtra("urls", list);
        toVideoPlay.putExtra("position", position);
        startActivity(toVideoPlay);
    }

    /**
     * Opens PhotoSquareActivity on the given list, with position choosing the first photo shown.
     */
    private void browserPhoto(int position, List<String> photos) {
        Intent toPhotoSquare = new Intent(this, PhotoSquareActivity.class);
        // Copies the URLs into a fresh ArrayList so it can be passed under "photo_urls".
        List<String> photo_list = new ArrayList<>();
        for (int i = 0; i < photos.size(); i++) {
            photo_list.add(photos.get(i));
        }
        toPhotoSquare.putParcelableArrayListExtra("photo_urls", (ArrayList) photo_list);
        toPhotoSquare.putExtra("position", position);
        startActivity(toPhotoSquare);

    }

    /**
     * The comment list starts with every comment from momentBean and is hidden while there are
     * none; setUpdateItem makes it visible again.
     */
    private void setMommentRecyclerList() {
        commentsRv.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentExmineNewAdapter();
        commentsRv.setAdapter(commentAdapter);

        if (momentBean.getComment().size() <= 0) {
            commentsRv.setVisibility(View.GONE);
        } else {
            commentsRv.setVisibility(View.VISIBLE);
        }
        commentAdapter.setNewData(momentBean.getComment());
        // Tapping a comment's name opens a reply popup. It goes to the commenter unless that is
        // the viewer, otherwise to the reply target unless that is the viewer. When both are empty
        // or the viewer, nothing happens.
        commentAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after collapsing is only the
                // first two comments.
                MomentsListBean.ListBean.CommentBean commentBean = (MomentsListBean.ListBean.CommentBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_name:
                        if (!TextUtils.isEmpty(commentBean.getUid()) && !myUid.equals(commentBean.getUid())) {
                            new XPopup.Builder(MommentDetailActivity.this)
                                    .autoOpenSoftInput(true)
                                    .moveUpToKeyboard(Boolean.valueOf(false))
                                    .asCustom(new CustomEditTextBottomPopup(MommentDetailActivity.this,
                                            momentBean, commentBean.getUid(), commentBean.getNickname(), 0)).show();
                        } else if (!TextUtils.isEmpty(commentBean.getTo_uid()) && !myUid.equals(commentBean.getTo_uid())) {
                            new XPopup.Builder(MommentDetailActivity.this)
                                    .autoOpenSoftInput(true)
                                    .moveUpToKeyboard(Boolean.valueOf(false))
                                    .asCustom(new CustomEditTextBottomPopup(MommentDetailActivity.this,
                                            momentBean, commentBean.getTo_uid(), commentBean.getTo_nickname(), 0)).show();
                        }
                        break;

                }
            }
        });
    }

    /**
     * Supplies the layout resource for this screen.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_moment_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_love:
                // momentBean changes only after a successful reply, so this choice follows the
                // last confirmed like state. For example, is_love "0" sends a like.
                if (momentBean.getIs_love().equals("0")) {
                    setLoveChange(momentBean.getId());
                } else {
                    setUnLoveChange(momentBean.getId());
                }
                break;
            case R.id.iv_back:
                // Opened with mType "1", back first starts MomentListActivity for mUid; finish
                // runs in every case.
                if (mType.equals("1")){
                    Intent intent = new Intent(this, MomentListActivity.class);
                    intent.putExtra("uid", mUid);
                    intent.putExtra("nickname", mNickname);
                    startActivity(intent);
                }
               finish();
                break;
            case R.id.tv_comments:
                // Opens a comment popup on the moment itself rather than a reply to a comment.
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(Boolean.valueOf(false))
                        .asCustom(new CustomEditTextBottomPopup(this,
                                momentBean, 0)).show();
                break;
            case R.id.iv_head:
                // Tapping the author's avatar does nothing for your own moment or an author of
                // your own stored gender. For example, viewer gender "2" and author sex "2"
                // returns early, while author sex "1" seen by gender "2" opens
                // PersonalCenterActivity.
                String uid = UserPrefs.getInstance().getString("user_uid", "");
                String gender = UserPrefs.getInstance().getString("gender", "");

                if (TextUtils.equals(uid, momentBean.getUid())) {
                    return;
                }

                if (TextUtils.equals(momentBean.getSex(), "1") && momentBean.getSex().equals(gender)) {
                    return;
                }

                if (TextUtils.equals(momentBean.getSex(), "2") && momentBean.getSex().equals(gender)) {
                    return;
                }

                Intent intent = new Intent(this, PersonalCenterActivity.class);
                intent.putExtra("toUid", momentBean.getUid());
                startActivity(intent);
                // Passing 0 for both animations starts the profile with no transition.
                overridePendingTransition(0, 0);
                break;
            case R.id.lnly_report:
                // The uid is read again at click time. The owner gets the delete menu; everyone
                // else gets the report/block menu.
                String myUid = UserPrefs.getInstance().getString("user_uid", "");
                if (TextUtils.equals(myUid, momentBean.getUid())) {
                    // The menu callback closes the menu and opens a second confirmation dialog;
                    // delMomonts runs only from its "删除" button.
                    dialog.showMomentDel(momentBean.getId(), aBoolean ->{
                        MommentDetailActivity mdt = MommentDetailActivity.this;
                        dialog.dismissDialog();
                        BaseDialog baseDialog = new BaseDialog(mdt);
                        baseDialog.showCommonDialog("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delMomonts(momentBean.getId());
                                baseDialog.dismissDialog();
                            }
                        });
                    });
                } else {
                    // The report dialog's callback reuses the same dialog for a blacklist
                    // confirmation; "是" posts the author's uid to the block endpoint and closes
                    // it.
                    dialog.showBlankReport(momentBean.getUid(), false, new BaseDialog.MessageListener() {
                        @Override
                        public void getMessage(String message) {
                            dialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ApiClient.getInstance().request(addBlackCallBack, "post", initBlackParams(momentBean.getUid()), "api/User.Black/add");
                                    dialog.dismissDialog();
                                }
                            });
                        }
                    });

                }
                break;
            // Flips isShow. true shows every comment; false shows at most the first two. For
            // example, 5 comments show subList(0, 2), 1 comment shows subList(0, 1) and 0 comments
            // show an empty list.
            case R.id.rl_open_close:
                isShow = !isShow;
                if (isShow) {
                    commentAdapter.setNewData(momentBean.getComment());
                    commentAdapter.notifyDataSetChanged();
                    tvOpenClose.setText("收起");
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_show_open);
                    tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    // 收起时最多显示前两条评论
                    commentAdapter.setNewData(momentBean.getComment().subList(0, Math.min(2, momentBean.getComment().size())));
                    commentAdapter.notifyDataSetChanged();
                    tvOpenClose.setText("展开");
                    Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_moment_show_close);
                    tvOpenClose.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                break;
        }
    }
    /**
     * 删除动态
     */
    final void delMomonts(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The reply is read through toString before Gson parses it into BaseBean.
                BaseBean baseBean = new Gson().fromJson(o.toString(),BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(MommentDetailActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    Toast.makeText(MommentDetailActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        },"post",params,"api/Third.Moments/delMoments");
    }

    /**
     * Shared by every block request from this screen. On code "0" the screen closes, since its
     * author is now blocked; any other code shows a generic failure toast. The response must be a
     * String for the cast, and failures are ignored.
     */
    private ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object response) {
            BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(MommentDetailActivity.this, "已拉黑");
                finish();
            } else {
                ToastUtils.showToast(MommentDetailActivity.this, "操作失败");
            }
        }

        @Override
        public void onFail(Object o) {
        }
    };

    /**
     * Builds the block request body: just the target's uid under "to_uid".
     */
    private HashMap<String, String> initBlackParams(String toUid) {
        HashMap<String, String> pam = new HashMap<>();
        pam.put("to_uid", toUid);
        return pam;
    }

    /**
     * Runs on the main thread for each posted comment. The comment is appended and the count goes
     * up by one, e.g. comment_num "3" becomes 4. This needs comment_num to be empty or an integer string,
     * and it also re-shows the list that was hidden when there were no comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null) {
            // The new comment is appended to whatever data the adapter currently holds, collapsed
            // or not.
            commentAdapter.addData(commentBean);
            int count = (TextUtils.isEmpty(momentBean.getComment_num()) ? 0 : Integer.parseInt(momentBean.getComment_num())) + 1;
            momentBean.setComment_num("" + count);
            tvComments.setText("评论 " + count);
            commentsRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts false even though the full list is shown at first, so the first tap on rl_open_close
     * sets it true, keeps all comments and shows "收起".
     */
    boolean isShow = false;

    /**
     * 点赞更改
     */
    private void setUnLoveChange(String id) {
        // Posts moments_id to the cancellove endpoint; the reply is parsed as BaseBean wrapping
        // CountBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) response, type);
                // Only code "0" clears is_love and swaps the icon. The count shown comes from the
                // server's love_count rather than a local decrement, and a failed request leaves
                // everything as it was.
                if (baseBean.getCode().equals("0")) {
                    momentBean.setIs_love("0");
                    Drawable drawable = ContextCompat.getDrawable(MommentDetailActivity.this, R.mipmap.icon_moment_un_love);
                    tvLove.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvLove.setText("点赞 " + baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * Mirror of setUnLoveChange for the love endpoint. On code "0" it sets is_love to "1", shows
     * the liked icon and uses the server's love_count.
     */
    private void setLoveChange(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    momentBean.setIs_love("1");
                    Drawable drawable = ContextCompat.getDrawable(MommentDetailActivity.this, R.mipmap.icon_moment_love);
                    tvLove.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tvLove.setText("点赞 " + baseBean.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Third.Moments/love");
    }

    /**
     * 添加浏览数
     */
    public static void addShowNum(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        // Both callbacks are empty, so success and failure are ignored; the method is static and
        // touches no activity state.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Third.Moments/addShowNum");
    }
}
