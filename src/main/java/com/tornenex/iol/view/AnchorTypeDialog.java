/*
 * Shows a choice between matching with all users or only paying users and keeps it in the
 * "match_anchor_type" preference, "0" for all and "1" for paid. The constructor inflates the
 * layout, binds the views and marks the stored choice. A tap on either row stores a value,
 * restyles the two markers and dismisses the dialog. A tap on the paid row from a user whose
 * "is_new_user" preference is "1" stores nothing and instead posts the string "is_new_user_event"
 * on the default EventBus.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 主播匹配设置类型
 */
public class AnchorTypeDialog extends Dialog {

    @BindView(R.id.tv_all_status)
    TextView tvAllStatus;
    @BindView(R.id.rl_all_user_caontain)
    RelativeLayout rlAllUserCaontain;
    @BindView(R.id.tv_paid_status)
    TextView tvPaidStatus;
    @BindView(R.id.rl_paid_user_contain)
    RelativeLayout rlPaidUserContain;
    @BindView(R.id.diss_tv)
    TextView dissTv;

    public AnchorTypeDialog(@NonNull Context context) {
        super(context,R.style.custom_dialog);
        setContentView(R.layout.anchor_match_type);
        // Binding must come after setContentView, because the required views are looked up in the
        // window and a missing one makes binding throw.
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        String matchAnchorType = UserPrefs.getInstance().getString("match_anchor_type", "0");
        // An unset preference reads as "0", and every other value, not only "1", marks the paid
        // row.
        if (matchAnchorType.equals("0")) {
            setBtnStaus(tvAllStatus,tvPaidStatus);
        } else {
            setBtnStaus(tvPaidStatus,tvAllStatus);
        }
    }

    //设置按钮样式：第一个为选中，第二个为未选中
    private void setBtnStaus(TextView tvPaidStatus, TextView tvAllStatus) {
        // The first argument gets the selected drawable, whatever its parameter name says.
        tvPaidStatus.setBackgroundResource(R.drawable.icon_match_ok);
        tvAllStatus.setBackgroundResource(R.drawable.icon_match_n);
    }

    @OnClick({R.id.rl_all_user_caontain, R.id.rl_paid_user_contain,R.id.diss_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.diss_tv:
                //关闭
                setDissmiss();
                break;
            case R.id.rl_all_user_caontain:
                //全部用户
                UserPrefs.getInstance().putString("match_anchor_type","0");
                setBtnStaus(tvAllStatus,tvPaidStatus);
                dismiss();
                break;
            case R.id.rl_paid_user_contain:
                //只有付费用户
                String isNewUser = UserPrefs.getInstance().getString("is_new_user", "0");
                if (!isNewUser.equals("1")){
                    UserPrefs.getInstance().putString("match_anchor_type","1");
                    setBtnStaus(tvPaidStatus,tvAllStatus);
                    dismiss();
                }else{
                    //新用户：关闭并发送事件
                    dismiss();
                    EventBus.getDefault().post("is_new_user_event");
                }
                break;

        }
    }

    // 关闭弹框
    private void setDissmiss() {
        if (isShowing()) {
            dismiss();
        }
    }

}
