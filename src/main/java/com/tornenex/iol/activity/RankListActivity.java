/*
 * Shows a two-category leaderboard, type 0 or 1, over one of three time ranges, 0 to 2, with a
 * three-slot podium above a scrolling list. Tapping a tab or time label restyles the controls,
 * stores the choice in mType or mTime, and requests up to 20 entries from the rank endpoint. A
 * successful reply is parsed with Gson. The first three entries go to setTopRank and the rest to
 * the RankAdapter. A reply whose type or time no longer matches the stored selection is dropped,
 * so a late answer for an earlier choice cannot overwrite a newer one.
 */
package com.tornenex.iol.activity;

import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.RankAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.RankBean;
import com.tornenex.iol.utils.NumUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class RankListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.imgV_back)
    ImageView imgVBack;
    @BindView(R.id.tv_goddess)
    TextView tvGoddess;
    @BindView(R.id.view_goddess)
    View viewGoddess;
    @BindView(R.id.lnly_goddess)
    LinearLayout lnlyGoddess;
    @BindView(R.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R.id.view_tuhao)
    View viewTuhao;
    @BindView(R.id.lnly_tuhao)
    LinearLayout lnlyTuhao;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.lnly_ranklist_bar)
    LinearLayout lnlyRanklistBar;
    @BindView(R.id.imgV_avator_2)
    CircleImageView imgVAvator2;
    @BindView(R.id.imgV_rank_2)
    ImageView imgVRank2;
    @BindView(R.id.tv_nickname_2)
    TextView tvNickname2;
    @BindView(R.id.tv_id_2)
    TextView tvId2;
    @BindView(R.id.imgV_avator_1)
    CircleImageView imgVAvator1;
    @BindView(R.id.imgV_rank_1)
    ImageView imgVRank1;
    @BindView(R.id.tv_nickname_1)
    TextView tvNickname1;
    @BindView(R.id.tv_id_1)
    TextView tvId1;
    @BindView(R.id.imgV_avator_3)
    CircleImageView imgVAvator3;
    @BindView(R.id.imgV_rank_3)
    ImageView imgVRank3;
    @BindView(R.id.tv_nickname_3)
    TextView tvNickname3;
    @BindView(R.id.tv_id_3)
    TextView tvId3;
    @BindView(R.id.lnly_rank)
    LinearLayout lnlyRank;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money_2)
    TextView tvMoney2;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.tv_money_3)
    TextView tvMoney3;

    /**
     * list_top holds the podium entries and list_data the remainder; both are replaced on every
     * accepted reply.
     */
    private List<RankBean> list_data, list_top;

    private RankAdapter rankAdapter;

    /**
     * 0 女神榜，1 土豪榜
     */
    private int mType = 0;

    /**
     * 0 日，1 周，2 月
     */
    private int mTime = 0;

    /**
     * Created in initView; setTopRank posts the delayed reveal of the rank badges on it.
     */
    private Handler handler;

    @Override
    public int initContentView() {
        return R.layout.activity_rank_list;
    }

    @Override
    public void initView() {
        super.initView();
        imgVBack.setOnClickListener(this);
        lnlyGoddess.setOnClickListener(this);
        lnlyTuhao.setOnClickListener(this);
        tvDay.setOnClickListener(this);
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
        handler = new Handler();


    }

    @Override
    public void initData() {
        super.initData();
        // Both calls below send a request: switchTab(0) uses the initial mTime of 0, and
        // switchTime(0) sends the same type 0, time 0 pair again, so both replies pass the
        // staleness check.
        switchTab(0);
        switchTime(0);
        // The adapter starts empty. Each accepted reply replaces its data with every entry after
        // the first three.
        rankAdapter = new RankAdapter();
        rankAdapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rankAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each tab or time control goes through switchTab or switchTime, which restyle and record
        // the selection before fetching; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.imgV_back:
                finish();
                break;
            case R.id.lnly_goddess:
                switchTab(0);
                break;
            case R.id.lnly_tuhao:
                switchTab(1);
                break;
            case R.id.tv_day:
                switchTime(0);
                break;
            case R.id.tv_week:
                switchTime(1);
                break;
            case R.id.tv_month:
                switchTime(2);
                break;
        }
    }

    /**
     * Any position other than 0 selects type 1. mType is set before the fetch so the callback
     * compares against the new choice; mTime is kept.
     */
    public void switchTab(int position) {
        if (position == 0) {
            tvGoddess.setTextColor(getResources().getColor(R.color.white));
            viewGoddess.setVisibility(View.VISIBLE);

            tvTuhao.setTextColor(getResources().getColor(R.color.color_white50));
            viewTuhao.setVisibility(View.GONE);
            mType = 0;
        } else {
            tvTuhao.setTextColor(getResources().getColor(R.color.white));
            viewTuhao.setVisibility(View.VISIBLE);

            tvGoddess.setTextColor(getResources().getColor(R.color.color_white50));
            viewGoddess.setVisibility(View.GONE);
            mType = 1;
        }
        getOtherNearbyList(mType, mTime);
    }

    /**
     * Positions 0 and 1 select day and week, and any other value, such as 2, selects month. Only
     * the chosen label gets the accent color and drawable; the other two turn white with a
     * transparent background.
     */
    public void switchTime(int position) {
        if (position == 0) {//日
            tvDay.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvWeek.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.white));

            tvDay.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvWeek.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvMonth.setBackgroundColor(Color.argb(0, 0, 0, 0));

            mTime = 0;
        } else if (1 == position) {//周
            tvWeek.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvDay.setTextColor(getResources().getColor(R.color.white));
            tvMonth.setTextColor(getResources().getColor(R.color.white));

            tvWeek.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvDay.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvMonth.setBackgroundColor(Color.argb(0, 0, 0, 0));

            mTime = 1;
        } else {
            tvMonth.setTextColor(getResources().getColor(R.color.color_FF6B7D));
            tvDay.setTextColor(getResources().getColor(R.color.white));
            tvWeek.setTextColor(getResources().getColor(R.color.white));

            tvMonth.setBackgroundResource(R.drawable.bg_ranklist_date_day);
            tvDay.setBackgroundColor(Color.argb(0, 0, 0, 0));
            tvWeek.setBackgroundColor(Color.argb(0, 0, 0, 0));

            mTime = 2;
        }
        // Fetches with the stored mType, so changing the time range keeps the chosen category.
        getOtherNearbyList(mType, mTime);
    }

    /**
     * List index 0 fills the views suffixed 1, index 1 the suffix 2 views, and index 2 the suffix
     * 3 views. With a 2-entry list, slots 1 and 2 are filled and slot 3 is cleared.
     */
    public void setTopRank(List<RankBean> list) {
        // The badges are hidden first and shown again 1500 ms later. All three reappear even when
        // some slots are empty.
        imgVRank1.setVisibility(View.GONE);
        imgVRank2.setVisibility(View.GONE);
        imgVRank3.setVisibility(View.GONE);
        // Podium slots without an entry are cleared.
        if (list != null && list.size() >= 1) {
            RankBean userBean_1 = list.get(0);
            ImageLoader.with(this).load(userBean_1.getAvatar()).into(imgVAvator1);
            // Integer.valueOf needs the coin string to be a plain int, otherwise it throws
            // NumberFormatException; the parsed value is then formatted by
            // NumUtil.getTenThousandOfANumber.
            tvMoney1.setText(NumUtil.getTenThousandOfANumber(Integer.valueOf(userBean_1.getCoin())));
            tvNickname1.setText(userBean_1.getNickname());
        } else {
            clearRankSlot(imgVAvator1, tvMoney1, tvNickname1);
        }
        if (list != null && list.size() >= 2) {
            RankBean userBean_2 = list.get(1);
            ImageLoader.with(this).load(userBean_2.getAvatar()).into(imgVAvator2);
            tvMoney2.setText(NumUtil.getTenThousandOfANumber(Integer.valueOf(userBean_2.getCoin())));
            tvNickname2.setText(userBean_2.getNickname());
        } else {
            clearRankSlot(imgVAvator2, tvMoney2, tvNickname2);
        }
        if (list != null && list.size() >= 3) {
            RankBean userBean_3 = list.get(2);
            ImageLoader.with(this).load(userBean_3.getAvatar()).into(imgVAvator3);
            tvMoney3.setText(NumUtil.getTenThousandOfANumber(Integer.valueOf(userBean_3.getCoin())));
            tvNickname3.setText(userBean_3.getNickname());
        } else {
            clearRankSlot(imgVAvator3, tvMoney3, tvNickname3);
        }

        // Every call posts its own Runnable, so two replies in quick succession each schedule a
        // reveal.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                imgVRank1.setVisibility(View.VISIBLE);
                imgVRank2.setVisibility(View.VISIBLE);
                imgVRank3.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    /**
     * Empties a slot so that a shorter ranking shows no avatar, coin or nickname left from the
     * previous one.
     */
    private void clearRankSlot(CircleImageView avatar, TextView money, TextView nickname) {
        avatar.setImageDrawable(null);
        money.setText("");
        nickname.setText("");
    }

    @SuppressWarnings("unchecked")
    private void getOtherNearbyList(final int type, final int time) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", "" + type);
        params.put("time", "" + time);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object reason) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                // If a day request is pending and the user taps week, mTime becomes 1, so the day
                // reply, with time 0, is ignored here.
                if (type != mType || time != mTime) {
                    return;
                }
                if (data != null) {
                    Gson parser = new Gson();
                    Type objectType = new TypeToken<BaseListBean<RankBean>>() {
                    }.getType();

                    // data is taken to be the raw JSON string; the TypeToken makes Gson build the
                    // list elements as RankBean.
                    BaseListBean<RankBean> userBeanBaseListBean = parser.fromJson(((String) data), objectType);
                    // Code "0" marks success; any other code shows the server's message and leaves
                    // the display unchanged.
                    if ("0".equals(userBeanBaseListBean.getCode())) {
                        List<RankBean> list = userBeanBaseListBean.getData().getList();
                        // the first three entries go to the podium, the rest to the list
                        int topCount = Math.min(3, list.size());
                        // With 20 entries the podium gets indices 0 to 2 and the list 17; with 2
                        // entries topCount is 2, setTopRank fills two podium slots and the
                        // list is empty. Both sublists are views over the parsed list.
                        list_top = list.subList(0, topCount);
                        list_data = list.subList(topCount, list.size());
                        setTopRank(list_top);
                        rankAdapter.setNewData(list_data);
                    } else {
                        ToastUtils.showToast(RankListActivity.this, userBeanBaseListBean.getMsg());
                    }

                }
            }
        }, "get", params, "api/Activity.Rank/rank");

    }
}
