/*
 * Runs a group chat screen. It loads paged message history from the server, prepends older pages
 * on pull-to-refresh, and appends live messages that arrive as EventBus socket events for the same
 * room. It sends text messages, with @-mentions rewritten into an upload format. It sends voice
 * notes and images by uploading them to OSS first and then posting the resulting URL. The screen
 * also hosts gift sending, a recharge dialog and a long-press menu for deleting, revoking, muting
 * and removing. chatRvNewList is the single list behind the message adapter, and requestId is the
 * paging cursor shared by history loads, socket pushes and the @-me list. initData must run before
 * onResume, because refeshMessage calls notifyDataSetChanged on an adapter that initData creates.
 */
package com.tornenex.iol.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatBottomRvAdapter;
import com.tornenex.iol.adapter.GroupChatAdapter;
import com.tornenex.iol.adapter.GroupItemPopAdapter;
import com.tornenex.iol.ait.AitEditText;
import com.tornenex.iol.ait.InsertData;
import com.tornenex.iol.ait.model.FormatRangBean;
import com.tornenex.iol.ait.model.RangBean;
import com.tornenex.iol.ait.model.UserBean;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;
import com.tornenex.iol.bean.GroupInfo;
import com.tornenex.iol.bean.GroupInfoBean;
import com.tornenex.iol.bean.GroupUserInfo;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.StopInputBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.dialog.GroupAtMeMsgListDialog;
import com.tornenex.iol.dialog.GroupAtMeUserListDialog;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VoiceBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.GlideUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;
import com.tornenex.iol.voice.PopupWindowFactory;
import com.tornenex.iol.voice.TimeUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click listener for the back, voice-toggle, group-info and @-me views, and as
 * the touch listener of the hold-to-talk button.
 */
public class ChatGroupChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.imgV_report)
    ImageView imgVReport;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.tv_stop_input)
    TextView tvStopInput;
    @BindView(R.id.group_chat_rv)
    RecyclerView groupChatRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.tv_number)
    TextView tvAtMeNum;
    @BindView(R.id.et_input_content)
    AitEditText etInputContent;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;
    @BindView(R.id.gift_img)
    GiftSurfaceView imgGift;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    @BindView(R.id.imgV_auth)
    ImageView imgVAuth;
    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.rlly_atMe)
    RelativeLayout rllyAtMe;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    /**
     * Holds the animated icon of the voice item most recently started by playVoice.
     */
    ImageView animationIv;
    /**
     * Paging cursor sent as _request_id. "0" asks for the newest page. parseGroupChatListData
     * replaces it with the first message of each loaded page, so the next pull-to-refresh asks for
     * messages before that one.
     */
    private String requestId = "0";
    /**
     * Page size sent as _rows for both the history list and the @-me list.
     */
    private String pageNum = "20";
    /**
     * Set to 1 only while a pull-to-refresh load is in flight. parseGroupChatListData uses it to
     * choose the scroll target, and cancelRefreshAndLoadMore uses it to decide whether to end the
     * refresh animation. It is reset to 0 after each parsed page.
     */
    int flag = 0;
    /**
     * Backing list of groupChatAdapter, ordered oldest to newest. History pages are inserted at
     * index 0 and socket messages are appended at the end. Adapter callback positions index
     * straight into it, so every change must be followed by a notify call.
     */
    List<MessageSocketBean> chatRvNewList = new ArrayList<>();
    Gson gson = new Gson();
    // 我的id
    String myUid = "";
    /**
     * Own gender value from preferences; the avatar click handler compares it with the sender's
     * gender.
     */
    String mySex="";
    private String groupId;
    private String groupName;
    private String groupNum;
    /**
     * Group members, replaced on every successful getGroupInfo. It feeds both the @-mention picker
     * and the gift recipient list, each with the current user filtered out. It stays empty until
     * the first response.
     */
    List<GroupUserInfo> groupUserList = new ArrayList<>();
    GroupChatAdapter groupChatAdapter;

    /**
     * Created once, on the first time package data is available, and reused for later shows.
     */
    private ChargeDialog chargeDialog;
    //是否禁止发言
    private boolean isStopInput = false;

    ImageView mImageView;
    TextView mTextView;
    /**
     * Adapter position of the last voice item tapped. It starts at 0, and the rl_content handler
     * compares it against the tapped position to toggle playback on or off.
     */
    int lastPosition;
    private AudioPlayerUtil player;
    private AnimationDrawable animationDrawable;
    /**
     * Shared by recording and playback. The recorder's onStop sets it to the new local file before
     * the upload, and getPlayVoiceUrl overwrites it with a message's remote voice_url before
     * playing.
     */
    private String audioFilePath;
    /**
     * Recording length in whole seconds, kept current by onProgress and the release handler. It is
     * sent as voice_time.
     */
    long recordingTime;
    String sendText;
    //是否是录音ing
    private boolean audioRecorder = false;
    /**
     * Long-press menu window, rebuilt on every showPoupWindow call and dismissed after any item is
     * chosen.
     */
    private PopupWindow mPopupWindow;
    /**
     * Status popup shown while recording. It is reshown on every touch event and dismissed when
     * recording stops.
     */
    PopupWindowFactory mPop;
    private OssUtil ossUtil;
    /**
     * Latest result of isCancelled from a move event. On release, it decides whether the recording
     * is discarded or kept.
     */
    boolean isOutsideButton = false;
    // 是否允许发语音
    boolean enableVoice = true;
    AudioRecorderUtil audioRecorderUtil;
    private PermissionUtils permissionUtils;

    /**
     * Last @-me page returned by the server, handed to groupAtMeMsgListDialog.
     */
    List<MessageSocketBean> atMeMsgList = new ArrayList<>();
    /**
     * Both dialogs are built during field initialization with this activity as context, so they
     * exist before any view is bound.
     */
    GroupAtMeMsgListDialog groupAtMeMsgListDialog = new GroupAtMeMsgListDialog(this);
    GroupAtMeUserListDialog groupAtMeUserListDialog = new GroupAtMeUserListDialog(this);
    /**
     * Own role in the room from group info. Values "0" and "1" unlock the moderation items in
     * showPoupWindow.
     */
    private String myMemberType;

    /**
     * Views inside the recording popup, looked up once in audioPopupWindowFindView.
     */
    RelativeLayout rlPopupBj;
    TextView tvContent;

    /**
     * Wires the input controls: keyboard-driven bottom margin, click and touch listeners, the send
     * action on the keyboard, @-mention tracking through a TextWatcher, and the audio recorder.
     */
    @Override
    public void initView() {
        super.initView();

        SoftKeyBoardListener.setListener(this, softKeyBoardListener);
        ivBack.setOnClickListener(this);
        rllyAtMe.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        // The message is sent before the field is cleared, because sendTextMessageToServer reads
        // the current field text and its mention ranges. Clearing the field then passes through
        // the TextWatcher, which calls whenDelText over the whole old text. Returning true
        // consumes every editor action, matching or not.
        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 4) {
                    sendText = etInputContent.getText().toString().trim();
                    sendTextMessageToServer();
                    etInputContent.setText("");
                }
                return true;
            }
        });
        // --------------------------@ 相关--------------------------//
        etInputContent.addTextChangedListener(new TextWatcher() {
            // count characters starting at start are about to be replaced by after new ones, so
            // ranges after them shift by after minus count. For example, deleting 2 characters at
            // index 5 gives whenDelText(5, 7, -2), and typing 3 characters at index 5 gives
            // whenDelText(5, 5, 3). The length guard skips edits made exactly at the end of the
            // text, where no range can sit after the edit point.
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 当删除第 start 个字符后，在 start 之后的 rang 范围都要进行数据同步
                if (start < etInputContent.getText().length()) {
                    whenDelText(start, start + count, after - count);
                }
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A single new character arrived, and charAt(start) is that character. For a typed
                // '@', the member picker opens with the current user removed. The '@' itself is
                // deleted right away, because insertText later adds the whole mention text at the
                // cursor when a member is chosen.
                if (count == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        char lastChar = s.toString().charAt(start);
                        //@符号出现时，弹出选择@ 某人
                        int position = etInputContent.getSelectionStart();
                        if (lastChar == '@') {
                            // 可 @ 的成员中去掉自己
                            List<GroupUserInfo> groupUserInfoList1 = new ArrayList<>();
                            for (int i = 0; i < groupUserList.size(); i++) {
                                if (!myUid.equals(groupUserList.get(i).getUid())) {
                                    groupUserInfoList1.add(groupUserList.get(i));
                                }
                            }
                            // The selection callback runs later, after the '@' is gone, so the
                            // mention is inserted wherever the cursor is at that moment.
                            groupAtMeUserListDialog.showInviteDialog(groupUserInfoList1, new GroupAtMeUserListDialog.OnSelListener() {
                                @Override public void doSel(String nickname, String uid) {
                                    groupAtMeUserListDialog.disMissDialgo();
                                    UserBean userBean = new UserBean(uid, nickname);
                                    insertText(userBean);
                                }
                            });
                            // position is the cursor just after the typed '@', so [position-1,
                            // position) removes exactly that character. The delete passes back
                            // through beforeTextChanged, which shifts any later ranges by -1.
                            etInputContent.getText().delete(position - 1, position);
                        }
                    }
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        initAudio();
    }

    /**
     * Keeps mRangeManager aligned with the text after an edit. It walks the ranges with an
     * explicit iterator so that wrapped ranges can be removed in place without a
     * ConcurrentModificationException, and the ranges beyond the edit are moved by reduceCount.
     */
    private void whenDelText(int start, int end, int reduceCount) {
        // 删除区域完全覆盖的 range 被移除，其后的 range 同步偏移
        Iterator<FormatRangBean> rangeIterator = etInputContent.mRangeManager.iterator();
        while (rangeIterator.hasNext()) {
            RangBean rangBean = rangeIterator.next();
            // A range the edit covers is dropped, because its mention text no longer exists as a
            // unit.
            if (rangBean.isWrapped(start, end)) {
                rangeIterator.remove();
            } else if (rangBean.getFrom() >= end) {
                // 当删除了 [start, end) 区间的数据时，应该更新 range.from 之后的值(from, to 都需要更新)
                rangBean.setOffset(reduceCount);
            }
        }
    }

    /**
     * @param insertable 待插入文本
     */
    private void insertText(InsertData insertable) {
        // Inserts the display text at the cursor, colours it with a span, and records a
        // FormatRangBean over it that carries the upload text. For example, with the cursor at 3
        // and display text of length 5, the range is [3, 8). The insert happens before the range
        // is added, so the TextWatcher shifts the older ranges that sit after the cursor without
        // touching the new one.
        if (insertable == null) {
            return;
        }

        String text = insertable.showText();
        String textFormat = insertable.uploadFormatText();
        int color = insertable.color();
        try {
            Editable editable = etInputContent.getText();
            int start = etInputContent.getSelectionStart();
            // end is exclusive; SPAN_EXCLUSIVE_EXCLUSIVE keeps characters typed at either edge
            // from taking the colour.
            int end = start + text.length();
            editable.insert(start, text);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            editable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            FormatRangBean range = new FormatRangBean(start, end);
            range.setUploadFormatText(textFormat);
            // If the cursor index is out of bounds, the catch below swallows the exception and no
            // range is recorded, so a half-inserted mention cannot leave a stale range.
            etInputContent.mRangeManager.add(range);
        } catch (IndexOutOfBoundsException ignore) {
        }
    }

    /**
     * 解析后的文本信息
     */
    private String getUploadFormatText() {
        // Rebuilds the message for upload by copying plain text between ranges and substituting
        // each range's upload text. For example, "hi @Amy ok" with range [3, 7) becomes "hi " +
        // uploadText + " ok", then trimmed. The ranges must not overlap and must lie inside the
        // text, or substring throws.
        String content = etInputContent.getText().toString();
        //使 range 按起点排序
        Collections.sort(etInputContent.mRangeManager);
        StringBuilder builder = new StringBuilder("");
        int start = 0;
        for (FormatRangBean rang : etInputContent.mRangeManager) {
            builder.append(content.substring(start, rang.getFrom()));
            builder.append(rang.getUploadFormatText());
            start = rang.getTo();
        }
        builder.append(content.substring(start));
        return builder.toString().trim();
    }

    @Override
    public void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("groupId");
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        mySex = UserPrefs.getInstance().getString("gender", "");

        //初始化礼物
        giftUtil = new GiftListUtils(this, groupId, "");
        // The gift helper renders into these four views and reports back through
        // giftEventListener, which restores the middle area and opens recharge.
        giftUtil.bindGiftView(giftItemView, imgGift, img_svga, img_gif);
        giftUtil.getGroupGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);

        getSoftKeyboardStatus();

        ossUtil = new OssUtil();
        initMessageRecycleviewLayout();
        initMessageRefreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
    }

    @Override
    protected void onResume() {
        // Every return to the screen clears the list and reloads the newest page. It also
        // refreshes group info, which in turn rebuilds the bottom menu and the ban and voice
        // state.
        super.onResume();
        refeshMessage();
        getGroupInfo();
    }

    @Override
    protected void onStart() {
        // Joining on start and leaving on stop keep the room membership on the server in step with
        // the screen's visibility. Both calls ignore their results.
        super.onStart();
        intoGroup();
    }

    @Override
    protected void onStop() {
        super.onStop();
        leaveGroup();
    }

    /**
     * Full reload: resets the cursor to the newest page, empties the list, notifies the adapter so
     * it never shows cleared positions, then requests page one. Revoke and remove pushes and
     * several moderation calls use it.
     */
    public void refeshMessage() {
        requestId = "0";
        chatRvNewList.clear();
        groupChatAdapter.notifyDataSetChanged();
        getGroupMessageList();
    }

    //手指是否移动离开了按钮
    private boolean isCancelled(View view, MotionEvent event) {
        // A finger counts as cancelled when it is left or right of the button, or more than 40 px
        // above its top. Moving below the button does not cancel. For example, with the top at
        // y=1000, rawY 950 is less than 960 and cancels, while 970 does not.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //判断move时手指相对于View的坐标
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void onClick(View view) {
        // Handles the header and input-bar clicks by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_voice:
                // isShowVoice flips on each tap. Its icon always shows the mode that the next tap
                // will switch to.
                isShowVoice = !isShowVoice;
                if (isShowVoice) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    // The soft keyboard is hidden only when keyboardIsShow reports it open, before
                    // the hold-to-talk button replaces the text field.
                    if (keyboardIsShow) {
                        //隐藏键盘
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    showVoice();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showInputMessage();
                }
                break;
            case R.id.lnly_report:
                Intent intent = new Intent(this, ChatGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.rlly_atMe:
                // Opening the @-me list also hides the unread @ badge; the badge only reappears
                // when getGroupInfo reports a positive count again.
                getAtMeMsgList();
                rllyAtMe.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean hasRecordAudioPermission = AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO);
        if (hasRecordAudioPermission) {
            onTouchEvent(view, motionEvent);
        } else {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // 申请录音权限
                permissionUtils.applyAudioPermission(null);
            }
        }
        return false;
    }

    private void onTouchEvent(View view, MotionEvent event) {
        // Any playing voice note stops on every touch event, and audioRecorder stays true until
        // release or cancel.
        if (player != null) player.stop();
        // 开始录音
        audioRecorder = true;
        float x = 0, y = 0;
        switch (event.getAction()) {
            // Finger down starts the recorder and shows the popup in its recording state.
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(R.color.white));
                audioRecorderUtil.start();
                mImageView.setVisibility(View.GONE);
                rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                mTextView.setVisibility(View.GONE);
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                // While the finger moves, the popup switches between the release-to-cancel look
                // and the recording look, and isOutsideButton records which one applies.
                if (isCancelled(view, event)) {
                    isOutsideButton = true;
                    LogUtil.debug("nova", "外");
                    mImageView.setVisibility(View.GONE);
                    mImageView.setImageResource(R.mipmap.voice_undo_send);
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    mTextView.setVisibility(View.GONE);
                } else {
                    isOutsideButton = false;
                    LogUtil.debug("nova", "内");
                    x = event.getX();
                    y = event.getY();
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    mImageView.setVisibility(View.GONE);
                    mTextView.setVisibility(View.VISIBLE);
                    tvContent.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // Release first resets the button look and then deliberately falls into the cancel
            // branch for the shared finish. A bare cancel event skips that button reset.
            case MotionEvent.ACTION_UP:
                //结束录音
                audioRecorder = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // 抬起后继续执行与取消相同的收尾逻辑
            case MotionEvent.ACTION_CANCEL:
                audioRecorder = false;
                // Released outside the button, the recording is discarded. Inside, anything under
                // 1000 ms is discarded with a too-short notice. A longer take keeps its length in
                // whole seconds, so 4500 ms becomes 4.
                if (isOutsideButton) {
                    audioRecorderUtil.cancel();
                } else {
                    long sumTime = audioRecorderUtil.getSumTime();
                    if (sumTime < 1000) {
                        LogUtil.debug("nova", "audioRecorderUtil " + audioRecorderUtil);
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.voice_short);
                        rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        tvContent.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        mTextView.setVisibility(View.GONE);
                        mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorderUtil.cancel();
                        audioFilePath = "";
                    } else {
                        recordingTime = sumTime / 1000;
                    }
                }
                // stop runs in every branch, and the popup is dismissed afterwards; the recorder's
                // onStop callback then uploads whatever file it reports.
                audioRecorderUtil.stop();
                mPop.dismiss();
                break;
        }
    }

    /**
     * Starts the item's wave animation, resolves the message's remote URL into audioFilePath, and
     * plays it unless a recording is in progress. The player is reused when one exists, after
     * stopping it. On completion the animation rests on its first frame.
     */
    private void playVoice(View view, final int position) {
        //播放动画
        animationIv = openVoiceAnimation(view);
        //得到播放地址
        getPlayVoiceUrl(position);

        if (!TextUtils.isEmpty(audioFilePath) && !audioRecorder) {
            if (player == null) {
                player = new AudioPlayerUtil();
            } else {
                player.stop();
            }
            player.start(audioFilePath, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    animationDrawable.selectDrawable(0);
                    animationDrawable.stop();
                }
            });
        }
    }

    /**
     * The message's info payload is generic, so the data is serialised back to JSON and re-read
     * with VoiceBean as the concrete type to reach voice_url. position must be a valid index into
     * chatRvNewList.
     */
    private void getPlayVoiceUrl(int position) {
        MessageSocketBean messageSocketBean = chatRvNewList.get(position);
        MessageSocketBean.DataBean data = messageSocketBean.getData();
        Type dataType = new TypeToken<MessageSocketBean.DataBean<VoiceBean>>() {
        }.getType();
        MessageSocketBean.DataBean info = gson.fromJson(gson.toJson(data), dataType);
        VoiceBean voiceBean = (VoiceBean) info.getInfo();
        audioFilePath = voiceBean.voice_url;
        LogUtil.debug("nova", "voice_url " + audioFilePath);
        LogUtil.debug("nova", "!audioRecorder " + !audioRecorder);
    }

    @NonNull
    private ImageView openVoiceAnimation(View view) {
        ImageView animationView = (ImageView) view.findViewById(R.id.animation_iv);
        animationDrawable = (AnimationDrawable) animationView.getDrawable();
        animationDrawable.start();
        return animationView;
    }

    /**
     * The storage root must be resolved before the recorder is created, because the recorder's
     * folder is built from ROOT_PATH.
     */
    private void initAudio() {
        initAudioFilePath(this);
        initAudioRecorderBtn();
    }

    private String ROOT_PATH;

    /**
     * Picks the root folder for recordings. It tries the app's external files directory first. If
     * that throws, for instance when getExternalFilesDir returns null, it falls back to a
     * package-named folder on mounted external storage, and otherwise to internal files. The
     * Throwable catch only handles errors that are not Exceptions.
     */
    public void initAudioFilePath(Context context) {
        try {
            ROOT_PATH = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("nova", e.getMessage() + "");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable throwable) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }

    }

    private void audioPopupWindowFindView(View view) {
        rlPopupBj = view.findViewById(R.id.rl_popup_bj);
        mImageView = (ImageView) view.findViewById(R.id.iv_recording_icon);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        mTextView = (TextView) view.findViewById(R.id.tv_recording_time);
    }

    /**
     * Builds the 153×80 dp status popup, binds its views, and creates the recorder writing under
     * ROOT_PATH/audio. Its listener drives the upload and send chain when a recording stops.
     */
    private void initAudioRecorderBtn() {
        View view = View.inflate(this, R.layout.layout_microphone, null);
        int width = DpPxConversion.getInstance().dp2px(this, 153);
        int height = DpPxConversion.getInstance().dp2px(this, 80);
        mPop = new PopupWindowFactory(this, view, width, height);
        audioPopupWindowFindView(view);

        audioRecorderUtil = new AudioRecorderUtil(ROOT_PATH + File.separator + "audio");
        audioRecorderUtil.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            @Override
            public void onProgress(double db, long time) {
                // time is in milliseconds. The label shows it formatted, and recordingTime keeps
                // whole seconds.
                mTextView.setText(TimeUtils.long2String(time));
                recordingTime = time / 1000;
                LogUtil.debug("nova", "recordingTime " + recordingTime);
                // Recording stops automatically once it runs past VoiceSumTime, 59000 ms, which
                // also triggers onStop and the upload.
                if (time > VoiceSumTime) {
                    //超过最长时长停止录音
                    audioRecorderUtil.stop();
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onStop(String filePath) {
                mPop.dismiss();
                audioFilePath = filePath;
                Log.e("===path", audioFilePath);
                uploadAudioToOss();
            }

            private void uploadAudioToOss() {
                showLoadingDialog();
                // The loading dialog shown here stays up until the upload fails or
                // sendVoiceMessageToServer gets a response.
                ossUtil.upload(audioFilePath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object clientException, String fileName) {
                        // Both upload results are posted to the UI thread before touching dialogs,
                        // toasts or the send request.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiceUrl = ossUtil.getFileUrl(fileName);
                                Log.d("nova", "avatarUrl " + voiceUrl);
                                sendVoiceMessageToServer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, ClientException clientExcepion, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                                ToastUtils.showToast(ChatGroupChatActivity.this, "发送失败");
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    String voiceUrl;

    /**
     * Posts the room id, the uploaded voice URL and the length in seconds as a string. Nothing is
     * added to chatRvNewList here; the list only grows through socket pushes or a reload. A
     * non-"0" code shows the server's message.
     */
    private void sendVoiceMessageToServer() {
        HashMap<String, Object> params = new HashMap<>();
        LogUtil.debug("nova", "recordingTime " + recordingTime);
        params.put("room_id", groupId);

        params.put("voice_url", voiceUrl);
        params.put("voice_time", "" + recordingTime);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(object.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(ChatGroupChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/multichat.Message/sendVoice");
    }

    /**
     * <p>Description: 充值弹窗</p>
     */
    private ChargePackageBean chargePackageBean;
    private boolean showChargeDialog;


    /**
     * showChargeDialog marks a pending request. If package data has not loaded yet, it fetches it
     * and the response shows the dialog. Otherwise it creates the dialog once, shows it and clears
     * the flag.
     */
    public void showChargeDialog() {
        showChargeDialog = true;
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(this, chargePackageBean);
            }
            chargeDialog.show();
            showChargeDialog = false;
        }
    }

    /**
     * <p>Description: 获取充值套餐列表</p>
     */
    private void getChargePackageList() {
        // The request asks for the first page of up to 20 packages.
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("_request_id", "0");
        parms.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = gson.fromJson(json, type);
                // On success, the coin balance goes into preferences and the gift helper refreshes
                // its displayed balance. The dialog opens only if a show is still pending and none
                // exists yet. Failures are ignored, so the pending flag stays set.
                if ("0".equals(bean.getCode())) {
                    chargePackageBean = bean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();
                    if (showChargeDialog && chargeDialog == null) {
                        chargeDialog = new ChargeDialog(ChatGroupChatActivity.this, chargePackageBean);
                        chargeDialog.show();
                        showChargeDialog = false;
                    }
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", parms, "api/Wallet.Recharge/package_pd");
    }

    /**
     * <p>Description: 显示输入框</p>
     */
    private void showInputMessage() {
        // Clearing clickable on the hold-to-talk button is paired with showVoice setting it again;
        // onTouch relies on that clickable state.
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    /**
     * <p>Description: 显示语音输入</p>
     */
    private void showVoice() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }


    /**
     * <p>Description: 获取软键盘状态</p>
     */
    private void getSoftKeyboardStatus() {
        // Tracks keyboard visibility for the voice toggle. On show, it scrolls toward the end of
        // the list so the newest messages stay above the keyboard.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardIsShow = true;
                groupChatRv.smoothScrollToPosition(chatRvNewList.size() + 1);
                groupChatAdapter.notifyDataSetChanged();
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardIsShow = false;
            }
        });
    }

    /**
     * <p>Description: 初始化底部VIew</p>
     *
     * @param enabled_image 图片是否开启
     */
    private void initBottomRecycleviewLayout(boolean enabled_image) {
        // Three-column grid with fixed slots: 0 gift, 1 camera, 2 album. When images are disabled,
        // slots 1 and 2 get greyed icons and their clicks do nothing. It is rebuilt with a new
        // adapter on each getGroupInfo success.
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 3));
        List<FriendChatBottomRvItemBean> bottomList = new ArrayList<>();
        bottomList.add(new FriendChatBottomRvItemBean("" + R.mipmap.friend_chat_gift, getResources().getString(R.string.friend_chat_gift_text)));
        bottomList.add(new FriendChatBottomRvItemBean("" + (enabled_image ? R.mipmap.friend_chat_take_picture : R.mipmap.friend_chat_take_picture_un), getResources().getString(R.string.friend_chat_take_picture_text)));
        bottomList.add(new FriendChatBottomRvItemBean("" + (enabled_image ? R.mipmap.friend_chat_photo_album : R.mipmap.friend_chat_photo_album_un), getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomRvAdapter friendChatBottomRvAdapter = new FriendChatBottomRvAdapter(bottomList);
        friendChatBottomRv.setAdapter(friendChatBottomRvAdapter);
        friendChatBottomRvAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                // While the user is banned, every slot in the menu is inert.
                if (isStopInput) {
                    return;
                }
                switch (position) {
                    case 0:
                        // The middle area is hidden while the gift dialog is open;
                        // giftEventListener.giftDialogDismiss shows it again.
                        rlMiddle.setVisibility(View.GONE);
                        // 群聊礼物只能赠送给群里除自己以外的人
                        List<GroupUserInfo> groupUserInfoList = new ArrayList<>();
                        for (int i = 0; i < groupUserList.size(); i++) {
                            if (!myUid.equals(groupUserList.get(i).getUid())) {
                                groupUserInfoList.add(groupUserList.get(i));
                            }
                        }
                        giftUtil.showGiftsGroupDialog(true, groupUserInfoList);
                        break;
                    case 1:
                        if (enabled_image) {
                            takePhoto();
                        }
                        break;
                    case 2:
                        if (enabled_image) {
                            pictureSelect();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void takePhoto() {
        // The camera opens only after the permission callback reports success; a denial does
        // nothing.
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(ChatGroupChatActivity.this);
            }

            @Override
            public void fail() {
            }
        });
    }

    /**
     * <p>Description: 刷新数据</p>
     */
    private void initMessageRefreshData() {
        // A pull marks flag=1 and loads the page before the current requestId cursor, which
        // parseGroupChatListData then prepends.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                flag = 1;
                getGroupMessageList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: the shot is compressed to screen size into a cache file named by the
        // current millisecond time, then uploaded. The width and height sent with it are the
        // screen's, not the image's. Any exception in this branch is swallowed.
        if (-1 == resultCode && 19001 == requestCode) {//拍照
            try {
                if (null != cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath) {
                    String originalFilePathtakePhoneStr = cn.finalteam.rxgalleryfinal.RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                    int picWidth = ScreenUtils2.getScreenWidth(this);
                    int picHeight = ScreenUtils2.getScreenHeight(this);
                    // 压缩后图片的缓存路径
                    String newFileRoad = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    // 按屏幕尺寸压缩
                    PicAndVideoUtils.getInstatce().sizeCompress(originalFilePathtakePhoneStr, newFileRoad, picWidth, picHeight);
                    pictureUploadOss(newFileRoad, picWidth, picHeight);
                }
            } catch (Exception e) {
            }
        } else if (-1 == resultCode && 101 == requestCode) {
            // Gift recipient result: the selected ids are shown in the gift UI and joined with a
            // trailing comma, so ["7","9"] becomes "7,9,".
            List<String> selList = (List<String>) data.getSerializableExtra("selList");
            giftUtil.initSelUserUI(selList);
            String uid = "";
            for (int i = 0; i < selList.size(); i++) {
                uid += selList.get(i);
                uid += ",";
            }
            giftUtil.setToUid(uid);
        }
    }

    private void pictureSelect() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, PictureCallBack, 1);
    }

    String pictureUrl;
    /**
     * Each chosen image is uploaded on its own, as the original file when the original option is
     * set and as the large thumbnail otherwise, with that item's own width and height.
     */
    PicAndVideoUtils.MultiCallBack PictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {
            for (MediaBean mediaBean : result.getMediaList()) {
                String file = result.isOriginal() ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
                pictureUploadOss(file, mediaBean.getWidth(), mediaBean.getHeight());
            }
        }
    };

    /**
     * Uploads one image file and, on the UI thread, either posts its URL with the given size or
     * hides the loading dialog and toasts a failure.
     */
    private void pictureUploadOss(String fileName, int finalWidth, int finalHeight) {
        showLoadingDialog();
        ossUtil.upload(fileName, new OssUploadCallback() {
            @Override
            public void onSuccess(Object o, Object clientException, String fileName1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pictureUrl = ossUtil.getFileUrl(fileName1);
                        Log.d("nova", "avatarUrl " + pictureUrl);
                        LogUtil.debug("nova", "thread " + System.currentTimeMillis());
                        sendImageToServer(pictureUrl, finalWidth, finalHeight);
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                LogUtil.debug("nova", "o" + o + " clientException " + clientException + "  serviceException " + serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(ChatGroupChatActivity.this, "发送失败");
                    }
                });
            }
        });
    }

    /**
     * Posts the image URL and size to the room. The loading dialog closes on either outcome, and
     * an error toast appears only when the server's message is non-empty. As with voice, the list
     * itself only updates from the socket push.
     */
    private void sendImageToServer(final String pictureUrl, int finalWidth, int finalHeight) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", groupId);
        params.put("image_url", pictureUrl);
        params.put("image_width", finalWidth);
        params.put("image_height", finalHeight);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) object, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    if (!TextUtils.isEmpty(baseBean.getMsg())) {
                        ToastUtils.showToast(ChatGroupChatActivity.this, baseBean.getMsg());
                    }
                }
            }
        }, "post", params, "api/multichat.Message/sendImage");


    }

    /**
     * <p>Description: 初始化消息的RecycleviewVIew</p>
     */
    private void initMessageRecycleviewLayout() {
        // The adapter shares chatRvNewList itself rather than a copy, so every list change here
        // must be followed by a notify call.
        groupChatRv.setLayoutManager(new LinearLayoutManager(this));
        groupChatAdapter = new GroupChatAdapter(chatRvNewList, ChatGroupChatActivity.this);
        groupChatRv.setAdapter(groupChatAdapter);
        groupChatAdapter.setOnItemLongClickListener(new BaseItemAdapter.ItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseItemAdapter baseAdapter, final View view, int position) {
                // A long press opens the action menu anchored on the item's time view.
                MessageSocketBean messageSocketBean = chatRvNewList.get(position);
                View rlContent = view.findViewById(R.id.time);
                showPoupWindow(rlContent, messageSocketBean);
                return true;
            }
        });

        groupChatAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter baseAdapter, View view, int position) {
                // Child clicks dispatch on view id: avatar, image content, or voice bubble.
                MessageSocketBean messageSocketBean = chatRvNewList.get(position);
                UserBaseBean userBaseBean = messageSocketBean.getFromUser();
                MessageSocketBean.DataBean data = messageSocketBean.getData();
                switch (view.getId()) {
                    case R.id.img:
                        // Other users' avatars open their profile, except when both users share
                        // gender value "1" or both share "2". The user's own avatar does nothing.
                        if (!TextUtils.equals(myUid, userBaseBean.getUid())) {
                            if (TextUtils.equals(userBaseBean.getSex(),"1") && userBaseBean.getSex().equals(mySex)){//男不看男
                                return;
                            }

                            if (TextUtils.equals(userBaseBean.getSex(),"2") && userBaseBean.getSex().equals(mySex)){//女不看女
                                return;
                            }

                            Intent intentUser = new Intent(ChatGroupChatActivity.this, PersonalCenterActivity.class);
                            intentUser.putExtra("toUid", userBaseBean.getUid());
                            startActivity(intentUser);
                            //去掉activity切换动画
                            overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.content:
                        // 查看图片
                        int itemType = messageSocketBean.getItemType();
                        // Only item types 2 (own image) and 12 (others' image) open the viewer;
                        // other content clicks are ignored.
                        if (itemType == 2 || itemType == 12) {
                            Type dataType = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
                            }.getType();
                            MessageSocketBean.DataBean dataImg = gson.fromJson(gson.toJson(data), dataType);
                            ImageBean imgBean = (ImageBean) dataImg.getInfo();
                            String url = imgBean.image_url;
                            jumpToBigPicture(url, itemType);
                        }
                        break;
                    case R.id.rl_content:
                        // Tapping a different voice item first silences the previous one,
                        // resetting its animation and dropping the player. Tapping the item that
                        // is animating stops it and returns, so a second tap toggles playback off.
                        // Otherwise the tapped item plays and becomes lastPosition.
                        if (position != lastPosition) {
                            // 停止之前的音乐
                            if (player != null) player.stop();
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }
                        }

                        // 正在播放此音乐
                        if (position == lastPosition && animationDrawable != null && animationDrawable.isRunning()) {
                            if (player != null) player.stop();
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }
                            return;
                        }
                        playVoice(view, position);
                        lastPosition = position;
                        break;
                }
            }
        });
    }

    /**
     * For image types, the viewer receives the URL's index from the GlideUtils map built by
     * setImagesListChange, plus picture_type 0. Other types receive the raw URL and their own
     * type. If the URL is missing from the map, no position extra is sent. Exceptions are
     * swallowed.
     */
    private void jumpToBigPicture(String url, int itemType) {
        try {
            Intent intent = new Intent(this, BigPictureActivity.class);
            if (itemType == 2 || itemType == 12) {
                for (Map.Entry<String, Integer> entry : GlideUtils.getInstance().getUrlLinkedHashMap().entrySet()) {
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intent.putExtra("picture_url", url);
            }
            if (itemType == 2 || itemType == 12) {
                intent.putExtra("picture_type", 0);
            } else {
                intent.putExtra("picture_type", itemType);
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * <p>Description:查看@我的消息列表</p>
     */
    private void getAtMeMsgList() {
        // Sends the same requestId cursor and page size as the history list. The response replaces
        // atMeMsgList and shows it in the @-me dialog, while a non-"0" code toasts the server
        // message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", groupId);
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<MessageSocketBean>>() {
                }.getType();
                BaseListBean<MessageSocketBean> infoCount = gson.fromJson((String) object, type);
                if ("0".equals(infoCount.getCode())) {
                    //1.获取数据源
                    ListBean<MessageSocketBean> dataBean = infoCount.getData();
                    atMeMsgList = dataBean.getList();
                    groupAtMeMsgListDialog.showInviteDialog(atMeMsgList);
                } else {
                    ToastUtils.showToast(getApplicationContext(), infoCount.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", params, "api/multichat.Message/atList");
    }

    /**
     * 礼物弹窗事件：关闭时恢复中间区域，余额不足时弹出充值
     */

    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };
    /**
     * Shared gift helper, created in initData; getChargePackageList also uses it to refresh the
     * balance.
     */
    public GiftListUtils giftUtil;

    /**
     * <p>Description: 获取群消息列表</p>
     */
    private void getGroupMessageList() {
        // Loads one page before requestId. Success and failure both clear the loading and refresh
        // indicators first. Only a "0" code is parsed; any other code toasts the server message.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", groupId);
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<MessageSocketBean>>() {
                }.getType();
                BaseListBean<MessageSocketBean> infoCount = gson.fromJson((String) object, type);
                if ("0".equals(infoCount.getCode())) {
                    //1.获取数据源
                    ListBean<MessageSocketBean> dataBean = infoCount.getData();
                    List<MessageSocketBean> dataBeans = dataBean.getList();
                    parseGroupChatListData(dataBeans);
                } else {
                    ToastUtils.showToast(getApplicationContext(), infoCount.getMsg());
                }
            }
        }, "post", params, "api/multichat.Message/lists");
    }

    /**
     * <p>Description: 解析消息聊天列表数据</p>
     *
     * @param dataBeans 返回数据
     */
    private void parseGroupChatListData(List<MessageSocketBean> dataBeans) {
        // Assigns each message its adapter view type. Own messages use text 1, image 2, voice 3,
        // gift 4, notice 5, viptip 66 and revoke 77. Other users' messages use 11 to 15 and revoke
        // 77, so an incoming viptip keeps whatever item type it already had. The page's first
        // message becomes the next requestId. The page is then prepended, the image index rebuilt,
        // and the list scrolled.
        List<MessageSocketBean> messageSocketBeanList = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            MessageSocketBean bean = dataBeans.get(i);
            String type = bean.getData().getType();
            if (myUid.equals(bean.getFromUser().getUid())) {
                // 我发的消息
                if ("text".equals(type)) {
                    bean.setItemType(1);
                } else if ("image".equals(type)) {
                    bean.setItemType(2);
                } else if ("voice".equals(type)) {
                    bean.setItemType(3);
                } else if ("gift".equals(type)) {
                    bean.setItemType(4);
                } else if ("notice".equals(type)) {
                    bean.setItemType(5);
                }else if (type.equals("viptip")) {
                    //欢迎vip
                    bean.setItemType(66);
                }else if (type.equals("revoke")) {
                    //撤回消息
                    bean.setItemType(77);
                }
            } else {
                if ("text".equals(type)) {
                    bean.setItemType(11);
                } else if ("image".equals(type)) {
                    bean.setItemType(12);
                } else if ("voice".equals(type)) {
                    bean.setItemType(13);
                } else if ("gift".equals(type)) {
                    bean.setItemType(14);
                } else if ("notice".equals(type)) {
                    bean.setItemType(15);
                }else if (type.equals("revoke")) {
                    //撤回消息
                    bean.setItemType(77);
                }
            }

            if (i == 0) {
                requestId = bean.get_request_id();
            }
            messageSocketBeanList.add(bean);
        }
        // Inserting at index 0 keeps chatRvNewList ordered oldest to newest, with older pages
        // stacking above.
        chatRvNewList.addAll(0, messageSocketBeanList);
        setImagesListChange();
        //下拉加载时停在新加载数据之后，否则移动到底部
        if (1 == flag) {
            groupChatRv.scrollToPosition(messageSocketBeanList.size());
        } else {
            groupChatRv.scrollToPosition(groupChatAdapter.getItemCount() - 1);

        }
        groupChatAdapter.notifyDataSetChanged();
        flag = 0;

    }

    /**
     * 添加此方法为了mImages包含的数据集合和Group中数据保持一致
     */
    private void setImagesListChange() {
        // Rebuilds the URL-to-index map used by the picture viewer. Each message's data is re-read
        // as an ImageBean payload, image URLs are collected in list order, and each URL maps to
        // its first index among images only. For example, URLs [a, b, a] give {a:0, b:1}. The map
        // is stored on the GlideUtils singleton, so it must be rebuilt whenever the message list
        // changes.
        LinkedHashMap<String, Integer> imgLinkedHashMap = new LinkedHashMap<>();
        List<MessageSocketBean> mBeanList = chatRvNewList;
        List<String> urls = new ArrayList<>();
        for (MessageSocketBean messageSocketBean : mBeanList) {
            MessageSocketBean.DataBean dataImg = messageSocketBean.getData();
            Type dataType = new TypeToken<MessageSocketBean.DataBean<ImageBean>>() {
            }.getType();
            String json = gson.toJson(dataImg);
            MessageSocketBean.DataBean<ImageBean> datasImg = gson.fromJson(json, dataType);
            String type = datasImg.getType();
            if (datasImg.getInfo() != null) {
                String url = ((ImageBean) datasImg.getInfo()).image_url;
                if (type != null && type.equals("image") && url != null) {
                    urls.add(url);
                }
            }
        }


        if (urls.size() > 0) {
            for (int i = 0; i < urls.size(); i++) {
                if (!imgLinkedHashMap.containsKey(urls.get(i))) {
                    imgLinkedHashMap.put(urls.get(i), i);
                }
            }
        }
        GlideUtils.getInstance().setUrlImageLinkedHashMap(imgLinkedHashMap);
    }

    /**
     * <p>Description: 禁言|解除禁言</p>
     *
     * @param stopInputBean 禁言需要的类
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopInputMessage(StopInputBean stopInputBean) {
        // EventBus delivers this on the main thread. banned_status "1" bans the user; any other
        // value lifts the ban. An event without data is ignored.
        StopInputBean.DataBean data = stopInputBean.getData();
        if (data != null) {
            if ("1".equals(data.getBanned_status())) {
                stopInputUI(true, data.getBanned_msg());
            } else {
                stopInputUI(false, data.getBanned_msg());
            }
        }
    }

    /**
     * 接收socket
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> bean) {
        // Ignores pushes for other rooms. New messages are appended, and revokes trigger a full
        // reload. A removal closes the screen with a toast when the current user is among the
        // removed ids; otherwise it reloads. A removal with a null or empty id list does nothing.
        if (!groupId.equals(bean.getData().getFromRoomId())){
            return;
        }
        //发消息
        if ("multi_chat.send".equals(bean.getType())) {
            socketGroupMessageList(bean);
        }else if ("multi_chat.revoke".equals(bean.getType())) {//撤回消息
            refeshMessage();
        }else if ("multi_chat.remove".equals(bean.getType())) {//移除群聊

            MessageSocketBean data1 = bean.getData();
            MessageSocketBean.DataBean data = data1.getData();
            List<String> to_uid = data.getTo_uid();
            if (to_uid!=null && to_uid.size()>0){
                for(int i=0;i<to_uid.size();i++){
                    if (myUid.equals(to_uid.get(i))) {//判断是否需要被踢出
                        ToastUtils.showToast(this, "你被" + data1.getData().getMsg());
                        finish();
                        return;
                    }
                }
                refeshMessage();
            }

        }
    }

    /**
     * <p>Description: socket推送的消息</p>
     *
     * @param bean 推送的消息类
     */
    private void socketGroupMessageList(SocketBaseBean<MessageSocketBean> bean) {
        // Appends one pushed message with its view type chosen by kind. The local myUid is the
        // sender's id and shadows the field. isMyMessage is set before the show methods read it. A
        // still-"0" cursor adopts this message's id, so a room that opened empty can page
        // backwards. Types other than the five handled are dropped.
        MessageSocketBean data1 = bean.getData();
        String _request_id = bean.get_request_id();
        MessageSocketBean.DataBean data = data1.getData();
        UserBaseBean fromUser = data1.getFromUser();
        String myUid = fromUser.getUid();
        String type = data.getType();
        isMyMessage = this.myUid.equals(myUid);
        if ("0".equals(requestId)) requestId = _request_id;
        data1.set_request_id(_request_id);

        if ("text".equals(type)) {
            showSendText(data1, _request_id);
        } else if ("image".equals(type)) {
            showImageMessage(data1, _request_id);
        } else if ("voice".equals(type)) {
            showSendVoice(data1, _request_id);
        } else if ("gift".equals(type)) {
            showGift(data1, _request_id);
        } else if ("notice".equals(type)) {
            showNoticeMessage(data1, _request_id);
        }
    }

    private void cancelRefreshAndLoadMore() {
        // Only a user-started pull ends the refresh indicator, with a 1000 ms delay. Ordinary
        // loads leave it alone.
        if (1 == flag) {
            refreshLayout.finishRefresh(1000);
        }
    }


    /**
     * <p>Description: 发送文字消息</p>
     */
    private void sendTextMessageToServer() {
        // Builds the message from getUploadFormatText, so it must run before the input is cleared.
        // Nothing is appended locally; the server's socket push adds the message. A non-"0" code
        // toasts the server message, and network failures are silent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", groupId);
        params.put("message", getUploadFormatText());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onSuccess(Object object) {
                BaseBean baseBean = gson.fromJson(object.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(ChatGroupChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/multichat.Message/sendText");
    }

    /**
     * Set by socketGroupMessageList just before calling a show method, and read only by those
     * methods.
     */
    boolean isMyMessage;

    /**
     * <p>Description: 显示发送的文字</p>
     */
    private void showSendText(MessageSocketBean bean, final String _request_id) {
        // Text is the only kind notified as a single insertion; the other show methods redraw the
        // whole list.
        if (isMyMessage) bean.setItemType(1);
        else bean.setItemType(11);
        chatRvNewList.add(bean);
        groupChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        groupChatAdapter.notifyItemInserted(chatRvNewList.size() - 1);
    }

    /**
     * <p>Description: 公告消息</p>
     */
    private void showNoticeMessage(MessageSocketBean bean, final String _request_id) {
        if (isMyMessage) bean.setItemType(5);
        else bean.setItemType(15);
        chatRvNewList.add(bean);
        groupChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    /**
     * <p>Description: 显示礼物消息</p>
     */
    private void showGift(MessageSocketBean bean, final String _request_id) {
        if (isMyMessage) bean.setItemType(4);
        else bean.setItemType(14);

        chatRvNewList.add(bean);
        groupChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    /**
     * <p>Description: 显示图片文件</p>
     */

    private void showImageMessage(MessageSocketBean bean, String _request_id) {
        if (isMyMessage) bean.setItemType(2);
        else bean.setItemType(12);
        chatRvNewList.add(bean);
        //需要在这配一下数据。要不id对不上
        setImagesListChange();
        groupChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    /**
     * <p>Description: 显示语音文件</p>
     */
    private void showSendVoice(MessageSocketBean bean, final String _request_id) {
        if (isMyMessage) bean.setItemType(3);
        else bean.setItemType(13);

        chatRvNewList.add(bean);
        groupChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        groupChatAdapter.notifyDataSetChanged();
    }

    /**
     * Updated by the listener registered in getSoftKeyboardStatus and read by the voice toggle.
     */
    boolean keyboardIsShow = false;
    // 是否显示语音还是键盘
    boolean isShowVoice = false;

    /**
     * Pushes the bottom input bar up by the keyboard height while the keyboard is open, and back
     * to zero when it closes.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            llp.setMargins(0, 0, 0, height);
            rlBottom.setLayoutParams(llp);
        }

        @Override
        public void keyBoardHide(int height) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rlBottom.getLayoutParams();
            llp.setMargins(0, 0, 0, 0);
            rlBottom.setLayoutParams(llp);
        }
    };

    private void getGroupInfo() {
        // Refreshes room state from the member list endpoint. It replaces groupUserList, sets the
        // title and member count, and applies a ban when the room-wide or member-level flag is
        // "1". It toggles the @ badge from at_count, which must be numeric or Integer.valueOf
        // throws. It sets voice availability and rebuilds the bottom menu with the image flag.
        // Failures are ignored.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType();
                BaseBean<GroupInfoBean> infoCount = gson.fromJson(json, type);
                if ("0".equals(infoCount.getCode())) {
                    GroupInfoBean groupInfoBean = infoCount.getData();
                    groupUserList = infoCount.getData().getList();
                    GroupInfo infoGroup = groupInfoBean.getInfo();
                    groupNum = infoGroup.getMember_num();
                    groupName = infoGroup.getRoom_name();
                    myMemberType = infoGroup.getMember_type();
                    tvGroupName.setText(groupName);
                    tvUserNums.setText(groupNum);

                    //设置是否禁言
                    if (infoGroup.getBanned_post().equals("1") || infoGroup.getMember_banned_post().equals("1")) {
                        stopInputUI(true, infoGroup.getBanned_msg());
                    } else {
                        stopInputUI(false, infoGroup.getBanned_msg());
                    }

                    String at_count = infoGroup.getAt_count();
                    if (Integer.valueOf(at_count) > 0) {
                        rllyAtMe.setVisibility(View.VISIBLE);
                        tvAtMeNum.setText(at_count);
                    } else {
                        rllyAtMe.setVisibility(View.GONE);
                    }
                    enableVoice = infoGroup.getEnabled_voice().equals("1");
                    if (enableVoice) {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                        ivVoice.setClickable(true);
                    } else {
                        ivVoice.setImageResource(R.mipmap.friend_chat_voice_un);
                        ivVoice.setClickable(false);
                    }
                    initBottomRecycleviewLayout(infoGroup.getEnabled_image().equals("1"));
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initGroupParams(), "api/multichat.Message/roomMemberList");
    }

    /**
     * The room-id-only body is shared by getGroupInfo, joinRoom and leaveRoom.
     */
    private HashMap<String, String> initGroupParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", groupId);
        return params;
    }

    /**
     * 设置是否禁言
     *
     * @param isbanned
     */
    private void stopInputUI(boolean isbanned, String banned_msg) {
        // A ban shows the notice, disables the voice toggle and text input, and blocks the bottom
        // menu through isStopInput. The notice text is replaced only when banned_msg is non-empty.
        // Lifting the ban re-enables voice only when the room allows it.
        if (isbanned) {//禁言
            isStopInput = true;
            tvStopInput.setVisibility(View.VISIBLE);
            ivVoice.setClickable(false);
            etInputContent.setEnabled(false);
            if (!TextUtils.isEmpty(banned_msg)) {
                tvStopInput.setText(banned_msg);
            }
        } else {//解禁
            isStopInput = false;
            tvStopInput.setVisibility(View.GONE);
            if (enableVoice)
                ivVoice.setClickable(true);
            etInputContent.setEnabled(true);
        }
    }


    @Override
    public int initContentView() {
        // Layout resource that the base activity inflates.
        return R.layout.activity_group_chat;
    }

    /**
     * 加入room
     */
    private void intoGroup() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initGroupParams(), "api/multichat.Room/joinRoom");
    }

    /**
     * 退出room
     */
    private void leaveGroup() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initGroupParams(), "api/multichat.Room/leaveRoom");
    }

    /**
     * Maximum recording length in milliseconds, checked against recorder progress in onProgress.
     */
    public static final int VoiceSumTime = 59000;

    /**
     * Labels for the long-press menu. The list is cleared and refilled on every show, and the
     * click handler dispatches on these exact label strings.
     */
    private List<String> textList = new ArrayList<>();

    /**
     * <p>Description: 长按弹框</p>
     */
    public void showPoupWindow(View anchor, MessageSocketBean messageBean) {
        // Despite its name, isMyUid is true when the message came from someone else. Own messages
        // get delete and revoke in a 106 dp menu. Others' messages get delete alone at 53 dp. When
        // the sender's member_type is not "0" and the current user's role is "0" or "1", they also
        // get revoke, ban or unban, and remove at 212 dp.
        UserBaseBean userBaseBean = messageBean.getFromUser();
        MessageSocketBean.DataBean data = messageBean.getData();

        boolean isMyUid = !userBaseBean.getUid().equals(myUid);//true是他人

        int popWidth = DpPxConversion.getInstance().dp2px(this, 106);
        //加载弹出框的布局
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.item_group_item_pop, null);
        //创建弹出窗口
        mPopupWindow = new PopupWindow(contentView);
        RecyclerView recyRecharge = contentView.findViewById(R.id.recy_pop);
        recyRecharge.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textList.clear();
        if (isMyUid) {//他人的消息
            textList.add("删除");
            popWidth = DpPxConversion.getInstance().dp2px(this, 53);

            if (!userBaseBean.getMember_type().equals("0") && (myMemberType.equals("0") || myMemberType.equals("1"))) {
                //如果群主，和群管理能操作
                textList.add("撤回");
                // The ban/unban label follows the sender's banned_post flag as carried in this
                // message, not the current group info.
                if (userBaseBean.getBanned_post().equals("1")) {
                    textList.add("解禁");
                } else {
                    textList.add("禁言");
                }
                textList.add("移除");
                popWidth = DpPxConversion.getInstance().dp2px(this, 212);
            }

        } else {
            textList.add("删除");
            textList.add("撤回");
        }

        GroupItemPopAdapter topAdapter = new GroupItemPopAdapter(textList);
        // The adapter is bound to the RecyclerView and given textList directly, so the labels and
        // click positions line up.
        topAdapter.bindToRecyclerView(recyRecharge);
        recyRecharge.setAdapter(topAdapter);
        topAdapter.setNewData(textList);

        topAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                // Each action sends its request and then closes the menu without waiting for the
                // response.
                String text = textList.get(position);
                if ("删除".equals(text)) {
                    //删除消息
                    delGroupMsg(messageBean.get_request_id());
                } else if ("移除".equals(text)) {
                    removeGroupMember(userBaseBean.getUid());
                } else if ("禁言".equals(text)) {
                    estoppelGroupMember(userBaseBean.getUid());
                } else if ("解禁".equals(text)) {
                    estoppelGroupMemberNo(userBaseBean.getUid());
                } else if ("撤回".equals(text)) {
                    withdrawGroupMsg(messageBean.get_request_id());
                }
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setWidth(popWidth);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap anywhere else dismiss the menu.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // The horizontal offset is two thirds of the menu width. For example, 212 dp at 3 px per
        // dp is 636 px, giving 424. A full moderator menu on another user's message shifts left by
        // that offset, a delete-only menu shifts left by its whole width, and own messages shift
        // right. All three lift by 25 dp.
        int offsetX = (int) (popWidth / 1.5);
        int offsetY = DpPxConversion.getInstance().dp2px(this, 25);
        if (isMyUid) {
            if (popWidth == DpPxConversion.getInstance().dp2px(this, 212)) {
                mPopupWindow.showAsDropDown(anchor, -offsetX, -offsetY, Gravity.CENTER);
            } else {
                mPopupWindow.showAsDropDown(anchor, -popWidth, -offsetY, Gravity.CENTER);
            }
        } else {
            mPopupWindow.showAsDropDown(anchor, offsetX, -offsetY, Gravity.CENTER);
        }

    }

    /**
     * <p>Description: 删除消息</p>
     *
     * @param _requestId 消息的ID
     */
    private void delGroupMsg(String _requestId) {
        // Deletes by message id. The server's message is toasted whatever the code, and the
        // history is reloaded.
        HashMap<String, Object> param = new HashMap<>();
        param.put("message_id", _requestId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> infoCount = gson.fromJson(json, type);
                ToastUtils.showToast(ChatGroupChatActivity.this, infoCount.getMsg());
                refeshMessage();
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", param, "api/multichat.Message/deleteChat");
    }


    /**
     * <p>Description:移除群成员 </p>
     */
    private void removeGroupMember(String _to_uid) {
        // The toast shows the server's reply, and no local reload happens here. The list changes
        // when the room's multi_chat.remove push reaches chatMessage.
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", _to_uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> infoCount = gson.fromJson(json, type);
                ToastUtils.showToast(ChatGroupChatActivity.this, infoCount.getMsg());

            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", param, "api/multichat.Message/removeMember");
    }

    /**
     * <p>Description:禁言群成员 </p>
     */
    private void estoppelGroupMember(String _to_uid) {
        // Mutes the member, toasts the server reply, and reloads the history.
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", _to_uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> infoCount = gson.fromJson(json, type);
                ToastUtils.showToast(ChatGroupChatActivity.this, infoCount.getMsg());
                refeshMessage();
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", param, "api/multichat.Message/estoppel");
    }

    /**
     * <p>Description:解除禁言 </p>
     */
    private void estoppelGroupMemberNo(String _to_uid) {
        // Lifts the member's mute, toasts the server reply, and reloads the history.
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_id", groupId);
        param.put("to_uid", _to_uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> infoCount = gson.fromJson(json, type);
                ToastUtils.showToast(ChatGroupChatActivity.this, infoCount.getMsg());
                refeshMessage();
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", param, "api/multichat.Message/removeEstoppel");
    }

    /**
     * <p>Description:撤回消息 </p>
     */
    private void withdrawGroupMsg(String _requestId) {
        // Revokes by message id and only toasts the reply. chatMessage reloads the list when the
        // matching multi_chat.revoke push for this room arrives.
        HashMap<String, Object> param = new HashMap<>();
        param.put("message_id", _requestId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                String json = (String) object;
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> infoCount = gson.fromJson(json, type);
                ToastUtils.showToast(ChatGroupChatActivity.this, infoCount.getMsg());
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", param, "api/multichat.Message/withdraw");
    }


}
