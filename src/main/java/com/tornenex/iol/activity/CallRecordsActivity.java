/*
 * Shows the user's call records as a horizontal strip, with the selected record's full details in
 * a header panel above it. On setup, the header is sized from the screen width and the list is
 * fetched; parseResultData then fills both the header and the strip. Tapping a strip item moves
 * the header to that record. Two delete actions exist: one clears every record and one removes
 * only the header record. Each successful delete fetches the list again, so the view is rebuilt by
 * the same parsing path. recordBean is the record shared by the header, the profile click and the
 * single delete.
 */
package com.tornenex.iol.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CallRecordAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CallRecordBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 通话记录
 */
public class CallRecordsActivity extends BaseActivity {

    /**
     * Public tag string; nothing in this class reads it.
     */
    public String CTAG = "CallRecordsActivity0";

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.call_records_rv)
    RecyclerView recyclerView;
    @BindView(R.id.img_record_head)
    CircleImageView img_record_head;

    @BindView(R.id.tv_call_time)
    TextView tv_call_time;
    @BindView(R.id.img_record_type)
    ImageView img_record_type;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.star_img_1)
    ImageView star_img_1;
    @BindView(R.id.star_img_2)
    ImageView star_img_2;
    @BindView(R.id.star_img_3)
    ImageView star_img_3;
    @BindView(R.id.star_img_4)
    ImageView star_img_4;
    @BindView(R.id.star_img_5)
    ImageView star_img_5;

    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    @BindView(R.id.ll_data)
    LinearLayout ll_data;
    @BindView(R.id.img_del_records)
    ImageView img_del_records;

    /**
     * Drives the strip and keeps the selected position that parseResultData reuses on reloads.
     */
    private CallRecordAdapter callRecordAdapter;
    /**
     * One dialog instance, created in initData and reused by both delete confirmations.
     */
    private BaseDialog dialog;
    /**
     * The record shown in the header. personClick and getDelRecordsOne read its uid and id. It
     * stays null until a list loads or an item is tapped.
     */
    private CallRecordBean recordBean;

    @Override
    public int initContentView() {
        return R.layout.call_records_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // Builds the strip before initData starts the first fetch, so the adapter exists when
        // results arrive.
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets this shared preference flag to true while the screen is in the foreground. onPause
        // sets it back to false.
        AppPrefs.getInstance().put("is_in_live_room", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPrefs.getInstance().put("is_in_live_room", false);
    }

    @Override
    public void initData() {
        super.initData();
        // Created before any click can occur, because delClick and moreClick call it directly.
        dialog = new BaseDialog(this);
        int[] screenSize = ScreenUtils2.getScreenSize((Context) this);
        int screenWidth = screenSize[0];
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_head.getLayoutParams();
        // Makes the header nearly square: its height is the screen width minus 34 dp. For example,
        // on a 1080 px wide screen where 34 dp converts to 102 px, the height is 978 px. This
        // requires rl_head's parent to be a LinearLayout, or the cast above fails.
        layoutParams.height = screenWidth - DpPxConversion.getInstance().dp2px(this, 34.0F);
        rl_head.setLayoutParams(layoutParams);
        // The loading dialog shown here is hidden by either callback of getCallRecordsList.
        showLoadingDialog();
        getCallRecordsList();

    }

    @OnClick(R.id.img_del_records)
    public void delClick() {
        // Asks for confirmation first. Only the positive button's listener is given, and it starts
        // the clear-all request and then closes the dialog.
        dialog.showCommonDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDelRecordsList();
                dialog.dismissDialog();
            }
        });
    }

    @OnClick(R.id.ll_record_info)
    public void personClick() {
        Intent intent = new Intent(CallRecordsActivity.this, PersonalCenterActivity.class);
        // Opens the profile of the user in the header record, passing that user's uid under the
        // "toUid" key.
        intent.putExtra("toUid", recordBean.getUid());
        startActivity(intent);
        // Passing 0 for both animations switches screens with no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Fills every header view from one record. A null record leaves the header unchanged.
     */
    private void setData(CallRecordBean recordBean) {
        if (recordBean != null) {
            ImageLoader.with(this)
                    .load(recordBean.getAvatar())
                    .into(img_record_head);

            tv_call_time.setText(recordBean.getCreateTime());
            // Picks one of three icons for call type "0", "1" or "2". Any other value keeps
            // whatever icon was shown before.
            if (TextUtils.equals(recordBean.getCall_type(), "0")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_call);
            } else if (TextUtils.equals(recordBean.getCall_type(), "1")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_answer);
            } else if (TextUtils.equals(recordBean.getCall_type(), "2")) {
                img_record_type.setImageResource(R.mipmap.img_record_type_match);
            }


            tv_nickname.setText(recordBean.getNickname());
            tv_distance.setText(recordBean.getDistance());

            tv_age.setText(recordBean.getAge());
            // Picks between two styles for the sex badge, each with its own background and icon.
            if (TextUtils.equals(recordBean.getSex(), "")) {
                ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                img_sex.setImageResource(R.mipmap.icon_man);
            } else {
                ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                img_sex.setImageResource(R.mipmap.icon_woman);
            }

            // Only an online status of exactly "1" shows 在线 (online). Any other value, including
            // null, shows 不在线 (offline).
            if (TextUtils.equals(recordBean.getOnlineStatus(), "1")) {
                tv_state.setText("在线");
            } else {
                tv_state.setText("不在线");
            }
            tv_sign.setText(recordBean.getText_signature());
            tv_level.setText(recordBean.getLevel());
            // The level badge background comes from LevelUtils, which is given a fixed "0" along
            // with the record's level.
            tv_level.setBackgroundResource(LevelUtils.getLevelImage("0", recordBean.getLevel()));

            String intimacy = recordBean.getIntimacy();
            try {
                // Lights one star per intimacy point, capped at five. For example, "3" lights
                // stars 1 to 3 and leaves 4 and 5 dark, while "7" is capped to 5 and lights all
                // five. A value of zero or below leaves all five dark.
                int i = Integer.parseInt(intimacy);
                if (i > 5) {
                    i = 5;
                }
                // All stars are reset to dark before any are lit, so a record with fewer points
                // does not keep stars lit by an earlier record.
                star_img_1.setImageResource(R.mipmap.icon_intimacy_dark);
                star_img_2.setImageResource(R.mipmap.icon_intimacy_dark);
                star_img_3.setImageResource(R.mipmap.icon_intimacy_dark);
                star_img_4.setImageResource(R.mipmap.icon_intimacy_dark);
                star_img_5.setImageResource(R.mipmap.icon_intimacy_dark);

                for (int j = 0; j < i; j++) {
                    switch (j) {
                        case 0:
                            star_img_1.setImageResource(R.mipmap.icon_intimacy_light);

                            break;
                        case 1:
                            star_img_2.setImageResource(R.mipmap.icon_intimacy_light);

                            break;
                        case 2:
                            star_img_3.setImageResource(R.mipmap.icon_intimacy_light);

                            break;
                        case 3:
                            star_img_4.setImageResource(R.mipmap.icon_intimacy_light);

                            break;
                        case 4:
                            star_img_5.setImageResource(R.mipmap.icon_intimacy_light);

                            break;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


        }
    }

    @OnClick(R.id.img_record_more)
    public void moreClick() {
        // Same confirmation as delClick, but it removes only the record currently in the header.
        dialog.showCommonDialog("清除通话记录", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDelRecordsOne();
                dialog.dismissDialog();
            }
        });
    }

    private void initRecyclerView() {
        callRecordAdapter = new CallRecordAdapter();
        // The strip starts empty until the first response arrives.
        callRecordAdapter.setNewData(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal scrolling, so records are laid out side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(callRecordAdapter);

        callRecordAdapter.setOnItemClickListener(onRvItemClickListener);
    }

    private BaseItemAdapter.OnItemClickListener onRvItemClickListener = new BaseItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseItemAdapter adapter, View view, int position) {

            // Stores the tapped item as the header record and saves its position in the adapter.
            // Later reloads reselect that position.
            recordBean = (CallRecordBean) adapter.getItem(position);
            setData(recordBean);
            callRecordAdapter.setIndex(position);
        }
    };

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    private void getCallRecordsList() {
        // Calls the list endpoint with the fixed parameters from initParams. A null response body
        // is ignored, and a failure only hides the loading dialog, so the screen keeps its current
        // content.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                if (o != null) {
                    parseResultData((String) o);
                }
            }
        }, "post", initParams(), "api/Room.Live/lists");
    }

    private void getDelRecordsList() {
        // No parameters are sent, so the request names no single record.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson parser = new Gson();
                if (o != null) {
                    BaseBean baseBean = (BaseBean) parser.fromJson((String) o, BaseBean.class);
                    // Code "0" counts as success and triggers a fresh list fetch, so the strip and
                    // header reflect the server state. Any other code shows the server's message.
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "");

                        getCallRecordsList();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", params, "api/Room.Live/deleteRoomLive");
    }

    private void getDelRecordsOne() {
        HashMap<String, String> params = new HashMap<>();
        // Sends the header record's id, so this removes exactly the record the user was viewing.
        params.put("id", recordBean.getId());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson parser = new Gson();
                if (o != null) {
                    BaseBean baseBean = (BaseBean) parser.fromJson((String) o, BaseBean.class);
                    // On success, the list is reloaded. parseResultData then clamps the saved
                    // index if the list got shorter.
                    if ("0".equals(baseBean.getCode())) {
                        ToastUtils.showToast(getApplicationContext(), "");

                        getCallRecordsList();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", params, "api/Room.Live/deleteRoomLiveOne");
    }

    private void parseResultData(String jsonResult) {
        Gson jsonParser = new Gson();
        // TypeToken keeps the generic element type, so Gson builds CallRecordBean objects inside
        // the list instead of plain maps.
        Type type = new TypeToken<BaseListBean<CallRecordBean>>() {
        }.getType();
        BaseListBean<CallRecordBean> data = (BaseListBean<CallRecordBean>) jsonParser.fromJson(jsonResult, type);
        // Only code "0" updates the screen. Any other code shows the server message and leaves the
        // previous content in place.
        if ("0".equals(data.getCode())) {
            ListBean<CallRecordBean> listBean = data.getData();
            if (listBean != null) {
                List<CallRecordBean> recordBeanList = listBean.getList();
                if (recordBeanList != null && !recordBeanList.isEmpty()) {
                    // The header record is chosen by the adapter's saved index before the new list
                    // is set, so the same position stays selected across reloads and deletions, or
                    // the last one if the new list is shorter.
                    if (callRecordAdapter.getIndex() >= recordBeanList.size()) {
                        callRecordAdapter.setIndex(recordBeanList.size() - 1);
                    }
                    recordBean = recordBeanList.get(callRecordAdapter.getIndex());
                    // The header is filled before the adapter gets the new list, using the same
                    // index the adapter will highlight.
                    setData(recordBean);
                    callRecordAdapter.setNewData(recordBeanList);
                    // With data present, the details panel and the clear-all button are shown and
                    // the empty placeholder is hidden.
                    ll_data.setVisibility(View.VISIBLE);
                    img_no_data.setVisibility(View.GONE);
                    img_del_records.setVisibility(View.VISIBLE);
                } else {
                    // An empty list shows the placeholder and hides the clear-all button, so there
                    // is nothing to delete.
                    ll_data.setVisibility(View.GONE);
                    img_no_data.setVisibility(View.VISIBLE);
                    img_del_records.setVisibility(View.GONE);
                }


            } else {
                // A missing data object is treated the same as an empty list.
                ll_data.setVisibility(View.GONE);
                img_no_data.setVisibility(View.VISIBLE);
                img_del_records.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), data.getMsg());
        }
    }

    private HashMap<String, String> initParams() {
        // The list request sends two constant values, so every reload issues the same request.
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;
    }
}
