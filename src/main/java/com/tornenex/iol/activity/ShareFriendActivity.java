/*
 * Runs the invite-friends screen: it loads the share setup from the server, then the invite
 * summary and a paged list of earnings or invited people, and offers sharing, poster saving and a
 * data export. getShareConfig must finish before the rest, because its reply sets mType, and that
 * choice picks whether every later summary and list call goes to the user endpoints ("1") or the
 * union endpoints. The radio group sets mLableType, which picks money or people for the first
 * page, for each load-more and for the adapter's row style. Paging keeps state across calls in
 * isRefresh, requestId, shareItemList and lastFinalDate, and dataToGroup reads them to build date
 * section headers.
 */
package com.tornenex.iol.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.view.MediumBoldTextView;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ShareExportAdapter;
import com.tornenex.iol.adapter.ShareItemAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.ShareConfigBean;
import com.tornenex.iol.bean.ShareFriendBean;
import com.tornenex.iol.bean.ShareInfoBean;
import com.tornenex.iol.bean.ShareItemSectionBean;
import com.tornenex.iol.bean.ShareitemBean;
import com.tornenex.iol.popup.ShareFriendRulePopup;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.NumUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ScreenshotUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.ShareDialogV2;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 分享
 */
public class ShareFriendActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_top)
    View tvTop;
    @BindView(R.id.iv_rules)
    ImageView iv_rules;
    @BindView(R.id.rb_money)
    RadioButton rbMoney;
    @BindView(R.id.rb_num)
    RadioButton rbNum;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.iv_export)
    ImageView iv_export;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.tv_my_nums)
    TextView tvMyNums;
    @BindView(R.id.ll_nuns_today)
    LinearLayout llNunsToday;
    @BindView(R.id.ll_nuns_yesterday)
    LinearLayout llNunsYesterday;
    @BindView(R.id.ll_nuns_sum)
    LinearLayout llNunsSum;
    @BindView(R.id.ll_my_muns)
    LinearLayout llMyMuns;
    @BindView(R.id.ll_my_money)
    LinearLayout llMyMoney;
    @BindView(R.id.tv_nums_today)
    TextView tvNumsToday;
    @BindView(R.id.tv_nums_yesterday)
    TextView tvNumsYesterday;
    @BindView(R.id.tv_nums_sum)
    TextView tvNumsSum;
    @BindView(R.id.ll_qm_scale)
    LinearLayout llQmScale;
    @BindView(R.id.tv_qm_scale_max)
    TextView tvQmScaleMax;
    @BindView(R.id.tv_qm_scale_msg_max)
    TextView tvQmScaleMsgMax;
    @BindView(R.id.tv_qm_scale_tip_max)
    MediumBoldTextView tvQmScaleTipMax;
    @BindView(R.id.tv_qm_scale_tip)
    MediumBoldTextView tvQmScaleTip;
    @BindView(R.id.tv_qm_scale)
    TextView tvQmScale;
    @BindView(R.id.tv_qm_scale_msg)
    TextView tvQmScaleMsg;
    @BindView(R.id.imgV_tip)
    ImageView imgVTip;
    @BindView(R.id.ll_qm_money)
    LinearLayout llQmMoney;
    @BindView(R.id.tv_my_money_tip)
    MediumBoldTextView tvMyMoneyTip;
    @BindView(R.id.tv_qm_money)
    TextView tvQmMoney;
    @BindView(R.id.tv_qm_money_tip)
    MediumBoldTextView tvQmMoneyTip;
    @BindView(R.id.tv_qm_money_msg)
    TextView tvQmMoneyMsg;
    @BindView(R.id.tv_qm_go)
    TextView tvQmGo;
    @BindView(R.id.rlly_detail_top)
    RelativeLayout rllyDetailTop;
    @BindView(R.id.lnly_money)
    LinearLayout lnlyMoney;
    @BindView(R.id.lnly_nums)
    LinearLayout lnlyNums;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.rl_qm_top)
    RelativeLayout rlQmTop;
    @BindView(R.id.rl_qm)
    RecyclerView rlQm;
    @BindView(R.id.rl_qm_bottom)
    RelativeLayout rlQmBottom;

    @BindView(R.id.tv_empty_tip)
    TextView tvEmptyTip;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    /**
     * Poster fields passed to ShareDialogV2 when it is built; they stay null until getShareConfig
     * succeeds, so a dialog opened earlier gets nulls.
     */
    private String posUrl;
    private String posHint;
    // 分享图片
    private String posBg;
    private String postHintSmall;

    /**
     * Create date of the last row on the page shown before the current load-more, or null after a
     * refresh; dataToGroup compares against it so a date that goes on across pages does not get a
     * second normal header.
     */
    private String lastFinalDate;
    private int max;
    private int min;
    ShareExportAdapter exportAdapter;
    /**
     * Fallback share texts, link and logo, used by shareApp until getShareConfig replaces them
     * with server values.
     */
    private String shareTitle = "一对一私密视频聊天，探索爱的真谛。";
    private String shareSubTitle = "美聊-比某陌还好玩的社交APP！";
    /**
     * Built once when the activity is created, from the stored user uid; if no uid is stored, the
     * channel parameter is left empty.
     */
    private String shareUrl = "http://web.example/channel/22/?channel=" + UserPrefs.getInstance().get("user_uid", "");
    private String shareLogo = "http://file.example/user-dir/p4Q5R54itM.png";
    /**
     * Invite type from the config: "1" selects the user endpoints, points and "我的收益", "2" sends
     * the money tap to card binding, and any other value uses the union endpoints.
     */
    private String mType = "0";
    /**
     * Selected tab: "0" for the money list, "1" for the invited-people list; it starts as "0" to
     * match the initial layout.
     */
    private String mLableType = "0";

    private ShareDialogV2 shareDialog;
    private List<ShareitemBean> shareItemList = new ArrayList<>();
    private ShareItemAdapter shareItemAdapter;
    private Handler mHandler = new Handler();
    private AnimatorSet mScaleAnimatorSet;
    private PopupWindow mPopupWindow;
    private String shareRule;
    /**
     * Callback for the share SDK; only a result or an error shows a toast, and start or cancel do
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.debug("plat", "platform" + platform);
            ToastUtils.showToast(ShareFriendActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(ShareFriendActivity.this, platform + " 分享失败啦");
            LogUtil.debug("throw", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
    /**
     * Step between neighbouring values in the export popup list; with 1, a range "3-6" expands to
     * 3, 4, 5, 6.
     */
    private int interval = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate, so code that touches those views
        // must run after this call.
        ButterKnife.bind(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_share_friend;
    }

    /**
     * Wires the clicks, starts the config request, sets up the list and the button pulse, and
     * hooks tab switching; the list stays empty until the config reply starts the first page
     * request.
     */
    @Override
    public void initView() {
        super.initView();
        backImg.setOnClickListener(this);
        tvQmGo.setOnClickListener(this);
        llMyMuns.setOnClickListener(this);
        llMyMoney.setOnClickListener(this);
        llNunsToday.setOnClickListener(this);
        llNunsYesterday.setOnClickListener(this);
        llNunsSum.setOnClickListener(this);
        iv_rules.setOnClickListener(this);

        // One PopupWindow is made here and reused; showPop gives it a new content view on each
        // open.
        mPopupWindow = new PopupWindow(this);

        // Asynchronous: it returns at once, and the summary and first page are requested from its
        // success callback, not from here.
        getShareConfig();
        initRecyclerView();
        initLableUI(mLableType);
        setScaleAnimal();
        // Each tab switch reloads from page one of the other list, using the current mType to pick
        // the endpoint.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A previous list may have turned load-more off after a short last page, so it is
                // turned back on, and isRefresh makes initParams send request id "0".
                swipeLayout.setEnableLoadMore(true);
                isRefresh = true;
                if (rbMoney.isChecked()) {
                    mLableType = "0";
                    if (TextUtils.equals("1", mType)) {
                        getUserInviteMoneyList();
                    } else {
                        getAnchorInviteMoneyList();
                    }
                } else if (rbNum.isChecked()) {
                    mLableType = "1";
                    if (TextUtils.equals("1", mType)) {
                        getUserInviteUserList();
                    } else {
                        getAnchorInviteUserList();
                    }
                }
                initLableUI(mLableType);
            }
        });
        iv_export.setOnClickListener(v -> showPop());
    }

    /**
     * Shows the money header block for "0" and the people header block for any other value.
     */
    public void initLableUI(String type) {
        if (TextUtils.equals("0", type)) {
            lnlyMoney.setVisibility(View.VISIBLE);
            lnlyNums.setVisibility(View.GONE);
        } else {
            lnlyMoney.setVisibility(View.GONE);
            lnlyNums.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pulses the invite button to 110% and back over 800 ms, and loops by starting the set again
     * from its own end callback.
     */
    public void setScaleAnimal() {
        ObjectAnimator xAnimaScale = ObjectAnimator.ofFloat(tvQmGo, "scaleX", 1f, 1.1f, 1.1f, 1f);
        ObjectAnimator yAnimaScale = ObjectAnimator.ofFloat(tvQmGo, "scaleY", 1f, 1.1f, 1.1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(xAnimaScale).with(yAnimaScale);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting here is what makes the pulse endless; onDestroy removes the listeners
                // before cancel so that this restart does not run again.
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Kept so that onDestroy can stop the loop.
        mScaleAnimatorSet = animatorSet;
        animatorSet.start();
    }

    @Override
    public void onClick(View v) {
        // ll_nuns_* views are registered with this listener but have no case, so taps on them fall
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_rules:
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new ShareFriendRulePopup(this, shareRule))
                        .show();
                break;
            case R.id.tv_qm_go: //去邀请
                showShareDialog();
                break;
            case R.id.ll_my_muns:
                startActivity(new Intent(this, IncomeDetailsActivity.class));
                break;
            case R.id.ll_my_money:
                // With the default mType "0" (config not yet loaded), the tap opens the exchange
                // screen with UserType "0".
                if ("2".equals(mType)) {
                    Intent it = new Intent(this, WithdrawCrashBindCardV2Activity.class);
                    startActivity(it);
                } else {
                    Intent it = new Intent(this, IntegralDhActivity.class);
                    it.putExtra("UserType", mType);
                    it.putExtra("EnterType", "1");
                    startActivity(it);
                    overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // The dialog is built at open, with the poster fields as they are then. When
        // getShareConfig loads new values, it drops the dialog so the next open rebuilds it.
        if (shareDialog == null) {
            shareDialog = new ShareDialogV2(this, posHint, postHintSmall, posBg, posUrl);
            shareDialog.setShareClickListener(new ShareDialogV2.OnShareBoardClickListener() {

                @Override
                public void share(SHARE_MEDIA media) {
                    // Sharing and saving each ask for storage permission first; on refusal the
                    // fail callbacks do nothing and the dialog stays open.
                    new PermissionUtils(ShareFriendActivity.this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            shareApp(media);
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });

            shareDialog.setSaveClickListener(new ShareDialogV2.OnSaveClickListener() {

                @Override
                public void save(View view) {
                    new PermissionUtils(ShareFriendActivity.this).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            ScreenshotUtil.saveScreenshotFromView(view, ShareFriendActivity.this);
                            ToastUtils.showToast(ShareFriendActivity.this, "保存成功!");
                        }

                        @Override
                        public void fail() {

                        }
                    });

                }
            });
        }

        // Runs on every open, for a newly built dialog and for a cached one alike.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * 第三方应用分享
     */
    private void shareApp(SHARE_MEDIA platform) {

        // The MORE target does not start the SDK share: the link is copied to the clipboard
        // instead.
        if (platform == SHARE_MEDIA.MORE) {
            NumUtil.copyToClipboard(this, shareUrl);
            ToastUtils.showToast(this, "已复制到剪切板");
        } else {
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(shareTitle);
            UMImage umimage = new UMImage(this, shareLogo);
            umimage.setThumb(new UMImage(this, shareLogo));
            umWeb.setThumb(umimage);
            umWeb.setDescription(shareSubTitle);
            new ShareAction(this).withMedia(umWeb).setPlatform(platform).setCallback(umShareListener).share();
        }
    }

    /**
     * The adapter starts with no data; parseItemData fills it, and pulling up calls loadMore for
     * the next page of the current tab.
     */
    private void initRecyclerView() {
        shareItemAdapter = new ShareItemAdapter(null);
        rlQm.setLayoutManager(new LinearLayoutManager(this));
        rlQm.setAdapter(shareItemAdapter);
        swipeLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }


        });
    }

    /**
     * Fetches share texts, poster fields, rules, ratios and the withdraw limit, then starts the
     * summary and first money page for the invite type it returns.
     */
    private void getShareConfig() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson json = new Gson();
                Type jsonType = new TypeToken<BaseBean<ShareConfigBean>>() {
                }.getType();
                BaseBean<ShareConfigBean> listBeanBaseBean = json.fromJson((String) result, jsonType);
                // On any code other than "0", or on onFail, nothing is updated and no list request
                // is made, so the screen keeps its default texts and an empty list.
                if ("0".equals(listBeanBaseBean.getCode())) {
                    ShareConfigBean shareBean = listBeanBaseBean.getData();
                    shareTitle = shareBean.getTitle();
                    shareSubTitle = shareBean.getSub_title();
                    shareUrl = shareBean.getDomain();
                    shareLogo = shareBean.getLogo();
                    mType = shareBean.getInvite_type();
                    posBg = shareBean.getPoster_bg();// 分享图片
                    postHintSmall = shareBean.getPoster_subtitle();
                    posHint = shareBean.getPoster_title();
                    posUrl = shareBean.getDomain();
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                        shareDialog = null;
                    }
                    shareRule = shareBean.getShare_rule();
                    tvQmScale.setText(shareBean.getInvite_ratio() + "%");
                    tvQmScaleMsg.setText(shareBean.getInvite_ratio_desc());

                    tvQmScaleMax.setText(shareBean.getInvite_anchor_ratio() + "%");
                    tvQmScaleMsgMax.setText(shareBean.getInvite_anchor_ratio_desc());
                    tvQmScaleTipMax.setText(shareBean.getInvite_anchor_ratio_note());

                    tvQmMoney.setText(shareBean.getWithdraw_limit());
                    tvQmMoneyMsg.setText(shareBean.getWithdraw_limit_desc());

                    // The adapter needs the type before any page arrives, so it is set before the
                    // list requests go out.
                    shareItemAdapter.setType(mType);
                    // Both branches request the money list, because mLableType starts at "0" and
                    // the money tab is shown first.
                    if (TextUtils.equals("1", mType)) {
                        getUserInviteInfo();
                        getUserInviteMoneyList();
                        tvMyMoneyTip.setText("我的收益");
                    } else {
                        getAnchorInviteInfo();
                        getAnchorInviteMoneyList();
                        tvMyMoneyTip.setText("绑定银行卡");
                    }

                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getInfoV2");

    }

    /**
     * Loads the user-side summary; a reply with code "0" is passed to parseInviteInfo, and
     * anything else is ignored.
     */
    public void getUserInviteInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("ShareFriendActivity","userResutl:"+result);
                Gson json = new Gson();
                Type jsonType = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> listBeanBaseBean = json.fromJson((String) result, jsonType);
                if ("0".equals(listBeanBaseBean.getCode())) {
                    ShareInfoBean shareInfoBean = listBeanBaseBean.getData();
                    parseInviteInfo(shareInfoBean);
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getUserInviteInfo");
    }

    /**
     * Same as getUserInviteInfo, but for the union-side summary endpoint.
     */
    public void getAnchorInviteInfo() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson json = new Gson();
                Type jsonType = new TypeToken<BaseBean<ShareInfoBean>>() {
                }.getType();
                BaseBean<ShareInfoBean> listBeanBaseBean = json.fromJson((String) result, jsonType);
                if ("0".equals(listBeanBaseBean.getCode())) {
                    ShareInfoBean shareInfoBean = listBeanBaseBean.getData();
                    parseInviteInfo(shareInfoBean);
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "get", new HashMap<String, String>(), "api/Home.Share/getUnionInviteInfo");
    }

    /**
     * Fills the counters and builds the empty-list tip. The total line and the sum both use
     * invite_num, and the earnings unit is points for mType "1" and yuan for any other value.
     */
    public void parseInviteInfo(ShareInfoBean shareInfoBean) {
        tvMyNums.setText(shareInfoBean.getInvite_num() + "人");
        if (mType.equals("1")) {
            tvMyMoney.setText(shareInfoBean.getShare_points() + "积分");
        } else {
            tvMyMoney.setText(shareInfoBean.getShare_commission() + "元");
        }
        tvNumsToday.setText(shareInfoBean.getToday_invite() + "人");
        tvNumsYesterday.setText(shareInfoBean.getYesterday_invite() + "人");
        tvNumsSum.setText(shareInfoBean.getInvite_num() + "人");
        // The count is padded with one space on each side in both strings, so indexOf finds the
        // count as its own word; with a total of 12, the padded " 12 " is searched for and
        // coloured, spaces included.
        String strEmpty = "24小时内有 " + shareInfoBean.getDay_invite_total() + " 人获得了邀请奖励\n快去邀请好友吧";
        String inviteDayTotal = " " + shareInfoBean.getDay_invite_total() + " ";


        //先把要设置颜色的文字的起始和结束位置找出来
        int start = strEmpty.indexOf("邀请好友");
        int end = start + "邀请好友".length();
        // indexOf gives the first match, and the padded count appears only once in the text it is
        // searched in.
        int start_day_total = strEmpty.indexOf(inviteDayTotal);
        int end_day_total = strEmpty.indexOf(inviteDayTotal) + inviteDayTotal.length();
        SpannableString sp = new SpannableString(strEmpty);
        //用颜色标记的方式来处理首次出现的这个字符串
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FA5078)), start_day_total, end_day_total, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Makes the highlighted invite phrase open the share dialog, like the invite button.
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showShareDialog();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);      //显示下划线
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // A ClickableSpan gets no taps without LinkMovementMethod, and the transparent highlight
        // hides the press tint on the link.
        tvEmptyTip.setHighlightColor(Color.TRANSPARENT);
        tvEmptyTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvEmptyTip.setText(sp);
    }

    /**
     * Clears handler work and stops the looping pulse so it does not keep running after the screen
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(this);
            mHandler = null;
        }
        // The listeners are removed before cancel, because a cancelled AnimatorSet still reports
        // end, and the end callback would start it again.
        if (mScaleAnimatorSet != null) {
            mScaleAnimatorSet.removeAllListeners();
            mScaleAnimatorSet.cancel();
        }
    }

    /**
     * All four list requests send initParams() and hand the body to parseItemData; the loading
     * footer is closed on both success and failure so it does not keep spinning.
     */
    public void getUserInviteMoneyList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                parseItemData((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", initParams(), "api/Home.Share/getUserIncomeList");
    }

    public void getAnchorInviteMoneyList() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                parseItemData((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", initParams(), "api/Home.Share/getUnionIncomeList");
    }

    public void getUserInviteUserList() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                parseItemData((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", initParams(), "api/Home.Share/getUserInviteList");

    }

    public void getAnchorInviteUserList() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                swipeLayout.finishLoadMore();
                parseItemData((String) result);
            }

            @Override
            public void onFail(Object result) {
                swipeLayout.finishLoadMore();
            }
        }, "get", initParams(), "api/Home.Share/getUnionInviteList");
    }

    /**
     * Paging cursor: the request_id of the last row of the last full page, sent as _request_id
     * when loading more.
     */
    private String requestId = "0";
    /**
     * Page size sent as _rows; a reply with fewer rows than this is taken as the last page.
     */
    private int pageNum = 20;
    /**
     * True for a first-page load (initial or tab switch) and false for a load-more; loadMore
     * clears it and the radio listener sets it again.
     */
    private boolean isRefresh = true;

    /**
     * @describe 加载更多
     */
    private void loadMore() {
        // Picks the same endpoint as the tab listener, using mLableType for money or people and
        // mType for user or union.
        isRefresh = false;
        if ("0".equals(mLableType)) {
            if ("1".equals(mType)) {
                getUserInviteMoneyList();
            } else {
                getAnchorInviteMoneyList();
            }
        } else {
            if ("1".equals(mType)) {
                getUserInviteUserList();
            } else {
                getAnchorInviteUserList();
            }
        }
    }

    /**
     * @describe 设置请求接口的参数集
     */
    private HashMap<String, String> initParams() {
        // On a refresh the cursor "0" is sent and the stored requestId is not used, so a tab
        // switch starts from the top even if requestId still holds a value from the other list.
        HashMap<String, String> params = new HashMap<String, String>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }

        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    /**
     * Parses one page and either replaces the list (refresh) or adds to it (load-more), then
     * updates the empty tip, the cursor and the load-more switch. On a code other than "0" the
     * server message is shown and no state changes.
     */
    public void parseItemData(String result) {
        shareItemAdapter.setSelectType(mLableType);
        Gson json = new Gson();
        Type jsonType = new TypeToken<BaseListBean<ShareitemBean>>() {
        }.getType();
        BaseListBean<ShareitemBean> listBeanBaseBean = json.fromJson(result, jsonType);
        if ("0".equals(listBeanBaseBean.getCode())) {
            ListBean<ShareitemBean> dataBean = listBeanBaseBean.getData();
            // This runs before shareItemList is replaced, so on a load-more it still holds the
            // previous page: if that page ended on a given date, lastFinalDate becomes that date
            // for dataToGroup.
            if (isRefresh) {
                lastFinalDate = null;
            } else if (shareItemList.size() > 0) {
                lastFinalDate = shareItemList.get(shareItemList.size() - 1).getCreate_date();
            }
            // shareItemList holds only the newest page, not the whole list; the adapter keeps the
            // full data.
            shareItemList = dataBean.getList();
            if (shareItemList == null) {
                shareItemList = new ArrayList<>();
            }
            if (isRefresh) {
                shareItemAdapter.setNewData(dataToGroup(shareItemList));
                if (shareItemList != null && shareItemList.size() > 0) {
                    tvEmptyTip.setVisibility(View.GONE);
                } else {
                    tvEmptyTip.setVisibility(View.VISIBLE);
                }
            } else {
                shareItemAdapter.addData(dataToGroup(shareItemList));
            }
            // A short page turns load-more off; with pageNum 20, a 7-row page ends paging until
            // the tab is switched again.
            if (shareItemList.size() < pageNum) {
                swipeLayout.setEnableLoadMore(false);
            } else {
                // Only full pages move the cursor, so the next load-more starts after this page's
                // last row.
                requestId = shareItemList.get(shareItemList.size() - 1).getRequest_id();
            }
        } else {
            ToastUtils.showToast(this, listBeanBaseBean.getMsg());
        }
    }

    /**
     * @describe 分组
     */
    private List<ShareItemSectionBean> dataToGroup(List<ShareitemBean> groupBeans) {
        // Turns a flat page into section rows: a header is added when the create date changes from
        // the row before it, followed by the item row, so rows should come already in date order.
        if (groupBeans == null || groupBeans.size() == 0) {
            return new ArrayList<>();
        }
        List<ShareItemSectionBean> shareItemBeans = new ArrayList<>();
        String lastTagName = "";
        String tagName;
        for (int j = 0; j < groupBeans.size(); j++) {
            tagName = groupBeans.get(j).getCreate_date();
            // 积分或者 金额
            String sectionShareItemStr = tagName + ",";
            if (mType.equals("1")) {
                sectionShareItemStr = sectionShareItemStr + groupBeans.get(j).getDay_points();
            } else {
                sectionShareItemStr = sectionShareItemStr + groupBeans.get(j).getDay_commssion();
            }
            // 与上一页最后一条同日期时，分组头隐藏
            if (TextUtils.equals(tagName, lastFinalDate)) {
                // Matched rows still get a header row, but with this fixed marker in place of the
                // date and amount text.
                shareItemBeans.add(new ShareItemSectionBean(true, "date_false, gone"));
                lastTagName = tagName;

            } else if (!TextUtils.equals(lastTagName, tagName)) {
                // Header text is "date,amount", with the day's points for mType "1" and the day's
                // commission otherwise, for example "2020-01-02,35".
                shareItemBeans.add(new ShareItemSectionBean(true, sectionShareItemStr));
                lastTagName = tagName;

            }
            shareItemBeans.add(new ShareItemSectionBean(groupBeans.get(j)));

        }
        return shareItemBeans;
    }


    /**
     * Opens the export menu below the export icon and dims the window while it shows; the menu
     * lists the values in the stored export range, and tapping one requests that export.
     */
    private void showPop() {
        // Dims the screen to half opacity; the dismiss listener set below sets it back to full.
        backgroundAlpha(0.5f);
        View popView = LayoutInflater.from(ShareFriendActivity.this).inflate(R.layout.popup_share, null);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAsDropDown(iv_export, 100, 0);
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1f));

        RecyclerView recyclerView;
        recyclerView = mPopupWindow.getContentView().findViewById(R.id.recyclerView);
        // The stored value must have the form "min-max" with whole numbers on both sides; if it is
        // empty or has no dash, the popup opens with an empty list.
        String listRange = AppPrefs.getInstance().get("user_share_export_range_data", "");
        if (!TextUtils.isEmpty(listRange) && listRange.contains("-")) {
            String[] s = listRange.split("-");
            //最小值  和  最大值
            int min_listRange = Integer.parseInt(s[0]);
            int max_listRange = Integer.parseInt(s[1]);
            List<String> listExport = new ArrayList<>();
            listExport.add(String.valueOf(min_listRange));
            int old = min_listRange;
            // Counts up from min in steps of interval, never going past max; if min is not below
            // max, only min is listed.
            while (old < max_listRange) {
                old += interval;
                if (old > max_listRange) {
                    old = max_listRange;
                }
                listExport.add(String.valueOf(old));
            }

            initExport(recyclerView, listExport);
        }


    }

    /**
     * Builds a fresh adapter on each open and sends the tapped value, as a string, to exportUrl.
     */
    private void initExport(RecyclerView recyclerView, List<String> listExport) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        exportAdapter = new ShareExportAdapter();
        exportAdapter.setNewData(listExport);
        exportAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(exportAdapter);
        exportAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                String itemDatas = adapter.getData().get(position).toString();
                exportUrl(itemDatas);
            }
        });
    }

    /**
     * Posts the chosen value as "type"; on success with a non-empty URL the link is copied to the
     * clipboard for the user to open in a browser.
     */
    private void exportUrl(String itemDatas) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", itemDatas);

        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object result) {

                // The popup is closed before parsing, so it goes away whatever the reply code is.
                mPopupWindow.dismiss();
                hideLoadingDialog();
                Gson json = new Gson();
                Type jsonType = new TypeToken<BaseBean<ShareFriendBean>>() {
                }.getType();
                BaseBean<ShareFriendBean> baseBean = json.fromJson((String) result, jsonType);
                if ("0".equals(baseBean.getCode())) {
                    ShareFriendBean bean = baseBean.getData();
                    // With code "0" but an empty URL, nothing is copied and no message is shown.
                    if (!TextUtils.isEmpty(bean.getUrl())) {
                        NumUtil.copyToClipboard(ShareFriendActivity.this, bean.getUrl());
                        ToastUtils.showToast(ShareFriendActivity.this, "已复制到剪切板,请到浏览器下载");
                    }

                } else {
                    ToastUtils.showToast(ShareFriendActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                mPopupWindow.dismiss();
            }
        }, "post", params, "api/home.share/addExport");
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 0.5 while the export popup is open, 1 to
        // restore it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

}
