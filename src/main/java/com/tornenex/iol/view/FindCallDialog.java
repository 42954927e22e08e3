/*
 * Dialog that offers an incoming call together with a countdown, and does not close on an outside
 * touch. setCloseTime reads the call id, the caller's uid and the wait in seconds from a
 * LiveCallBean. It then starts a countdown that updates the time label every second and dismisses
 * the dialog at zero. The match button posts the call id to the agree endpoint; on success the
 * dialog records the caller and time in rolling lists saved to AppPrefs, posts "close_activity" on
 * EventBus and dismisses. setDestroy stops the countdown; it runs before each new countdown, on
 * the close button and when the countdown ends.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.google.gson.Gson;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FindCallDialog extends AppCompatDialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_free_match)
    ImageView btnFreeMatch;
    private Context mContext;
    private Disposable disposable;
    /**
     * callCountList keeps at most five success times inside the current hour window, and
     * callIdList keeps distinct caller uids inside the current day window. Both start empty for
     * each dialog instance.
     */
    List<Long> callCountList = new ArrayList<>();
    List<String> callIdList = new ArrayList<>();
    private LiveCallBean liveCallBean;
    private String mCallId;
    private String mToUid;
    private String mTime;

    /**
     * Time of the previous successful agree. Both values are zero until then, so the first success
     * always starts fresh windows.
     */
    private long lastMatchOneDayTime;
    private long lastMatchOneHourTime;

    /**
     * 一小时（毫秒）
     */
    private static final int MIN_DELAY_ONE_HOUR_TIME = 60 * 60 * 1000;
    /***
     * 一天（毫秒）
     */
    private static final int MIN_DELAY_ONE_DAY_TIME = 24 * 60 * 60 * 1000;

    public FindCallDialog(Context context) {
        super(context, R.style.MultpleDialog_No_Full);
        this.mContext = context;
        setContentView(R.layout.free_video_call_popup);
        ButterKnife.bind(this);
        initData();
        setCanceledOnTouchOutside(false);
    }


    /**
     * The bean's apply-wait value must be a whole number of seconds, because it is parsed with
     * Integer.parseInt.
     */
    public void setCloseTime(LiveCallBean liveCallBean) {
        this.liveCallBean = liveCallBean;
        mCallId = liveCallBean.getData().getCallId();
        mToUid = liveCallBean.getFromUser().getUid();
        mTime = liveCallBean.getData().getApplyWait();
        // Any earlier countdown is disposed first, so two timers never update the label at once.
        setDestroy();
        FindCallDialog dialog = FindCallDialog.this;
        // intervalRange emits 0 through mTime, the first at once and then one each second. With
        // mTime "3" it emits 0, 1, 2, 3, shows 3S, 2S, 1S, 0S, then completes and dismisses. Ticks
        // are timed on an io thread but observed on the main thread, where view updates must run.
        disposable = Observable.intervalRange(0, Integer.parseInt(mTime) + 1, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(l -> {
                    LogUtil.debug("initView()", "along=" + String.valueOf(l));
                    dialog.tvTime.setText(Integer.parseInt(dialog.mTime) - l + "S");
                }).doOnComplete(() -> {
                    dialog.dismiss();
                    dialog.setDestroy();
                }).subscribe();
    }

    @OnClick({R.id.iv_close, R.id.btn_free_match})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The countdown is disposed as well, so it cannot update or dismiss the dialog
                // after it has closed.
                dismiss();
                setDestroy();
                break;
            case R.id.btn_free_match:
                agreeCall();
                break;
            default:
        }
    }

    // 同意通话
    private void agreeCall() {
        HashMap<String, String> param = new HashMap<>();
        param.put("call_id", mCallId);
        LogUtil.debug("agreeCall()", "mCallId=" + mCallId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(mContext, "请检查网络并重试！");
            }

            @Override
            public void onSuccess(Object o) {
                // The response is parsed as a BaseBean, and code "0" means the call was accepted.
                // Codes 1026 and 1027 also save the code under "find_call_ond_day_code", but they
                // leave the dialog open and show the server's message.
                BaseBean baseBean = new Gson().fromJson((String) o, BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {
                    addCallId();
                    EventBus.getDefault().post("close_activity");
                    AppPrefs.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    dismiss();
                } else if ("1026".equals(code) || "1027".equals(code)) {
                    AppPrefs.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(mContext, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(mContext, baseBean.getMsg());
                }
            }
        }, "post", param, "api/Room.Live/homeAgree");
    }

    private void addCallId() {
        isOneHourOut();
    }

    /**
     * Both windows are measured from the previous call to this method, not from a fixed clock
     * boundary, because the stored time is overwritten every time. After 24 hours or more the uid
     * list restarts with only this caller; otherwise the caller is added once. After an hour or
     * more the time list restarts with this time; otherwise the time is appended.
     */
    public void isOneHourOut() {
        long currentTimeMillis = System.currentTimeMillis();

        if (currentTimeMillis - lastMatchOneDayTime >= MIN_DELAY_ONE_DAY_TIME) {
            //重置日时间;
            callIdList.clear();
            callIdList.add(mToUid);
            AppPrefs.getInstance().put("call_id_list", callIdList);
        } else {
            if (!callIdList.contains(mToUid)) {
                callIdList.add(mToUid);
                AppPrefs.getInstance().put("call_id_list", callIdList);
            }
        }
        LogUtil.debug("isOneHourOut()", "mToUid=" + mToUid);
        lastMatchOneDayTime = currentTimeMillis;

        if (currentTimeMillis - lastMatchOneHourTime >= MIN_DELAY_ONE_HOUR_TIME) {
            //重置时间
            callCountList.clear();
            callCountList.add(currentTimeMillis);
            AppPrefs.getInstance().put("call_time_list", callCountList);
        } else {
            // Within the hour at most five times are kept; a sixth is not added and the list is
            // not saved again.
            if (callCountList.size() < 5) {
                callCountList.add(currentTimeMillis);
                AppPrefs.getInstance().put("call_time_list", callCountList);
            }
        }
        lastMatchOneHourTime = currentTimeMillis;
    }

    public void setDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initData() {

    }
}
