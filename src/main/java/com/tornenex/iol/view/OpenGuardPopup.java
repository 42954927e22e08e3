/*
 * Bottom sheet for buying a guard package for the matched user. onCreate binds the views and fills
 * both avatars, both names and the cached coin balance from the MatchSuccessInfo given to the
 * constructor. It also loads the package list into a three-column grid; the first item is selected
 * by default, and a tap moves the single selection. Opening a guard posts the selected package id
 * with the matched user's uid. On success the new balance is cached under coinNum, shown, and
 * passed to the optional listener. The charge link opens ChargeActivity.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.GridSpacingItemDecoration2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.ScreenUtils2;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.adapter.GuardItemAdapter;
import com.tornenex.iol.bean.CoinBean;
import com.tornenex.iol.bean.GuardBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class OpenGuardPopup extends BottomPopupView {
    @BindView(R.id.to_avatar_img)
    CircleImageView toAvatarImg;
    @BindView(R.id.user_avatar_img)
    CircleImageView userAvatarImg;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.gold_num_tv)
    TextView goldNumTv;
    @BindView(R.id.ll_contain)
    LinearLayout llContain;
    @BindView(R.id.tv_open_guard)
    TextView tvOpenGuard;
    @BindView(R.id.rv_guard_buy_list)
    RecyclerView rvGuardBuyList;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    private Context mContext;
    /**
     * Balance read from preferences under coinNum; buyGuard writes the same key, so the next popup
     * shows the updated balance.
     */
    private String mCoin;
    private GuardItemAdapter adapter;
    /**
     * Selected package id: the first item once the list loads, then whichever item is tapped; null
     * before the list arrives.
     */
    private String mGuardid;
    /**
     * Source for the names, avatars and toUid read in initView.
     */
    private MatchSuccessInfo successInfo;
    /**
     * Uid of the matched user (getToUser), sent as to_uid when buying.
     */
    private String toUid;
    private OnUpdateConnListener listener;

    /**
     * Only stores its arguments; binding and loading wait for onCreate.
     */
    public OpenGuardPopup(@NonNull Context context, MatchSuccessInfo successInfo) {
        super(context);
        mContext = context;
        this.successInfo = successInfo;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first because initView and initData both use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Refreshes only the avatars and names. toUid and the package list keep what the constructor's
     * MatchSuccessInfo set, so a purchase still targets the original user. The views exist only
     * after onCreate has bound them.
     */
    public void setData(MatchSuccessInfo matchSuccessInfo) {
        String icon = matchSuccessInfo.getToUser().getAvatar();
        String name = matchSuccessInfo.getToUser().getNickname();
        String uIcon = matchSuccessInfo.getFromUser().getAvatar();
        String uName = matchSuccessInfo.getFromUser().getNickname();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(mContext).load(icon).into(toAvatarImg);
        }
        if (!TextUtils.isEmpty(uIcon)) {
            ImageLoader.with(mContext).load(uIcon).into(userAvatarImg);
        }
        if (tvAnchorName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvAnchorName.setText(name);
            }
        }
        if (!TextUtils.isEmpty(uName)) {
            tvUserName.setText(uName);
        }

    }


    private void initView() {
        // The empty default leaves the layout's own text when no balance is cached.
        mCoin = UserPrefs.getInstance().getString("coinNum", "");
        if (!TextUtils.isEmpty(mCoin)) {
            goldNumTv.setText(mCoin);
        }
        String icon = successInfo.getToUser().getAvatar();
        String name = successInfo.getToUser().getNickname();
        toUid = successInfo.getToUser().getUid();
        String uIcon = successInfo.getFromUser().getAvatar();
        String uName = successInfo.getFromUser().getNickname();
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.with(mContext).load(icon).into(toAvatarImg);
        }
        if (!TextUtils.isEmpty(uIcon)) {
            ImageLoader.with(mContext).load(uIcon).into(userAvatarImg);
        }
        if (tvAnchorName != null) {
            if (!TextUtils.isEmpty(name)) {
                tvAnchorName.setText(name);
            }
        }
        if (!TextUtils.isEmpty(uName)) {
            tvUserName.setText(uName);
        }
        // Underlines the whole charge text; for example, a 4-character text gets a span from 0 to
        // 4. An empty text is left as is.
        if (!TextUtils.isEmpty(tvCharge.getText().toString())) {
            SpannableString spannableString = new SpannableString(tvCharge.getText().toString());
            spannableString.setSpan(new UnderlineSpan(), 0, tvCharge.getText().length(), 0);
            tvCharge.setText(spannableString);
        }
    }

    private void initData() {
        adapter = new GuardItemAdapter();
        // Three columns, matching the 3 passed to the spacing decoration along with a 2dp gap.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        rvGuardBuyList.setLayoutManager(gridLayoutManager);
        rvGuardBuyList.addItemDecoration(new GridSpacingItemDecoration2(
                3, DpPxConversion.getInstance().dp2px(getContext(), 2), true, 3));
        rvGuardBuyList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                //全部取消选中
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    GuardBean.ListBean allBean = (GuardBean.ListBean) adapter.getItem(i);
                    allBean.setChecked(false);
                }
                GuardBean.ListBean bean = (GuardBean.ListBean) adapter.getItem(position);
                mGuardid = bean.getId();
                bean.setChecked(true);
                // A full refresh, because the previously checked item may sit anywhere in the
                // list.
                adapter.notifyDataSetChanged();
            }
        });
        getGuardBuy();
    }

    private void getGuardBuy() {
        HashMap<String, String> params = new HashMap<>();
        // The same fixed parameters are sent every time; no further pages are requested.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<GuardBean>>() {
                }.getType();
                BaseBean<GuardBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    List<GuardBean.ListBean> giftBeans = bean.getData().getList();
                    // An empty or missing list leaves the grid empty and mGuardid unset, so buying
                    // would send a null id.
                    if (giftBeans != null && giftBeans.size() > 0) {
                        // Preselects the first package so buying works without a tap.
                        mGuardid = giftBeans.get(0).getId();
                        adapter.setNewData(giftBeans);
                        adapter.setCheckItem();
                    }

                }
            }

            @Override
            public void onFail(Object tag) {

            }
        },"post",params,"api/Room.Guard/package");
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of screen height; for example, 1700 px on a 2000 px screen.
        return (int) (ScreenUtils2.getScreenHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.guard_bottom_popup;
    }

    @OnClick({R.id.tv_charge, R.id.tv_open_guard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                mContext.startActivity(new Intent(mContext, ChargeActivity.class));
                break;
            case R.id.tv_open_guard:
                //开通守护
                buyGuard();
                break;
        }
    }

    private void buyGuard() {
        HashMap<String, String> params = new HashMap<>();
        // Buys the currently selected package for the matched user.
        params.put("id", mGuardid);
        params.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = parser.fromJson((String) data, type);
                // On success the returned balance goes to preferences, the label and the listener,
                // so all three agree; any other code shows the server's message.
                if ("0".equals(bean.getCode())) {
                    UserPrefs.getInstance().putString("coinNum", bean.getData().getCoin());
                    goldNumTv.setText(bean.getData().getCoin());
                    if (listener != null) {
                        listener.setCoin(bean.getData().getCoin());
                    }
                    ToastUtils.showToast(mContext, "购买成功");
                } else {
                    ToastUtils.showToast(mContext, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
                // A failed request shows a generic purchase-failed toast and leaves the balance
                // unchanged.
                ToastUtils.showToast(mContext, "购买失败");
            }
        },"post",params,"api/Room.Guard/buy");
    }

    /**
     * Optional; when it is unset, a purchase updates only this popup and the cached balance.
     */
    public void setOnUpdateConnListener(OnUpdateConnListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the coin balance string returned after a successful purchase.
     */
    public interface OnUpdateConnListener {
        void setCoin(String coin);
    }
}
