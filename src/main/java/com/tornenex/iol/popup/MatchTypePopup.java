/*
 * Shows a centered popup with four match prices read from AppPrefs and two checkboxes, cbCuihua
 * and cbMonika. Their state decides match_anchor_type in UserPrefs: "0" when only cbCuihua is
 * checked, "1" when cbMonika is checked. onCreate binds the views, unchecks cbMonika for users
 * whose is_new_user is "1", attaches one shared listener to both boxes and fills in the prices.
 * The listener updates the stored type as the boxes change, and tv_match stores it again,
 * dismisses and posts "ineten_tag" on EventBus.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.ToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

public class MatchTypePopup extends CenterPopupView {

    @BindView(R.id.match_price_tv)
    TextView matchPriceTv;
    @BindView(R.id.match_vip_price_tv)
    TextView matchVipPriceTv;
    @BindView(R.id.perfect_match_price_tv)
    TextView perfectMatchPriceTv;
    @BindView(R.id.perfect_vip_price_tv)
    TextView perfectVipPriceTv;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.cb_cuihua)
    CheckBox cbCuihua;
    @BindView(R.id.cb_monika)
    CheckBox cbMonika;
    @BindView(R.id.iv_close)
    ImageView ivClose;


    private Context mContext;

    public MatchTypePopup(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
     protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        // Runs before the listeners are attached, so this uncheck stores nothing and shows no
        // toast.
        if (UserPrefs.getInstance().getString("is_new_user", "0").equals("1")) {
            cbMonika.setChecked(false);
        }
        cbCuihua.setOnCheckedChangeListener(onCheckedChangeListener);
        cbMonika.setOnCheckedChangeListener(onCheckedChangeListener);
        AppPrefs.getInstance().getString("is_new_user", "0");
        initView();
        // When both boxes start checked, no change event fires, so the type "1" is stored here
        // directly.
        if (cbCuihua.isChecked() && cbMonika.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
        }
    }

    private void initView() {
        // Each price is read as a string with a fallback default, for example "150" for the plain
        // match, and then formatted into its label by a string resource.
        String match_coin = AppPrefs.getInstance().getString("internalVideoMatchCoin", "150");
        String match_vip_coin = AppPrefs.getInstance().getString("internalVideoVipMatchCoin", "100");
        String perfect_match_coin = AppPrefs.getInstance().getString("quality_match_coin", "300");
        String perfect_match_vip_coin = AppPrefs.getInstance().getString("quality_match_vip", "250");

        matchPriceTv.setText(mContext.getString(R.string.match_coin_min, match_coin));
        matchVipPriceTv.setText(mContext.getString(R.string.vip_match_coin_min, match_vip_coin));
        // The perfect-match prices reuse the same two format strings as the plain prices.
        perfectMatchPriceTv.setText(mContext.getString(R.string.match_coin_min, perfect_match_coin));
        perfectVipPriceTv.setText(mContext.getString(R.string.vip_match_coin_min, perfect_match_vip_coin));

    }

    @OnClick({R.id.tv_match})
    public void onViewClicked() {
        // Each successful branch stores the type before dismissing, so whoever handles
        // "ineten_tag" can already read it; when both boxes are checked, "1" wins.
        if (cbCuihua.isChecked() && !cbMonika.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "0");
            dismiss();
            EventBus.getDefault().post("ineten_tag");

        } else if (cbMonika.isChecked() && !cbCuihua.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        } else if (!cbMonika.isChecked() && !cbCuihua.isChecked()) {
            // Nothing is stored or posted, and the popup stays open until a box is ticked.
            ToastUtils.showToast(mContext, "请勾选一个选项");
        } else if (cbMonika.isChecked() && cbCuihua.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");

        } else if (!cbCuihua.isChecked() && cbMonika.isChecked()) {
            UserPrefs.getInstance().putString("match_anchor_type", "1");
            dismiss();
            EventBus.getDefault().post("ineten_tag");
        }

    }

    /**
     * One instance serves both checkboxes and tells them apart by view id.
     */
    private CheckBox.OnCheckedChangeListener onCheckedChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            UserPrefs.getInstance().getString("match_anchor_type", "0");
            switch (buttonView.getId()) {
                case R.id.cb_cuihua:
                    // Checking cbCuihua stores "0" only while cbMonika is off; unchecking either
                    // box leaves the stored value unchanged.
                    if (cbCuihua.isChecked() && !cbMonika.isChecked()) {
                        UserPrefs.getInstance().putString("match_anchor_type", "0");
                    }
                    break;
                case R.id.cb_monika:
                    // For users who are not new, checking cbMonika stores "1" whatever the state
                    // of cbCuihua.
                    if (!UserPrefs.getInstance().getString("is_new_user", "0").equals("1")) {
                        if (cbMonika.isChecked()) {
                            UserPrefs.getInstance().putString("match_anchor_type", "1");
                        }
                    } else {
                        // New users cannot pick the premium anchors until they recharge
                        cbMonika.setChecked(false);
                        ToastUtils.showToast(mContext, "充值后才能偶遇优质主播");
                    }
                    break;
            }

        }
    };

    @Override
    protected int getImplLayoutId() {
        return R.layout.match_type_popup;
    }

    /**
     * Closing only dismisses; match_anchor_type keeps whatever the checkbox listener last wrote.
     */
    @OnClick(R.id.iv_close)
    public void onDismissPopupView() {
        dismiss();
    }
}
