/*
 * Shows a list of encounter users fetched from the "api/user.Visitor/meet" endpoint and limits
 * refreshing it by the VIP flag read from UserPrefs. initData builds the adapter, sends the first
 * request and prepares a spin animation. Each response goes through parseData, which fills the
 * list and reads the returned meetTime in seconds. A meetTime of 0 enables refresh, while a
 * non-zero value disables it and starts a countdown whose finish enables it again. VIP users get a
 * refresh control with no cooldown. Non-VIP users who tap a disabled refresh or scroll to the end
 * of the list get a dialog leading to OpenVipV2Activity.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.adapter.EncounterNewAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.EncounterBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.VerticalSpaceItemDecoration;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.LoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class EncounterChinaFragment extends BaseFragment {


    @BindView(R.id.recycle_encounter_china)
    RecyclerView recycleEncounterChina;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
    @BindView(R.id.unvip_refresh_img)
    ImageView unVipRefreshImg;
    @BindView(R.id.unvip_refresh_tv)
    TextView unVipRefreshTv;
    @BindView(R.id.refresh_count_down_tv)
    TextView refreshCountDownTv;
    @BindView(R.id.open_vip)
    TextView openVip;
    @BindView(R.id.vip_tips_tv)
    TextView vipTipsTv;
    @BindView(R.id.unvip_layout)
    RelativeLayout unVipLayout;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
    private View view;
    private EncounterNewAdapter adapter;
    /**
     * Cooldown flag for the non-VIP refresh. It starts false, so taps before a response with a
     * meetTime of 0 open the VIP dialog instead of refreshing.
     */
    private boolean isEnableRefresh;
    /**
     * Last meetTime string from the server: the seconds left until the next refresh is allowed.
     */
    private String timeToRefresh;
    /**
     * At most one countdown is live, because startCountDownTimer cancels the old one before
     * replacing it.
     */
    private CountDownTimer timer;
    private BaseDialog dialog;
    private RotateAnimation rotateAnimation;
    /**
     * Created lazily by the first clearAnimation call and reused for every later delay.
     */
    private Handler handler;

    @Override
    protected View initView() {
        view = View.inflate(getContext(), R.layout.encount_china_frgment, null);
        // The views used in initData are injected here, so initView has to run before initData.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        dialog = new BaseDialog(getActivity());
        showLoadingDialog();
        initAdapter();
        initEncountRequest();
        initAnimation();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume so the panel switches after the user comes back from buying
        // VIP. Any value other than "1", including the "" returned for a missing key, counts as
        // non-VIP.
        if (!"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
            unVipLayout.setVisibility(View.VISIBLE);
            vipRefreshLayout.setVisibility(View.GONE);
        } else {
            vipRefreshLayout.setVisibility(View.VISIBLE);
            unVipLayout.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        adapter = new EncounterNewAdapter();
        // Starts empty; rows appear only once parseData hands over the server list.
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                EncounterBean.ListBean item = (EncounterBean.ListBean) baseAdapter.getItem(position);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid", item.getUid());
                startActivity(intent);
                // Passing 0 for both animations makes the profile screen appear without a
                // transition.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        recycleEncounterChina.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleEncounterChina.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 8), false));
        recycleEncounterChina.setAdapter(adapter);
        // Non-VIP users reaching the end of the list are offered VIP
        recycleEncounterChina.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Read when the listener is created, after setLayoutManager above, so it is not null.
            // Moving the listener before that call would leave it null.
            LinearLayoutManager manager = (LinearLayoutManager) recycleEncounterChina.getLayoutManager();

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling settles with the final row fully shown. With an empty list,
                // the last visible position and the item count minus one are both -1, so a non-VIP
                // user still gets the dialog.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1 &&
                        !"1".equals(UserPrefs.getInstance().getString("isVip", ""))) {
                    showOpenVipDialog();
                }
            }
        });
    }

    private void initEncountRequest() {

        HashMap<String, String> map = new HashMap<>();
        // Fixed query of no overseas anchors, request id 0 and 10 rows, so every refresh asks for
        // the same first page.
        map.put("overseas_anchors", "0");
        map.put("_request_id", "0");
        map.put("_rows", "10");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                parseData(response);
                // Both outcomes stop the spinner, so a failed refresh does not leave it turning.
                clearAnimation();

            }

            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
                clearAnimation();
            }
        }, "post", map, "api/user.Visitor/meet");

    }

    private void parseData(Object response) {

        if (response != null) {
            //解析
            try {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<EncounterBean>>() {
                }.getType();
                // The callback's response is cast to the raw JSON string. A parse or cast error
                // lands in the catch below and leaves the list and the cooldown as they were.
                BaseBean<EncounterBean> baseBean = jsonParser.fromJson((String) response, type);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    List<EncounterBean.ListBean> list = baseBean.getData().getList();
                    adapter.setNewData(list);
                    timeToRefresh = baseBean.getData().getMeetTime();
                    //计算
                    if (!TextUtils.isEmpty(timeToRefresh)) {
                        int time = Integer.parseInt(timeToRefresh);
                        if (time != 0) {
                            setRefreshUnEnable();
                            int min = time / 60;
                            int second = time % 60;
                            // Shown without padding, so 125 gives "2:5". The timer's first tick,
                            // which CountDownTimer delivers on start, rewrites it as "02:05".
                            refreshCountDownTv.setText(min + ":" + second);
                            startCountDownTimer(time);

                        } else {

                            setRefreshEnable();
                        }
                    }

                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void setRefreshEnable() {
        isEnableRefresh = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }

    private void startCountDownTimer(int time) {
        if (timer != null) {
            timer.cancel();
        }
        // Counts down meetTime seconds in one-second ticks; onFinish makes the refresh available
        // again.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setRefreshEnable();
            }
        };
        timer.start();
    }

    private void updateTime(long millisUntilFinished) {
        // Truncates to whole seconds. For example, 125400 ms gives 125 s, which is 2 minutes and 5
        // seconds, shown as "02:05".
        int totalSecond = (int) (millisUntilFinished / 1000);
        int minute = totalSecond / 60;
        int seconds = totalSecond % 60;
        String minStr = null;
        String secondStr = null;
        LogUtil.debug("updateTime() minute=", minute + "");
        LogUtil.debug("updateTime() seconds=", seconds + "");
        // Pads each part to two digits; minutes of 100 or more are shown in full.
        if (minute < 10) {
            minStr = "0" + minute;
        } else {
            minStr = String.valueOf(minute);
        }
        if (seconds < 10) {
            secondStr = "0" + seconds;
        } else {
            secondStr = String.valueOf(seconds);
        }
        if (minStr != null && secondStr != null) {
            refreshCountDownTv.setText(minStr + ":" + secondStr);
        }

    }


    private void setRefreshUnEnable() {
        isEnableRefresh = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    /**
     * Created by the first showLoadingDialog and kept for later requests.
     */
    private LoadingDialog loadingDialog;

    public void showLoadingDialog() {
        // The guards mean repeated shows or hides from overlapping requests neither stack dialogs
        // nor act on a missing one.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void clearAnimation() {
        if (handler == null) {
            handler = new Handler();
        }
        // Delayed by one second, the length of one turn, so even a fast response lets the icon
        // spin visibly. Only an icon that is itself visible is cleared, and the null checks cover
        // views released once the view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE) {
                    unVipRefreshImg.clearAnimation();
                }
                if (vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE) {
                    vipRefreshImg.clearAnimation();
                }
            }
        }, 1000);
    }

    @OnClick({R.id.unvip_refresh_img, R.id.unvip_refresh_tv})
    public void refreshByUnVip() {
        LogUtil.debug("refreshByUnVip() ------------", isEnableRefresh + "");
        // A non-VIP user refreshes only once the cooldown has ended; otherwise the tap becomes a
        // VIP offer.
        if (isEnableRefresh) {
            startAnimation(unVipRefreshImg);
            initEncountRequest();
        } else {
            showOpenVipDialog();
        }
    }

    @OnClick({R.id.vip_refresh_layout})
    public void refreshByVip() {
        // The VIP refresh skips the cooldown check entirely.
        startAnimation(vipRefreshImg);
        initEncountRequest();
    }

    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip() {
        startActivity(new Intent(getActivity(), OpenVipV2Activity.class));
    }

    private void startAnimation(ImageView imageView) {
        imageView.startAnimation(rotateAnimation);
    }

    private void initAnimation() {
        // A full turn about the icon's centre, repeated until clearAnimation stops it. Both
        // refresh icons share this one instance.
        rotateAnimation = new RotateAnimation(
                0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);
    }

    private void showOpenVipDialog() {

        // The positive button opens the VIP purchase screen and then closes the dialog.
        dialog.showCommonDialog("温馨提示", "会员即可享受随时更换列表",
                "去开通", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipV2Activity.class);
                        startActivity(intent);
                        dialog.dismissDialog();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks from writing to the countdown text after the fragment's view is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }
}
