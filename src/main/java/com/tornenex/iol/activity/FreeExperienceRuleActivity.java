/*
 * Shows the free experience coupon rules as a list fetched once from the server when the screen
 * opens, and the back icon closes it. initData binds the adapter to the list and starts the single
 * request, whose successful reply replaces the adapter rows.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FreeExperienceCouponRuleAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.FreeExperienceRuleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class FreeExperienceRuleActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcy_rule_info)
    RecyclerView rcy_rule_info;


    private FreeExperienceCouponRuleAdapter freeExperienceCouponAdapter;

    @Override
    public int initContentView() {
        return R.layout.activity_free_experience_rule;
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void initData() {
        super.initData();
        freeExperienceCouponAdapter = new FreeExperienceCouponRuleAdapter();
        // Starts empty until the rule reply arrives.
        freeExperienceCouponAdapter.setNewData(null);
        freeExperienceCouponAdapter.bindToRecyclerView(rcy_rule_info);
        rcy_rule_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_rule_info.setAdapter(freeExperienceCouponAdapter);
        // Runs after the adapter is bound so the reply has a list to fill.
        getListCoupon();
    }


    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * 获取免费体验券规则
     */
    private void getListCoupon() {
        // One request for up to 100 rows from the start, with no paging afterwards.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "100");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<FreeExperienceRuleBean>>() {
                }.getType();
                BaseListBean<FreeExperienceRuleBean> baseListBean = jsonParser.fromJson((String) data, type);
                // Only code "0" fills the list; any other code is ignored without a message.
                if (baseListBean.getCode().equals("0")) {
                    List<FreeExperienceRuleBean> datas = baseListBean.getData().getList();
                    freeExperienceCouponAdapter.setNewData(datas);
                }
            }

            // A failed request leaves the list empty and shows nothing.
            @Override
            public void onFail(Object data) {

            }
        }, "post", hashMap, "api/User.Info/getCouponRule");
    }
}
