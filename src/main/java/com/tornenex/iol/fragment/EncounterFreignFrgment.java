/*
 * Shows a list of encounter entries fetched from "api/user.Visitor/meet" with "overseas_anchors"
 * set to "1", and controls when that list may be fetched again. initData shows a loading dialog,
 * sets up the list, sends the request and builds a spinning animation for the refresh icons. A
 * successful reply is parsed with Gson into BaseBean<EncounterBean>: its list replaces the adapter
 * data, and its meetTime, in seconds, either unlocks the non-member refresh button or starts a
 * CountDownTimer that keeps it locked. Members, whose "isVip" value in UserPrefs is "1", get a
 * refresh layout with no lock. Non-members are offered membership when refresh is locked or when
 * they scroll to the last item.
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
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.adapter.EncounterNewAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.EncounterBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.VerticalSpaceItemDecoration;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.LoadingDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国外遇见
 */
public class EncounterFreignFrgment extends BaseFragment {
    /**
     * Root view inflated in initView and returned to the base class.
     */
    private View view;
    @BindView(R.id.encounter_freign_rv)
    RecyclerView encounterFreignRv;
    /**
     * Raw meetTime string from the last successful reply, parsed as the seconds left before a
     * non-member may refresh.
     */
    private String timeToRefresh;
    /**
     * The countdown that is running, if any; startCountDownTimer replaces it and onDestroyView
     * cancels it.
     */
    private CountDownTimer timer;
    @BindView(R.id.vip_refresh_img)
    ImageView vipRefreshImg;
    @BindView(R.id.vip_refresh_tv)
    TextView vipRefreshTv;
    @BindView(R.id.vip_refresh_layout)
    LinearLayout vipRefreshLayout;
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
    /**
     * Created lazily by clearAnimation and used only to post the delayed stop of the icon
     * animation.
     */
    private Handler handler;
    private EncounterNewAdapter encounterNewAdapter;
    private LoadingDialog loadingDialog;
    /**
     * Starts false, so a non-member tap opens the membership dialog until a reply carries meetTime
     * 0 or a countdown finishes.
     */
    private boolean isEnableRefresh;
    /**
     * One shared infinite rotation, started on whichever refresh icon was tapped and stopped by
     * clearAnimation.
     */
    private RotateAnimation rotateAnimation;
    private BaseDialog dialog;

    @Override
    protected View initView() {
        view = View.inflate(getContext(), R.layout.encount_freign_frgment, null);
        // The list, the refresh controls and the click handlers all use the fields bound here, so
        // binding has to happen before any of them runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // showOpenVipDialog uses this dialog, so it is created before the list and its scroll
        // listener are set up.
        dialog = new BaseDialog(getActivity());
        // Hidden again by either request callback; the refresh buttons do not call this, so the
        // loading dialog only appears for the first load.
        showLoadingDialog();
        initAdapter();
        initEncountRequest();
        initAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so a change to the stored flag made on another screen shows up
        // on return; any value other than "1", including the empty default, counts as non-member.
        if(!"1".equals(UserPrefs.getInstance().get("isVip",""))){
            unVipLayout.setVisibility(View.VISIBLE);
            vipRefreshLayout.setVisibility(View.GONE);
        }else{
            vipRefreshLayout.setVisibility(View.VISIBLE);
            unVipLayout.setVisibility(View.GONE);
        }
    }

    private void initAdapter() {
        encounterNewAdapter = new EncounterNewAdapter();
        encounterNewAdapter.setNewData(null);
        encounterNewAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // The tapped item's uid is passed as "toUid" to the profile screen, and the
                // transition animation is switched off with zero resource ids.
                EncounterBean.ListBean listBean = (EncounterBean.ListBean) adapter.getItem(position);
                Intent intent = new Intent(getContext(), PersonalCenterActivity.class);
                intent.putExtra("toUid", listBean.getUid());
                startActivity(intent);
                getActivity().overridePendingTransition(0, 0);


            }
        });
        encounterFreignRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        encounterFreignRv.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getActivity(), 8), false));
        encounterFreignRv.setAdapter(encounterNewAdapter);
        encounterFreignRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Read when the listener object is built, which is after setLayoutManager above, so it
            // is not null; moving addOnScrollListener earlier would break this.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) encounterFreignRv.getLayoutManager();

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //表示停止滚动操作时触发
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滚动时判断当前所处状态
                    int lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    // Checked only when scrolling stops. With 10 rows, itemCount is 10 and the
                    // dialog appears once position 9 is fully visible. With an empty list, both
                    // sides are -1 (NO_POSITION equals 0 - 1), so it also matches.
                    if (lastPosition == itemCount - 1) {
                        String isVip = UserPrefs.getInstance().get("isVip", "");
                        if (!"1".equals(isVip)) {
                            showOpenVipDialog();

                        }
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }
        });
    }

    private void initEncountRequest() {
        // The same parameters go out on every call, first page with 10 rows, so a refresh replaces
        // the list rather than appending to it.
        Map map = new HashMap();
        /**
         * overseas_anchors 1 为国外数据
         */
        map.put("overseas_anchors", "1");
        map.put("_request_id", "0");
        map.put("_rows", "10");
        // Both outcomes hide the loading dialog and schedule the icon stop; a failure leaves the
        // list, the countdown and the lock as they were.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                clearAnimation();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                parseData(data);
                clearAnimation();
            }
        }, "post", map, "api/user.Visitor/meet");
    }


    private void parseData(Object data) {
        // A null reply changes nothing, so the list and the lock state stay as before.
        if (data == null) {
            return;
        }
        try {
            Gson parser = new Gson();
            Type type = new TypeToken<BaseBean<EncounterBean>>() {
            }.getType();
            // The reply must be a JSON String; a different type or bad JSON throws, and the catch
            // below leaves the screen unchanged.
            BaseBean<EncounterBean> baseBean = parser.fromJson((String) data, type);
            if ("0".equals(baseBean.getCode())) {
                List<EncounterBean.ListBean> listBeans = baseBean.getData().getList();
                encounterNewAdapter.setNewData(listBeans);
                timeToRefresh = baseBean.getData().getMeetTime();
                // With no meetTime, the list is still updated, but the lock and the countdown keep
                // their previous state.
                if(TextUtils.isEmpty(timeToRefresh)){
                    return;
                }
                // A non-numeric value throws NumberFormatException, which the catch absorbs. For
                // example, 125 gives min 2 and sec 5, so the label reads "2:5" until the timer's
                // first tick rewrites it as "02:05".
                int time = Integer.parseInt(timeToRefresh);
                if(time == 0){
                    setRefreshEnable();
                } else {
                    int min=time/60;
                    int sec=time%60;
                    refreshCountDownTv.setText(min + ":" + sec);
                    startCountDownTimer(time);
                }
            } else {
                ToastUtils.showToast(getActivity(), baseBean.getMsg());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setRefreshEnable() {
        // Unlocks non-member refresh, hides the countdown label and shows the coloured icon.
        isEnableRefresh = true;
        refreshCountDownTv.setVisibility(View.GONE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh);
    }

    private void setRefreshUnEnable(){
        // Locks non-member refresh, shows the countdown label and greys the icon; it is re-applied
        // on every tick.
        isEnableRefresh = false;
        refreshCountDownTv.setVisibility(View.VISIBLE);
        unVipRefreshImg.setImageResource(R.mipmap.encounter_refresh_gray);
    }

    private void startCountDownTimer(int time) {
        // Cancelling first keeps a repeated refresh from leaving two timers writing to the same
        // label and lock.
        if (timer != null) {
            timer.cancel();
        }
        // time * 1000 is computed as an int before it is widened to long, so it stays exact only
        // up to 2147483 seconds. Ticks come every 1000 ms, and onFinish unlocks refresh.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setRefreshUnEnable();
                updateTime(millisUntilFinished);

            }

            @Override
            public void onFinish() {
                setRefreshEnable();
            }
        };
        timer.start();
    }

    /**
     * 更新剩余时间
     */
    private void updateTime(long millisUntilFinished) {
        String min;
        String sec;
        // Whole seconds are truncated: 65400 ms gives 65 s, then 1 minute and 5 seconds, shown as
        // "01:05". At 100 minutes or more, the minutes show three digits.
        int time = (int) (millisUntilFinished / 1000);
        int minute = time / 60;
        int second = time % 60;
        if (minute < 10) {
            min = "0" + minute;
        } else {
            min = String.valueOf(minute);
        }
        if (second < 10) {
            sec = "0" + second;
        } else {
            sec = String.valueOf(second);
        }
        if (min == null || sec == null) {
            return;
        }
        refreshCountDownTv.setText(min + ":" + sec);
    }
    public void showLoadingDialog() {
        // Created once and shown only if not already showing, so repeated calls never stack
        // dialogs.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(getActivity());
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void hideLoadingDialog() {
        // Safe to call before the dialog exists or after it is dismissed; both request callbacks
        // rely on this.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
    @OnClick({R.id.unvip_refresh_img,R.id.unvip_refresh_tv})
    public void refreshByUnVip(){
        // Bound to both the non-member icon and its text. A locked tap offers membership instead
        // of sending a request.
        if(isEnableRefresh){
            startAnimation(unVipRefreshImg);
            initEncountRequest();
        }else{
            showOpenVipDialog();
        }
    }

    private void clearAnimation(){
        // Waits 1000 ms, one full turn of the animation, before stopping it. The null checks cover
        // fields that unbinding has set to null before the delayed run fires, and only visible
        // icons are cleared.
        if(handler == null){
            handler = new Handler();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(unVipRefreshImg != null && unVipRefreshImg.getVisibility() == View.VISIBLE){
                    unVipRefreshImg.clearAnimation();
                }
                if(vipRefreshImg != null && vipRefreshImg.getVisibility() == View.VISIBLE){
                    vipRefreshImg.clearAnimation();
                }
            }
        },1000);
    }

    @OnClick(R.id.vip_refresh_layout)
    public void refreshByVip(){
        // The member refresh has no lock or countdown check: each tap spins the icon and sends the
        // request again.
        startAnimation(vipRefreshImg);
        initEncountRequest();
    }
    @OnClick({R.id.open_vip, R.id.vip_tips_tv})
    public void openVip() {
        // Bound to both the open-membership button and the tips text.
        startActivity(new Intent(getActivity(), OpenVipV2Activity.class));
    }

    private void startAnimation(ImageView imageView) {
        imageView.startAnimation(rotateAnimation);
    }

    private void initAnimation() {
        // A full 0 to 360 degree turn around the view centre, lasting 1000 ms and repeating
        // forever (-1) from the start, so the icon spins until clearAnimation stops it.
        rotateAnimation = new RotateAnimation(0, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(false);

    }

    private void showOpenVipDialog() {
        // The confirm button opens the membership screen and then dismisses the dialog; the cancel
        // button is handled entirely by BaseDialog.
        dialog.showCommonDialog("温馨提示", "会员即可享受随时更换列表", "去开通", "取消", new View.OnClickListener() {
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
        // Stops ticks from touching the views after they are gone; nulling the timer lets a later
        // startCountDownTimer skip the cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
