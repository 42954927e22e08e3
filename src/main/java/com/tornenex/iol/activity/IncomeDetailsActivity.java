/*
 * Shows the user's share-income summary: the invite count, today's commission, the total invite
 * commission and a list of income records. initView sets the title and attaches an empty adapter
 * to a vertical list. initData then sends one POST for the first 20 records. When the response
 * code is "0", the callback fills the text views and hands the list to the same adapter, so the
 * adapter from initView must exist before the response arrives. Tapping the back image closes the
 * screen.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.IncomeDetailsAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ShareIncomeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IncomeDetailsActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.divider)
    ImageView divider;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    @BindView(R.id.invite_num)
    TextView inviteNum;
    @BindView(R.id.commission_amount_tv)
    TextView commissionAmountTv;
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.sum_today_pick)
    TextView sumTodayPick;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;

    /**
     * Sent as the _rows value, so each request asks for 20 records.
     */
    private int pageNum = 20;
    private IncomeDetailsAdapter adapter;

    /**
     * 初始化布局
     */
    @Override
    public int initContentView() {
        return R.layout.activity_income_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds the matching IncomeDetailsActivity_ViewBinding, which fills the
        // @BindView fields and wires the back_img click.
        ButterKnife.bind(this);
    }

    /**
     * 初始化标题与列表
     */
    @Override
    public void initView() {
        super.initView();
        titleTv.setText(getString(R.string.income_details_title_text));
         adapter = new IncomeDetailsAdapter();
         // The list shows no rows until initData's request succeeds and passes the server list to
         // the adapter.
         adapter.setNewData(null);
         recyclerList.setLayoutManager(new LinearLayoutManager(this));
         recyclerList.setAdapter(adapter);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson parser = new Gson();
                Type sType = new TypeToken<BaseBean<ShareIncomeBean>>(){}.getType();
                BaseBean<ShareIncomeBean> bean = parser.fromJson((String)response, sType);
                // The constant comes first, so a null code counts as failure instead of throwing.
                if ("0".equals(bean.getCode())){
                    List<ShareIncomeBean.IncomeBean> list = bean.getData().getList();

                    // The string resources act as format templates; the invite count and today's
                    // commission are put into them before display.
                    String inviteNums = String.format(getString(R.string.invite_num_text),bean.getData().getInvite_num());
                    inviteNum.setText(inviteNums);

                    String sumTodayPickNum = String.format(getString(R.string.today_pick_text),bean.getData().getToday_commission());
                    sumTodayPick.setText(sumTodayPickNum);

                    commissionAmountTv.setText(bean.getData().getInvite_commission());
                    adapter.setNewData(list);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/wallet.withdraw/shareIncomeRecord");
    }

    /**
     * _request_id is always "0", so this always requests from the start, with pageNum (20) as the
     * row count.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
