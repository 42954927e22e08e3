/*
 * Shows a two-column grid of recommended users fetched from the meet endpoint and lets the user
 * pull a new batch. Each fetch, started from initData or a refresh tap, spins the tapped refresh
 * icon and posts the request. On success it replaces the grid contents and reads a wait time in
 * seconds from the response. A nonzero wait disables non-VIP refresh and starts a countdown whose
 * finish re-enables it; VIP users get a separate refresh control that always fetches. onResume
 * picks which of the two controls is visible from the stored isVip preference.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.EncounterNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.EncounterBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class EncounterListActivity extends BaseActivity {

    public String CTAG = "EncounterListActivity0";

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.encounter_rv)
    RecyclerView rvEncounter;
    @BindView(R.id.vip_refresh_img)
    ImageView imgVipRefresh;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout llVipRefresh;
    @BindView(R.id.vip_refresh_tv)
    TextView tvVipRefresh;
    @BindView(R.id.unvip_layout)
    RelativeLayout rlUnVipLayout;
    @BindView(R.id.unvip_refresh_img)
    ImageView imgUnVipRefresh;
    @BindView(R.id.unvip_refresh_tv)
    TextView tvUnVipRefresh;
    @BindView(R.id.refresh_count_down_tv)
    TextView tvRefreshCountDown;
    @BindView(R.id.open_vip)
    TextView tvOpenVip;


    private EncounterNewAdapter adapter;
    private BaseDialog dialog;
    /**
     * Gates refreshByUnVip. It starts false, so a non-VIP tap before any response has carried a
     * wait time opens the membership dialog instead of fetching; only setRefreshEnable and
     * setRefreshUnEnable change it.
     */
    private boolean isEnableRefresh;
    /**
     * At most one countdown runs, because startCountDownTimer cancels the previous one before
     * replacing it; onDestroy cancels it so that onFinish cannot touch views afterwards.
     */
    private CountDownTimer timer;
    /**
     * Raw meetTime string from the last successful response, a number of seconds until the next
     * non-VIP refresh is allowed.
     */
    private String timeToRefresh;
    /**
     * One shared animation instance is started on whichever refresh icon was tapped;
     * clearAnimation stops it on both icons.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Created lazily on the first clearAnimation call and reused for every later delayed stop.
     */
    private Handler handler;

    @Override
    public int initContentView() {
        return R.layout.encounter_list_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText(getString(R.string.recommend_title_text));
        adapter = new EncounterNewAdapter();
        // The grid stays unpopulated until parseData hands the response list to setNewData.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Items are the EncounterBean.ListBean objects that parseData supplies; the tapped
                // user's uid reaches the profile screen as the toUid extra.
                EncounterBean.ListBean data = (EncounterBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(EncounterListActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid",data.getUid());
                startActivity(intent);
                // Zero animation ids turn off the window transition into the profile screen.
                overridePendingTransition(0, 0);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvEncounter.setLayoutManager(layoutManager);
        // The 6dp gap is converted to pixels for this screen's density, and the span count matches
        // the two columns set above.
        rvEncounter.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this,6), true));
        rvEncounter.setAdapter(adapter);
        // Built here so the rotation object exists before any refresh tap calls startAnimation.
        initAnimation();
    }

    @Override
    public void initData() {
        super.initData();
        // Created once views are bound and reused by showOpenVipDialog.
        dialog = new BaseDialog(this);
        // Both the fail and success callbacks in getEncounterList hide this dialog.
        showLoadingDialog();
        getEncounterList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        // Non-VIP path: it fetches only when the server-reported wait has run out or was zero;
        // otherwise it prompts the user to open a membership.
        if (isEnableRefresh) {
            startAnimation(imgUnVipRefresh);
            getEncounterList();
        } else {
          showOpenVipDialog();
        }
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip() {
        // The VIP path ignores isEnableRefresh and the countdown and always refetches.
        startAnimation(imgVipRefresh);
        getEncounterList();
    }

    private void initAnimation() {
        // One full turn around the icon's own center (half its width and height), one second per
        // turn, repeated until clearAnimation removes it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        // The icon goes back to its unrotated pose once the animation is cleared.
        rotateAnimation.setFillAfter(false);
    }

    private void startAnimation(ImageView icon) {
        icon.startAnimation(rotateAnimation);
    }


    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip() {
        startActivity(new Intent(this, OpenVipV2Activity.class));
    }


    private void getEncounterList() {
        HashMap<String, String> params = new HashMap<>();
        // Paging values are fixed: every call asks for request id 0 and 10 rows, and parseData
        // replaces the list rather than appending, so each refresh shows a new batch.
        params.put("_request_id", "0");
        params.put("_rows", "10");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                // On failure the grid, the countdown and the refresh state are left as they were.
                hideLoadingDialog();
                clearAnimation();
            }

            @Override
            public void onSuccess(Object data) {
                // The data is parsed before the stop is scheduled, so the grid updates while the
                // icon is still spinning for its last second.
                parseData(data);
                clearAnimation();
                hideLoadingDialog();
            }
        }, "post", params, "api/user.Visitor/meet");
    }

    private void clearAnimation() {
        if (handler == null) {
            handler = new Handler();
        }
        // The stop is delayed 1000 ms, one full rotation, so a fast response still shows the icon
        // turning. Both icons are cleared because either one may be spinning.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgUnVipRefresh.clearAnimation();
                imgVipRefresh.clearAnimation();
            }
        }, 1000);

    }

    /**
     * Expects data to be the JSON string of a BaseBean wrapping an EncounterBean. Any exception (a
     * bad cast, malformed JSON or a non-numeric meetTime) is caught and printed. When meetTime
     * fails to parse, the list has already been replaced but the refresh state is unchanged.
     */
    private void parseData(Object data) {
        try {
            if (data != null) {
                Gson jsonParser = new Gson();
                Type objectType = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                BaseBean<EncounterBean> dataBean = jsonParser.fromJson((String) data, objectType);
                // Any code other than "0" shows the server message as a toast and keeps the old
                // list.
                if ("0".equals(dataBean.getCode())) {
                    List<EncounterBean.ListBean> list = dataBean.getData().getList();
                    adapter.setNewData(list);
                    timeToRefresh = dataBean.getData().getMeetTime();
                    // An empty or missing meetTime skips this block, so isEnableRefresh keeps its
                    // previous value.
                    if (!TextUtils.isEmpty(timeToRefresh)) {
                        int timeCount = Integer.parseInt(timeToRefresh);
                        if (timeCount != 0) {
                            setRefreshUnEnable();
                            // Example: meetTime "125" gives 2 minutes and 5 seconds, written as
                            // "2:5" here; the countdown's tick calls updateTime, which rewrites it
                            // in padded form.
                            int miniutes = timeCount / 60;
                            int seconds = timeCount % 60;
                            tvRefreshCountDown.setText(miniutes + ":" + seconds);
                            // Restarting the countdown here also cancels any countdown left over
                            // from an earlier response.
                            startCountDownTimer(timeCount);
                        } else {
                            setRefreshEnable();
                        }
                    }


                } else {
                    ToastUtils.showToast(getApplicationContext(), dataBean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private void setRefreshEnable() {
        // Hides the countdown and restores the normal icon; this runs when meetTime is 0 or the
        // countdown finishes.
        isEnableRefresh = true;
        tvRefreshCountDown.setVisibility(View.GONE);
        imgUnVipRefresh.setImageResource(R.mipmap.encounter_refresh);
    }

    private void setRefreshUnEnable() {
        // Shows the countdown and greys the non-VIP icon, so later taps open the membership
        // dialog.
        isEnableRefresh = false;
        tvRefreshCountDown.setVisibility(View.VISIBLE);
        imgUnVipRefresh.setImageResource(R.mipmap.encounter_refresh_gray);
    }


    /**
     * 开始倒计时
     */
    private void startCountDownTimer(int time) {
        if (timer != null) {
            timer.cancel();
        }
        // Counts down time seconds in one-second ticks; for example, 125 becomes 125000 ms.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The end of the countdown is the only way non-VIP refresh is re-enabled without a
                // new response.
                setRefreshEnable();
            }
        };
        timer.start();
    }


    /**
     * 每隔1秒更新的时间
     */
    private void updateTime(long millisUntilFinished) {
        // Truncates to whole seconds, then zero-pads both parts: 65400 ms gives 65 s, which is 1
        // minute 5 seconds, shown as "01:05".
        int seconds = (int) (millisUntilFinished / 1000);
        int minute = seconds / 60;
        int second = seconds % 60;
        String minuteStr, secondStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = String.valueOf(minute);
        }
        if (second < 10) {
            secondStr = "0" + second;
        } else {
            secondStr = String.valueOf(second);
        }
        tvRefreshCountDown.setText(minuteStr + ":" + secondStr);
    }

    private void showOpenVipDialog() {
        // The confirm button opens the membership screen and closes the dialog; what the cancel
        // button does is up to BaseDialog.
        dialog.showCommonDialog("温馨提示", "会员即可享受随时更换列表", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openVip = new Intent(EncounterListActivity.this, OpenVipV2Activity.class);
                startActivity(openVip);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a stored isVip of exactly "1" counts as VIP; a missing value defaults to "" and
        // shows the non-VIP layout. This is checked again on every resume, not only at creation.
        if(!"1".equals(UserPrefs.getInstance().getString("isVip",""))){
            rlUnVipLayout.setVisibility(View.VISIBLE);
            llVipRefresh.setVisibility(View.GONE);
        }else{
            llVipRefresh.setVisibility(View.VISIBLE);
            rlUnVipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any pending onTick or onFinish from updating views of a destroyed
        // activity; any exception raised here is ignored.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {

        }
    }
}
