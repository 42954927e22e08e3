/*
 * Lets the user choose a gender and save it to the server. Tapping one of the two images swaps
 * both icons and records the choice in mType. Submitting posts that value to api/User.Info/setSex
 * and, on success, also stores it locally under "gender" before closing. The title and greeting
 * are filled in initData from fixed text and the "username" intent extra.
 */
package com.tornenex.iol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

import java.util.HashMap;

/**
 * 编辑个人资料--修改性别
 */

public class EditSexActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title;
    private TextView tv_username;
    private ImageView imgV_men;
    private ImageView imgV_women;

    /**
     * 1 stands for the men image and 2 for the women image; with the default of 1, submitting
     * without tapping either image sends "1".
     */
    private int mType = 1;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_sex;
    }

    @Override
    public void initView() {
        super.initView();
        // Back, submit and both gender images share this activity as their click listener, and
        // onClick tells them apart by id.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title_name);
        tv_username = findViewById(R.id.tv_username);
        imgV_men = findViewById(R.id.imgV_men);
        imgV_women = findViewById(R.id.imgV_women);
        imgV_men.setOnClickListener(this);
        imgV_women.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        tv_title.setText("编辑性别");
        tv_username.setText("你好，"+getIntent().getStringExtra("username"));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.tv_submit) {//保存
            updateSex(""+mType);
        }else if(id == R.id.imgV_men){
            initSex(1);
        }else if (id == R.id.imgV_women){
            initSex(2);
        }
    }

    /**
     * Any value other than 1 selects the women icon and sets mType to 2, so mType only ever holds
     * 1 or 2.
     */
    public void initSex(int sexType){
        if (1 == sexType) {
            imgV_men.setImageResource(R.mipmap.icon_sex_men);
            imgV_women.setImageResource(R.mipmap.icon_sex_women_un);
            mType = 1;
        } else {
            imgV_men.setImageResource(R.mipmap.icon_sex_men_un);
            imgV_women.setImageResource(R.mipmap.icon_sex_women);
            mType = 2;
        }
    }

    /**
     * Only a response with code "0" writes the value to UserPrefs and closes the screen, so the
     * stored "gender" changes only after the server accepts it. Other codes show the server's
     * message and a failed request shows a fixed toast, both leaving the current choice in place
     * for another try.
     */
    private void updateSex(final String sex){
        HashMap< String, Object> param = new HashMap<>();
        param.put("sex",sex);
        ApiClient.getInstance().request(
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        BaseBean baseBean = new Gson().fromJson(obj.toString(), BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            Toast.makeText(EditSexActivity.this,"更改成功",Toast.LENGTH_SHORT).show();
                            UserPrefs.getInstance().putString("gender", sex);
                            EditSexActivity.this.finish();
                        } else {
                            Toast.makeText(EditSexActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(Object obj) {
                        Toast.makeText(EditSexActivity.this, "更改失败", Toast.LENGTH_SHORT).show();
                    }
                }, "post", param, "api/User.Info/setSex");
    }
}
