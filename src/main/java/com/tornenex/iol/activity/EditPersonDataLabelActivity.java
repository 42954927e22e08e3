/*
 * Lets the user pick up to ten interest labels across three groups and send them to the server.
 * initData reads the three group definitions stored under "user_tags" in AppPrefs, each a title
 * plus comma-separated labels. It fills layout_one to layout_three from them and marks the labels
 * passed as JSON in the "data_type" extra as already selected. Every layout's select listener
 * recomputes the combined count in tv_select_number and turns clicking on or off for all three
 * layouts together, so the limit spans the groups rather than each one. Saving turns the three
 * selections into a JSON list of lists and posts it through ApiClient, and the screen closes only
 * when the server answers with code "0".
 */
package com.tornenex.iol.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.LineBreakLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 编辑兴趣标签
 */
public class EditPersonDataLabelActivity extends BaseActivity {

    public String CTAG = EditPersonDataLabelActivity.class.getSimpleName() + 0;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select_number)
    TextView tv_select_number;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_one_title)
    TextView tv_one_title;
    @BindView(R.id.tv_two_title)
    TextView tv_two_title;
    @BindView(R.id.tv_three_title)
    TextView tv_three_title;
    @BindView(R.id.layout_one)
    LineBreakLayout layout_one;
    @BindView(R.id.layout_two)
    LineBreakLayout layout_two;
    @BindView(R.id.layout_three)
    LineBreakLayout layout_three;

    /**
     * Preselected labels per group, parsed from the "data_type" extra as a list of string lists in
     * group order; it stays null when the extra is missing or empty, which the null checks further
     * down rely on.
     */
    private List<List<String>> selectData;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_person_data_label;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        // Entries 0, 1 and 2 of the stored "user_tags" list define the first, second and third
        // group; each supplies a title and its labels as one comma-separated string.
        List<SystemConfigurationBean.UserLabel> ltsData = AppPrefs.getInstance().getList("user_tags", SystemConfigurationBean.UserLabel.class);
        String selectDataStr = getIntent().getStringExtra("data_type");
        Gson gson = new Gson();
        if(!TextUtils.isEmpty(selectDataStr)){
            selectData = gson.fromJson(selectDataStr, new TypeToken<List<List<String>>>(){}.getType());
            // The counter sums all three inner lists; for example [["a","b"],["c"],[]] shows
            // "已选3/10".
            tv_select_number.setText("已选" + (selectData.get(0).size() + selectData.get(1).size() + selectData.get(2).size()) + "/10");
        }
        if(ltsData != null && ltsData.size() > 0){
            SystemConfigurationBean.UserLabel oneTags = ltsData.get(0);
            SystemConfigurationBean.UserLabel twoTags = ltsData.get(1);
            SystemConfigurationBean.UserLabel threeTags = ltsData.get(2);
            tv_one_title.setText(oneTags.getTitle());
            tv_two_title.setText(twoTags.getTitle());
            tv_three_title.setText(threeTags.getTitle());

            layout_one.setBgRes(R.drawable.bg_person_data_one_label);
            layout_one.setSelectColor(R.color.color_FF2E6A);
            // Checked for null because selectData is only assigned when the "data_type" extra was
            // non-empty.
            if (selectData != null && selectData.size() > 0) {
                layout_one.setLableSelected(selectData.get(0));
            }
            String content_one = oneTags.getContent();
            if(!TextUtils.isEmpty(content_one)) {
                // Content "a,b,c" becomes the labels a, b and c in that order; empty or null
                // content skips setLables, so the group shows no labels.
                String[] split_one = content_one.split(",");
                List<String> ltsOneData = new ArrayList<>();
                Collections.addAll(ltsOneData, split_one);

                layout_one.setLables(ltsOneData, false);
            }
            // The selection cap is shared: any group's listener sums the selected counts of all
            // three layouts, so 4 + 3 + 3 = 10 passes false to setClick on every layout, and
            // dropping back to 9 passes true to all three again.
            layout_one.setOnSelectListener(new LineBreakLayout.OnSelectListener() {
                @Override
                public void onSelectListener() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    if(layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10){
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    }else{
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });
            // The second group repeats the first group's setup with its own background and select
            // colour, taking selectData entry 1.
            layout_two.setBgRes(R.drawable.bg_person_data_two_label);
            layout_two.setSelectColor(R.color.color_05A7FF);
            String content_two = twoTags.getContent();
            if (selectData != null && selectData.size() > 1) {
                layout_two.setLableSelected(selectData.get(1));
            }
            if(!TextUtils.isEmpty(content_two)) {
                String[] split_two = content_two.split(",");
                List<String> ltsTwoData = new ArrayList<>();
                Collections.addAll(ltsTwoData, split_two);

                layout_two.setLables(ltsTwoData, false);
            }
            // Same counter and lock rule as layout_one's listener; the printed lines only report
            // the per-layout and total counts to standard output.
            layout_two.setOnSelectListener(new LineBreakLayout.OnSelectListener() {
                @Override
                public void onSelectListener() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    System.out.println("布局1大小--->" + layout_one.getSelectedLables().size());
                    System.out.println("布局11大小--->" + layout_two.getSelectedLables().size());
                    System.out.println("布局111大小--->" + layout_three.getSelectedLables().size());
                    System.out.println("布局111所有大小--->" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()));
                    if(layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10){
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    }else{
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });
            // The third group mirrors the others, taking selectData entry 2.
            layout_three.setBgRes(R.drawable.bg_person_data_three_label);
            layout_three.setSelectColor(R.color.color_4CAF80);
            String content_three = threeTags.getContent();
            if (selectData != null && selectData.size() > 2) {
                layout_three.setLableSelected(selectData.get(2));
            }
            if(!TextUtils.isEmpty(content_three)) {
                String[] split_three = content_three.split(",");
                List<String> ltsThreeData = new ArrayList<>();
                Collections.addAll(ltsThreeData, split_three);

                layout_three.setLables(ltsThreeData, false);
            }
            // Same counter and lock rule, so the cap holds whichever group changes last.
            layout_three.setOnSelectListener(new LineBreakLayout.OnSelectListener() {
                @Override
                public void onSelectListener() {
                    tv_select_number.setText("已选" + (layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size()) + "/10");
                    if(layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10){
                        layout_one.setClick(false);
                        layout_two.setClick(false);
                        layout_three.setClick(false);
                    }else{
                        layout_one.setClick(true);
                        layout_two.setClick(true);
                        layout_three.setClick(true);
                    }
                }
            });

            // Applies the lock once before any tap, so a preselection that already holds ten or
            // more labels starts with all three layouts unclickable.
            if(layout_one.getSelectedLables().size() + layout_two.getSelectedLables().size() + layout_three.getSelectedLables().size() >= 10){
                layout_one.setClick(false);
                layout_two.setClick(false);
                layout_three.setClick(false);
            }else{
                layout_one.setClick(true);
                layout_two.setClick(true);
                layout_three.setClick(true);
            }
        }
    }

    /**
     * Leaves without sending anything, so the current selections are discarded.
     */
    @OnClick({R.id.iv_back})
    public void close(){
        finish();
    }

    @OnClick({R.id.tv_save})
    public void onClick(View v){
        int vId = v.getId();
        if(vId == R.id.tv_save){
            List<List<String>> dataLabel = new ArrayList<>();
            dataLabel.add(layout_one.getSelectedLables());
            dataLabel.add(layout_two.getSelectedLables());
            dataLabel.add(layout_three.getSelectedLables());

            Gson gson = new Gson();
            String data_str = gson.toJson(dataLabel);
            Log.e("TAG", "user_tags=" + data_str);

            HashMap<String, Object> params = new HashMap<>();
            params.put("user_tags", data_str);
            updateUserInfo(params);
        }
    }

    /**
     * Posts the params to api/User.Info/update and parses the response as a BaseBean wrapping
     * UserInfoBean. Only code "0" shows the success toast and closes the screen. Any other code
     * shows the server's message, and a failed request shows a save-failed toast; both leave the
     * screen open with its selections so the user can save again.
     */
    private void updateUserInfo(HashMap<String, Object> params){
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Type objectType = new TypeToken<BaseBean<UserInfoBean>>(){

                }.getType();
                BaseBean<UserInfoBean> baseBean = new Gson().fromJson(obj.toString(), objectType);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(EditPersonDataLabelActivity.this, "保存成功");
                    EditPersonDataLabelActivity.this.finish();
                } else {
                    ToastUtils.showToast(EditPersonDataLabelActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
                ToastUtils.showToast(EditPersonDataLabelActivity.this, "保存失败");
            }
        }, "post", params, "api/User.Info/update");
    }

}
