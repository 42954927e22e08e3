/*
 * Shows a three-column grid of visitors with a total count above it. initView sets up the grid and
 * initData sends one request to the visitor list endpoint. The callback parses the JSON reply,
 * builds a fresh adapter from its list and fills in the total. A reply whose code is not "0" shows
 * the server's message as a toast instead and leaves the grid unchanged.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MyVisitorAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.MyVisitorBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class MyVisitorsActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.visitor_num_tv)
    TextView tvVisitorNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Holds the list from the latest successful reply; it is replaced, not appended to, each time
     * a reply arrives.
     */
    private List<MyVisitorBean> list;
    private MyVisitorAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的访客");
        // The span count of 3 here must match the one given to the spacing decoration below, or
        // the gaps are worked out for a different grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The gap between cells is 10 dp, converted to pixels for this device's screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10.0F), false));

    }

    @Override
    public void initData() {
        super.initData();
        getVisitorList();

    }

    @OnClick(R.id.back_img)
    public void back() {
        this.finish();
    }


    private void getVisitorList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Both parameters are fixed, so every call to this method sends the same request.
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Gson parser = new Gson();
                    // A TypeToken keeps the generic element type, which a plain class literal
                    // would lose, so Gson builds MyVisitorBean items rather than generic maps.
                    Type type = new TypeToken<BaseListBean<MyVisitorBean>>() {
                    }.getType();
                    // The callback delivers the reply as an Object, and it is cast to the raw JSON
                    // string here.
                    BaseListBean<MyVisitorBean> baseListBean = parser.fromJson((String) data, type);
                    if ("0".equals(baseListBean.getCode())) {
                        list = baseListBean.getData().getList();
                        // A new adapter is set on each successful reply rather than updating the
                        // old one.
                        adapter = new MyVisitorAdapter(list);
                        recyclerView.setAdapter(adapter);
                        // The total comes from the reply's data block, not from the list size, so
                        // it can be larger than the number of cells shown.
                        tvVisitorNum.setText(getString(R.string.visitor_num_total, baseListBean.getData().getTotal()));
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", hashMap, "api/User.Visitor/lists");
    }

    @Override
    public int initContentView() {
        return R.layout.my_visitors;
    }
}
