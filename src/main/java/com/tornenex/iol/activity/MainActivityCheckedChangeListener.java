/*
 * Reacts to a bottom-tab change in MainActivity by resizing the tab views, swapping the visible
 * fragment and recording side effects. Each recognised tab sets currentFragmentName, gives the
 * checked tab a fixed width and the others weight 1, and writes the is_in_live_room preference. It
 * then creates the tab's fragment on first use, shows it, pauses or resumes the match fragment and
 * reports a named event through ApiClient. Fragments are stored on the activity, so later
 * selections reuse the same instance. The red-pack dialog from the mine tab depends on
 * TimeUtils.redpack_coutTime, which RedPackCountDownTimer updates.
 */
package com.tornenex.iol.activity;

import android.widget.RelativeLayout;

import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.fragment.EntertainmentFragment;
import com.tornenex.iol.fragment.MatchFragment;
import com.tornenex.iol.fragment.MessageListV2Fragment;
import com.tornenex.iol.fragment.MineFragment;
import com.tornenex.iol.fragment.NearbyClass2Fragment;
import com.tornenex.iol.fragment.NearbyUserV2Fragment;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.view.XRadioGroup;

import org.greenrobot.eventbus.EventBus;

class MainActivityCheckedChangeListener implements XRadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainActivityCheckedChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(XRadioGroup group, int checkedId) {
        // The red dot is placed by a negative left margin: -25 dp when the message tab is checked
        // and -35 dp for any other id, including unrecognised ones. The cast requires redDot's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams paramsRedDot = (RelativeLayout.LayoutParams) activity.redDot.getLayoutParams();
        if (checkedId == R.id.message_rb) {
            paramsRedDot.leftMargin = DpPxConversion.getInstance().dp2px(activity, -25.0f);
        } else {
            paramsRedDot.leftMargin = DpPxConversion.getInstance().dp2px(activity, -35.0f);
        }
        activity.redDot.setLayoutParams(paramsRedDot);
        int screenWidth = ScreenUtils2.getScreenWidth(activity);
        // These casts require each tab view to sit directly in the XRadioGroup. All five are
        // fetched up front because every case rewrites all of them.
        XRadioGroup.LayoutParams paramshomeBtn = (XRadioGroup.LayoutParams) activity.rbTongcheng.getLayoutParams();
        XRadioGroup.LayoutParams paramsContact = (XRadioGroup.LayoutParams) activity.matchCheckLayout.getLayoutParams();
        XRadioGroup.LayoutParams paramsMessage = (XRadioGroup.LayoutParams) activity.messageCheckLayout.getLayoutParams();
        XRadioGroup.LayoutParams paramsMine = (XRadioGroup.LayoutParams) activity.rbMy.getLayoutParams();
        XRadioGroup.LayoutParams paramsMoment = (XRadioGroup.LayoutParams) activity.rbEntertainment.getLayoutParams();
        // The checked tab gets a fixed, wider width; the other tabs share the rest by weight.
        switch (checkedId) {
            case R.id.entertainment_rb:
                activity.currentFragmentName = "EntertainmentFragment";
                // Every tab's params are reset on each selection because any tab may still hold
                // the fixed width and zero weight from the previous selection.
                paramshomeBtn.weight = 1.0f;
                paramshomeBtn.width = 0;
                activity.rbTongcheng.setLayoutParams(paramshomeBtn);
                paramsContact.weight = 1.0f;
                paramsContact.width = 0;
                activity.matchCheckLayout.setLayoutParams(paramsContact);
                paramsMessage.weight = 1.0f;
                paramsMessage.width = 0;
                activity.messageCheckLayout.setLayoutParams(paramsMessage);
                paramsMine.weight = 1.0f;
                paramsMine.width = 0;
                activity.rbMy.setLayoutParams(paramsMine);
                // Fixed width is a fifth of the screen plus 20 dp in pixels. With a 1080 px screen
                // and dp2px returning 60, that gives 216 + 60 = 276 px; integer division drops the
                // remainder, so 1084 / 5 is still 216.
                paramsMoment.width = (screenWidth / 5) + DpPxConversion.getInstance().dp2px(activity, 20.0f);
                // Weight 0 keeps the checked tab at exactly this width instead of also taking a
                // share of the leftover space.
                paramsMoment.weight = 0.0f;
                activity.rbEntertainment.setLayoutParams(paramsMoment);
                // Every recognised tab writes true here, and nothing in this listener sets it to
                // false.
                AppPrefs.getInstance().putBoolean("is_in_live_room", true);
                // Created only when absent, so the same instance and its state are shown again on
                // later selections.
                if (activity.entertainmentFragment == null) {
                    activity.entertainmentFragment = new EntertainmentFragment();
                }
                activity.showFragment(activity.entertainmentFragment);
                // Tabs other than match pause the match fragment after showing their own, and only
                // the match tab resumes it.
                activity.pauseMatchFragment();
                ApiClient.getInstance().reportEvent("moment");
                break;
            case R.id.match_rb:
                activity.currentFragmentName = "MatchFragment";
                paramshomeBtn.weight = 1.0f;
                paramshomeBtn.width = 0;
                activity.rbTongcheng.setLayoutParams(paramshomeBtn);
                paramsContact.width = (screenWidth / 5) + DpPxConversion.getInstance().dp2px(activity, 20.0f);
                paramsContact.weight = 0.0f;
                activity.matchCheckLayout.setLayoutParams(paramsContact);
                paramsMessage.weight = 1.0f;
                paramsMessage.width = 0;
                activity.messageCheckLayout.setLayoutParams(paramsMessage);
                paramsMine.weight = 1.0f;
                paramsMine.width = 0;
                activity.rbMy.setLayoutParams(paramsMine);
                paramsMoment.weight = 1.0f;
                paramsMoment.width = 0;
                activity.rbEntertainment.setLayoutParams(paramsMoment);
                AppPrefs.getInstance().putBoolean("is_in_live_room", true);
                if (activity.matchFragment == null) {
                    activity.matchFragment = new MatchFragment();
                }
                activity.showFragment(activity.matchFragment);
                activity.resumeMatchFragment();
                // The tag is assigned before posting, so EventBus subscribers to this string event
                // read the new AppConfig.notificationTag.
                AppConfig.notificationTag = "deault_tag";
                EventBus.getDefault().post("send_notification_tag");
                // Event names differ from the tab ids: match reports home, entertainment reports
                // moment and tongcheng reports nearby.
                ApiClient.getInstance().reportEvent("home");
                break;
            case R.id.message_rb:
                // The name stays MessageListFragment although the fragment shown is
                // MessageListV2Fragment, so code comparing currentFragmentName must use these
                // strings, not class names.
                activity.currentFragmentName = "MessageListFragment";
                paramshomeBtn.weight = 1.0f;
                paramshomeBtn.width = 0;
                activity.rbTongcheng.setLayoutParams(paramshomeBtn);
                paramsContact.weight = 1.0f;
                paramsContact.width = 0;
                activity.matchCheckLayout.setLayoutParams(paramsContact);
                paramsMessage.width = (screenWidth / 5) + DpPxConversion.getInstance().dp2px(activity, 20.0f);
                paramsMessage.weight = 0.0f;
                activity.messageCheckLayout.setLayoutParams(paramsMessage);
                paramsMine.weight = 1.0f;
                paramsMine.width = 0;
                activity.rbMy.setLayoutParams(paramsMine);
                paramsMoment.weight = 1.0f;
                paramsMoment.width = 0;
                activity.rbEntertainment.setLayoutParams(paramsMoment);
                if (activity.messageFragment == null) {
                    activity.messageFragment = new MessageListV2Fragment();
                }
                activity.showFragment(activity.messageFragment);
                activity.pauseMatchFragment();
                AppPrefs.getInstance().putBoolean("is_in_live_room", true);
                // is_time_grab_chat is cleared only when the message tab is chosen.
                AppPrefs.getInstance().putBoolean("is_time_grab_chat", false);
                ApiClient.getInstance().reportEvent("message");
                break;
            case R.id.my_rb:
                activity.currentFragmentName = "MineFragment";
                paramshomeBtn.weight = 1.0f;
                paramshomeBtn.width = 0;
                activity.rbTongcheng.setLayoutParams(paramshomeBtn);
                paramsContact.weight = 1.0f;
                paramsContact.width = 0;
                activity.matchCheckLayout.setLayoutParams(paramsContact);
                paramsMessage.weight = 1.0f;
                paramsMessage.width = 0;
                activity.messageCheckLayout.setLayoutParams(paramsMessage);
                paramsMine.width = (screenWidth / 5) + DpPxConversion.getInstance().dp2px(activity, 20.0f);
                paramsMine.weight = 0.0f;
                activity.rbMy.setLayoutParams(paramsMine);
                paramsMoment.weight = 1.0f;
                paramsMoment.width = 0;
                activity.rbEntertainment.setLayoutParams(paramsMoment);
                AppPrefs.getInstance().putBoolean("is_in_live_room", true);
                if (activity.mineFragment == null) {
                    activity.mineFragment = new MineFragment();
                }
                activity.showFragment(activity.mineFragment);
                // The dialog opens only for userType "1" with isShowRed set, red-pack data loaded
                // and redpack_coutTime at 0. The timer stores whole seconds, so 800 ms left
                // already counts as 0 here.
                if ((activity.userType.equals("1") && activity.isShowRed) && TimeUtils.redpack_coutTime == 0 && activity.mRedPackBean != null) {
                    // The dialog hands back the chosen index and needTime, which go straight to
                    // the activity's getRedPack.
                    activity.dialog.showRedPackDialog(activity.mRedPackBean, (index, needTime) -> {
                        MainActivityCheckedChangeListener.this.activity.getRedPack(index, needTime);
                    });
                }
                activity.pauseMatchFragment();
                ApiClient.getInstance().reportEvent("mine");
                break;
            case R.id.tongcheng_rb:
                // This one name covers both nearby variants chosen below, whichever fragment is
                // actually shown.
                activity.currentFragmentName = "NearbyUserFragment";
                paramshomeBtn.width = (screenWidth / 5) + DpPxConversion.getInstance().dp2px(activity, 20.0f);
                paramshomeBtn.weight = 0.0f;
                activity.rbTongcheng.setLayoutParams(paramshomeBtn);
                paramsContact.weight = 1.0f;
                paramsContact.width = 0;
                activity.matchCheckLayout.setLayoutParams(paramsContact);
                paramsMessage.weight = 1.0f;
                paramsMessage.width = 0;
                activity.messageCheckLayout.setLayoutParams(paramsMessage);
                paramsMine.weight = 1.0f;
                paramsMine.width = 0;
                activity.rbMy.setLayoutParams(paramsMine);
                paramsMoment.weight = 1.0f;
                paramsMoment.width = 0;
                activity.rbEntertainment.setLayoutParams(paramsMoment);
                AppPrefs.getInstance().putBoolean("is_in_live_room", true);
                // userType decides between two fragments; each is kept in its own activity field,
                // so switching userType keeps both instances alive.
                if (activity.userType.equals("1")) {
                    if (activity.nearbyUserFragment == null) {
                        activity.nearbyUserFragment = new NearbyUserV2Fragment();
                    }
                    activity.showFragment(activity.nearbyUserFragment);
                } else {
                    if (activity.cityFragment == null) {
                        activity.cityFragment = new NearbyClass2Fragment();
                    }
                    // The city fragment is given type 9, refresh true and request id "0" on every
                    // selection, not only when it is created.
                    int type = 9;
                    activity.cityFragment.setType(type);
                    activity.cityFragment.setRefresh(true);
                    activity.cityFragment.setRequestId("0");
                    activity.showFragment(activity.cityFragment);
                }
                activity.pauseMatchFragment();
                ApiClient.getInstance().reportEvent("nearby");
                break;
            // An unrecognised id changes only the red dot margin; no tab size, fragment,
            // preference or event is touched.
            default:
                break;
        }
    }
}
