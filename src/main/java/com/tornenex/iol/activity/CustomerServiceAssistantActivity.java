/*
 * Shows a customer-help screen with a scrolling notice strip at the top and a list of help
 * questions grouped under three tabs. initData first requests the notices, then wires the
 * RecyclerView to a CustomerProblemAdapter and requests the question groups. Both requests post
 * through ApiClient, and both replies are JSON text parsed with Gson. The question reply is cached
 * in customerProblemBean, so a tab click only restyles the three labels and hands the matching
 * cached group to the adapter, with no new request. Back closes the screen and the chat icon opens
 * CustomeChatActivity.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CustomerProblemAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CustomerProblemBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.view.NoticeViewFlipperLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 描述： 客服助手
 */
public class CustomerServiceAssistantActivity extends BaseActivity {


    @BindView(R.id.tv_common_problem)
    TextView tv_common_problem;

    @BindView(R.id.tv_certification_issues)
    TextView tv_certification_issues;

    @BindView(R.id.tv_account_problem)
    TextView tv_account_problem;

    /**
     * Notice strip. It is hidden when the notice reply holds no items and shown once setData has
     * been given a non-empty list.
     */
    @BindView(R.id.view_fillper_layout)
    NoticeViewFlipperLayout view_fillper_layout;

    @BindView(R.id.rcy_problem)
    RecyclerView rcy_problem;
    private CustomerProblemAdapter problemAdapter;
    /**
     * Last question reply with a "0" code. It is null until then, and every tab click reads its
     * group from here.
     */
    private CustomerProblemBean customerProblemBean;


    @Override
    public int initContentView() {
        return R.layout.activity_customer_service_assistant;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        getNoticeList();
        // The adapter must exist before getProblemList is called, because that request's success
        // callback writes straight into problemAdapter.
        problemAdapter = new CustomerProblemAdapter();
        rcy_problem.setLayoutManager(new LinearLayoutManager(CustomerServiceAssistantActivity.this));
        rcy_problem.setAdapter(problemAdapter);
        getProblemList();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.img_customer_chat)
    public void toCustomerChat() {
        Intent intent = new Intent(CustomerServiceAssistantActivity.this, CustomeChatActivity.class);
        startActivity(intent);
        // Passing 0 for both animations opens the chat screen with no transition animation.
        overridePendingTransition(0, 0);
    }


    @OnClick({R.id.tv_common_problem, R.id.tv_certification_issues, R.id.tv_account_problem})
    public void onClick(View view) {
        // Each case marks one label selected (selected background, white text) and the other two
        // unselected (grey text), then shows that tab's group. The three cases differ only in
        // which label and which group they pick.
        switch (view.getId()) {

            case R.id.tv_common_problem:
                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);

                tv_common_problem.setTextColor(getResources().getColor(R.color.white));
                tv_certification_issues.setTextColor(getResources().getColor(R.color.color_5B5E63));
                tv_account_problem.setTextColor(getResources().getColor(R.color.color_5B5E63));
                // Before the question reply arrives, or when it carried no data, a click only
                // restyles the labels and the list keeps what it showed.
                if (customerProblemBean != null) {
                    problemAdapter.setNewData(customerProblemBean.getList().getCommon_problem());
                }


                break;
            case R.id.tv_certification_issues:

                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_common_problem.setTextColor(getResources().getColor(R.color.color_5B5E63));
                tv_certification_issues.setTextColor(getResources().getColor(R.color.white));
                tv_account_problem.setTextColor(getResources().getColor(R.color.color_5B5E63));
                if (customerProblemBean != null) {
                    problemAdapter.setNewData(customerProblemBean.getList().getCertification_issues());
                }


                break;
            case R.id.tv_account_problem:
                tv_common_problem.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_certification_issues.setBackgroundResource(R.drawable.bg_customer_unselect_label);
                tv_account_problem.setBackgroundResource(R.drawable.bg_customer_selected_label);
                tv_common_problem.setTextColor(getResources().getColor(R.color.color_5B5E63));
                tv_certification_issues.setTextColor(getResources().getColor(R.color.color_5B5E63));
                tv_account_problem.setTextColor(getResources().getColor(R.color.white));
                if (customerProblemBean != null) {
                    problemAdapter.setNewData(customerProblemBean.getList().getAccount_problem());
                }

                break;
        }
    }

    /**
     * 描述：公告列表
     */
    private void getNoticeList() {
        // Form fields for the notice request: category, request id and a page size of 20 rows.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "5");
        params.put("_request_id", "0");
        params.put("_rows", 20);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson parse = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                // The TypeToken keeps the generic NoticeBean type, so Gson builds the wrapper's
                // data as a NoticeBean rather than a map.
                BaseBean<NoticeBean> baseBean = parse.fromJson((String) response, type);
                NoticeBean bean = baseBean.getData();
                // Only a "0" code with a non-null data object updates the strip. Any other reply
                // leaves the strip as it was.
                if ("0".equals(baseBean.getCode()) && bean != null) {
                    List<NoticeBean.ItemBean> list = bean.getList();
                    String can_off = bean.getCan_off();
                    if (list != null && !list.isEmpty()) {
                        // A can_off of "1" is passed to setData as true; any other value, null
                        // included, is passed as false.
                        view_fillper_layout.setData(list, "1".equals(can_off));
                        view_fillper_layout.setVisibility(View.VISIBLE);
                    } else {
                        view_fillper_layout.setVisibility(View.GONE);
                    }

                }

            }

            // A failed request does nothing, so the strip keeps its current visibility.
            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/Home.notice/lists");
    }


    private void getProblemList() {
        // No form fields are sent, and the reply carries all three question groups at once.
        HashMap<String, Object> params = new HashMap<>();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson parse = new Gson();
                Type type = new TypeToken<BaseBean<CustomerProblemBean>>() {
                }.getType();
                BaseBean<CustomerProblemBean> baseBean = parse.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    customerProblemBean = baseBean.getData();
                    if (customerProblemBean != null) {
                        // The first load shows the common-problem group. The other groups appear
                        // only when their tab is clicked.
                        problemAdapter.setNewData(customerProblemBean.getList().getCommon_problem());
                    }


                }

            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getCustomer");
    }


}
