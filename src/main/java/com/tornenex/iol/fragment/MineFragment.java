/*
 * Builds the account tab. initView inflates the layout and keeps the header views. initData gives
 * each row id in ROWS a click that starts the activity at the same index of SCREENS, always with
 * the same set of extras. It also wires the header, a permissions dialog and two in-app browser
 * entries. onResume refills the avatar, nickname and ID from UserPrefs each time the tab shows, so
 * changes saved on other screens appear on return.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.AboutUSExmineActivity;
import com.tornenex.iol.activity.AccountDetailAcitivity;
import com.tornenex.iol.activity.AccountNewDetailAcitivity;
import com.tornenex.iol.activity.BeautySetActivityV2;
import com.tornenex.iol.activity.CallRecordsActivity;
import com.tornenex.iol.activity.CommissionPickActivity;
import com.tornenex.iol.activity.EditMomentActivity;
import com.tornenex.iol.activity.EditPersonDataActivity;
import com.tornenex.iol.activity.EditPersonDataAnchorActivity;
import com.tornenex.iol.activity.EditSexActivity;
import com.tornenex.iol.activity.EncounterListActivity;
import com.tornenex.iol.activity.FreeExperienceCouponActivity;
import com.tornenex.iol.activity.FreeExperienceCouponV2Activity;
import com.tornenex.iol.activity.GiftsReceivedActivity;
import com.tornenex.iol.activity.IntegralDhActivity;
import com.tornenex.iol.activity.LookAndBeLookActivity;
import com.tornenex.iol.activity.MatchActivity;
import com.tornenex.iol.activity.MessageActivity;
import com.tornenex.iol.activity.MineLevelActivity;
import com.tornenex.iol.activity.MineMomentActivity;
import com.tornenex.iol.activity.MinePhotoActivity;
import com.tornenex.iol.activity.MyAuthCenterActivity;
import com.tornenex.iol.activity.MyDayTaskV2Activity;
import com.tornenex.iol.activity.MyQuoteActivity;
import com.tornenex.iol.activity.MyVisitorsActivity;
import com.tornenex.iol.activity.NewEncounterListActivity;
import com.tornenex.iol.activity.NewGuideActivity;
import com.tornenex.iol.activity.NewPftInformationActivity;
import com.tornenex.iol.activity.NobleCenterActivity;
import com.tornenex.iol.activity.OpenVipActivity;
import com.tornenex.iol.activity.PerfectInformationActivity;
import com.tornenex.iol.activity.PrivacyPolicyTipActivity;
import com.tornenex.iol.activity.RankListActivity;
import com.tornenex.iol.activity.ReplaceAlipayActivity;
import com.tornenex.iol.activity.SettingActivity;
import com.tornenex.iol.activity.SettingPageActivity;
import com.tornenex.iol.activity.SystemMessageActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.activity.WithdrawCrashActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.PermissionApplyDialog;
import com.tornenex.majiabao.common.activity.VestFeedbackActivity;

/**
 * The "mine" tab: the signed-in user as last saved, one row per screen of the own account, and one per screen
 * that nothing else in the app starts.
 */
public class MineFragment extends BaseFragment {

    // Row ids and the screens they open, index for index.
    private static final int[] ROWS = {R.id.tv_mine_setting, R.id.tv_mine_perfect, R.id.tv_mine_auth, R.id.tv_mine_photo,
            R.id.tv_mine_moment, R.id.tv_mine_like_moment, R.id.tv_mine_visitor, R.id.tv_mine_look, R.id.tv_mine_gift,
            R.id.tv_mine_call_record, R.id.tv_mine_level, R.id.tv_mine_task, R.id.tv_mine_noble, R.id.tv_mine_account,
            R.id.tv_mine_consume, R.id.tv_mine_coupon, R.id.tv_mine_beauty,
            R.id.tv_mine_vip_old, R.id.tv_mine_quote, R.id.tv_mine_coupon_old, R.id.tv_mine_verify,
            R.id.tv_mine_sex, R.id.tv_mine_commission, R.id.tv_mine_alipay, R.id.tv_mine_withdraw, R.id.tv_mine_points,
            R.id.tv_mine_picture_moment,
            R.id.tv_mine_guide, R.id.tv_mine_message, R.id.tv_mine_system_message, R.id.tv_mine_match,
            R.id.tv_mine_encounter, R.id.tv_mine_encounter_tabs, R.id.tv_mine_rank, R.id.tv_mine_feedback,
            R.id.tv_mine_version, R.id.tv_mine_permission, R.id.tv_mine_sdk_list, R.id.tv_mine_logout};
    /**
     * Both arrays hold 39 entries and must stay index-aligned. The loop runs over ROWS.length and
     * reads SCREENS[i], so a row added without its screen either shifts every later mapping or
     * overruns SCREENS. For example, index 5 pairs tv_mine_like_moment with MineMomentActivity,
     * which the extras then open in liked mode.
     */
    private static final Class<?>[] SCREENS = {SettingActivity.class, NewPftInformationActivity.class, MyAuthCenterActivity.class,
            MinePhotoActivity.class, MineMomentActivity.class, MineMomentActivity.class, MyVisitorsActivity.class,
            LookAndBeLookActivity.class, GiftsReceivedActivity.class, CallRecordsActivity.class, MineLevelActivity.class,
            MyDayTaskV2Activity.class, NobleCenterActivity.class, AccountDetailAcitivity.class, AccountNewDetailAcitivity.class,
            FreeExperienceCouponV2Activity.class, BeautySetActivityV2.class,
            OpenVipActivity.class, MyQuoteActivity.class, FreeExperienceCouponActivity.class, PerfectInformationActivity.class,
            EditSexActivity.class, CommissionPickActivity.class, ReplaceAlipayActivity.class, WithdrawCrashActivity.class,
            IntegralDhActivity.class, EditMomentActivity.class,
            NewGuideActivity.class, MessageActivity.class, SystemMessageActivity.class, MatchActivity.class,
            EncounterListActivity.class, NewEncounterListActivity.class, RankListActivity.class, VestFeedbackActivity.class,
            AboutUSExmineActivity.class, PrivacyPolicyTipActivity.class, PrivacyPolicyTipActivity.class, SettingPageActivity.class};

    /**
     * The root is kept so that initData can look up the rows, so initData relies on initView
     * having run first.
     */
    private View view;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvId;

    @Override
    protected View initView() {
        // The header views are looked up once here and refilled on every resume.
        view = View.inflate(getActivity(), R.layout.fragment_mine, null);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvId = view.findViewById(R.id.tv_id);
        return view;
    }

    @Override
    protected void initData() {
        // Anchors edit their profile on the anchor page.
        view.findViewById(R.id.ll_mine_head).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                UserInfoUtils.getInstance().isAnchor() ? EditPersonDataAnchorActivity.class : EditPersonDataActivity.class)));
        // The two arrays can map several rows to one screen, as the two MineMomentActivity rows
        // and the two PrivacyPolicyTipActivity rows do; these are told apart only by the "type"
        // extra.
        for (int i = 0; i < ROWS.length; i++) {
            // The screen is copied into a local because the lambda below cannot capture the
            // changing loop index i.
            Class<?> screen = SCREENS[i];
            // The moment list reads "type" (1 mine, 2 liked), the privacy tips "type" (1 permissions, else the SDK
            // list), the album "user_uid", the sex screen "username", the Alipay screens "commission_type", the points
            // page "UserType" (2 the wallet's points) and "EnterType" (0 its log and exchange).
            view.findViewById(ROWS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)
                    .putExtra("type", v.getId() == R.id.tv_mine_like_moment || v.getId() == R.id.tv_mine_sdk_list ? "2" : "1")
                    .putExtra("user_uid", UserPrefs.getInstance().getString("user_uid", ""))
                    .putExtra("username", UserPrefs.getInstance().getString("nickName", ""))
                    .putExtra("commission_type", "share_commission")
                    .putExtra("UserType", "2")
                    .putExtra("EnterType", "0")));
        }
        // The permissions dialog, which nothing else shows either.
        view.findViewById(R.id.tv_mine_permission_apply).setOnClickListener(v -> new PermissionApplyDialog(getActivity()).show());
        // The in-app browser's two modes that nothing opens: the week-star page, whose links send gifts ("init_gift"),
        // and the config's H5 game, full screen in landscape ("isWebGame").
        view.findViewById(R.id.tv_mine_week_star).setOnClickListener(v -> startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra("url", AppPrefs.getInstance().getString("webImBackUpDomain", "") + "/activity/weekstar/index.html?" + CommonParams.getParams())
                .putExtra("title", "周星榜").putExtra("init_gift", "1")));
        // If home_game_url was never saved, the browser receives an empty url.
        view.findViewById(R.id.tv_mine_game).setOnClickListener(v -> startActivity(new Intent(getActivity(), WebViewActivity.class)
                .putExtra("url", AppPrefs.getInstance().getString("home_game_url", "")).putExtra("isWebGame", true)));
    }

    @Override
    public void onResume() {
        // The profile fields are read again on every resume rather than once, so the header tracks
        // the last saved values.
        super.onResume();
        // The user as saved from api/User.Info/getInfo (MainActivity and the edit screens save it).
        ImageLoader.with(this).load(UserPrefs.getInstance().getString("user_avator", "")).into(ivHead);
        tvName.setText(UserPrefs.getInstance().getString("nickName", ""));
        // With no saved uid, this shows just "ID:".
        tvId.setText("ID:" + UserPrefs.getInstance().getString("user_uid", ""));
    }
}
