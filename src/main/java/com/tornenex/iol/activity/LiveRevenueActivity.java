/*
 * Shows a host's earnings summary for a live room. The room and target user ids come from the
 * launching intent and are posted to the income-info endpoint. The JSON reply fills the bound
 * header, amount, note and live-time views. A loading dialog is shown before the request and
 * hidden on failure and on every success reply. Views change only when the reply code is "0"; any
 * other code leaves every view as it was. Both the back icon and the confirm button simply close
 * the screen.
 */
package com.tornenex.iol.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AnchorRevenueBean;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 描述：主播收益
 */
public class LiveRevenueActivity extends BaseActivity {
    @BindView(R.id.bg_img)
    ImageView imgBg;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.revenue_amount_tv)
    TextView tvRevenue;
    @BindView(R.id.unit_img)
    ImageView imgUnit;
    @BindView(R.id.no_revenue_tips)
    TextView tvNoRevenuTips;
    @BindView(R.id.time_tv)
    TextView tvLiveTime;

    /**
     * Read from the intent extras "roomId" and "toUid". A missing extra leaves the field null, and
     * that null goes into the request map unchanged.
     */
    private String roomId;
    private String toUid;

    @Override
    public int initContentView() {
        return R.layout.activity_live_revenue;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
    }

    @Override
    public void initData() {
        super.initData();
        getRevenueInfo();
    }

    /**
     * 获取主播收益相关信息
     */
    private void getRevenueInfo() {
        showLoadingDialog();
        // Sends the map from initInfoParams by POST to the path given as the last argument, and
        // fills the views from the callbacks.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds an
                // AnchorRevenueBean inside the BaseBean wrapper instead of a plain map.
                Type type = new TypeToken<BaseBean<AnchorRevenueBean>>() {
                }.getType();

                BaseBean<AnchorRevenueBean> baseBean = jsonParser.fromJson((String) data, type);

                if ("0".equals(baseBean.getCode())) {
                    AnchorRevenueBean anchorRevenueBean = baseBean.getData();
                    String revenue = anchorRevenueBean.getCommission();
                    // An empty or null commission skips both the unit icon and the amount text, so
                    // both keep whatever they showed before.
                    if (!TextUtils.isEmpty(revenue)) {
                        try {
                            // The unit icon follows the commission, while the amount shown comes
                            // from points. "0" or "0.00" parses to zero and hides the icon, "12.5"
                            // shows it, and text that is not a number hides it as well.
                            if (0 == Float.parseFloat(revenue)) {
                                imgUnit.setVisibility(View.GONE);
                            } else {
                                imgUnit.setVisibility(View.VISIBLE);
                            }
                        } catch (NumberFormatException e) {
                            imgUnit.setVisibility(View.GONE);
                        }


                        tvRevenue.setText(anchorRevenueBean.getPoints());
                    }

                    // A non-empty note is shown in the tips line; an empty or null note hides that
                    // line.
                    if (!TextUtils.isEmpty(anchorRevenueBean.getNote())) {
                        tvNoRevenuTips.setVisibility(View.VISIBLE);
                        tvNoRevenuTips.setText(anchorRevenueBean.getNote());
                    } else {
                        tvNoRevenuTips.setVisibility(View.GONE);
                    }

                    tvNickName.setText(anchorRevenueBean.getNickname());
                    // The uid is inserted into the id_number string resource rather than shown
                    // raw.
                    tvId.setText(getString(R.string.id_number, anchorRevenueBean.getUid()));
                    // The avatar URL gets a resize query appended and falls back to the default
                    // head image while loading. The cover image loads with no placeholder.
                    ImageLoader.with(LiveRevenueActivity.this).load(anchorRevenueBean.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgHead);
                    ImageLoader.with(LiveRevenueActivity.this).load(anchorRevenueBean.getPage_cover()).into(imgBg);

                    tvLiveTime.setVisibility(View.VISIBLE);
                    // Total time arrives as a string of seconds and is parsed to an int before
                    // formatting; a value that is not a whole number hides the line.
                    try {
                        // For example, "3600" becomes secondsToHMS(3600), and the result is
                        // inserted into the live_time string. A null total time also throws
                        // NumberFormatException, so it hides the line too.
                        tvLiveTime.setText(getString(R.string.live_time, TimeUtils.getInstance().secondsToHMS(Integer.valueOf(anchorRevenueBean.getTotal_time()))));
                    } catch (NumberFormatException e) {
                        tvLiveTime.setVisibility(View.GONE);
                    }
                }
                hideLoadingDialog();
            }
        }, "post", initInfoParams(), "api/Room.Live/getIncomeInfo");
    }


    /**
     * 初始化参数
     */
    private HashMap<String, Object> initInfoParams() {
        // Builds a fresh map on each call from the current roomId and toUid, under the server's
        // parameter names room_id and to_uid.
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_id", roomId);
        map.put("to_uid", toUid);
        return map;
    }

    @OnClick({R.id.back_img, R.id.confirm_btn})
    public void back() {
        finish();
    }
}
