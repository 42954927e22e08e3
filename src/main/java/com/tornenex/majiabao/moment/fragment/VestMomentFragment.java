/*
 * Builds a tabbed page of moment feeds from a category list fetched from the server. initData
 * requests the categories and, on success, adds one title and one XlFollowFragment per category,
 * sets the pager adapter, and only then builds the tab strip so its count matches. The
 * personal-data icon opens a reusable SelectAddDialog. Its send action asks for storage permission
 * and then opens a video picker whose result goes to the host activity.
 */
package com.tornenex.majiabao.moment.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.DensityUtils;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.adapter.ExamplePagerAdapter;
import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.majiabao.common.bean.CategoryBean;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.majiabao.common.view.SelectAddDialog;
import com.tornenex.majiabao.moment.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VestMomentFragment extends BaseFragment implements View.OnClickListener {

    ViewPager viewPager;
    MagicIndicator magicIndicator;
    ImageView ivPersonalData;

    private View view;
    private static int CATEGORY_INDEX = 0;

    /**
     * Holds one category name per page, in the order of the category response.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * Kept parallel to mDataList: the fragment at index i belongs to the title at index i.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();

    private SelectAddDialog selectAddDialog;
    private PermissionUtils permissionUtils;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_pond_mj, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        ivPersonalData = (ImageView) view.findViewById(R.id.iv_personal_data);
        return view;
    }

    @Override
    protected void initData() {

        ivPersonalData.setOnClickListener(this);

        // The request has no parameters. On failure only a log line is written, so the pager and
        // tabs stay empty.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                Log.e("TAG", "error");
            }

            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CategoryBean>>() {
                }.getType();
                BaseBean<CategoryBean> baseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    List<CategoryBean.InfoBean> info = baseBean.getData().getInfo();
                    // Title i and fragment i come from the same category entry, so tab order
                    // matches page order.
                    for (int i = 0; i < info.size(); i++) {
                        mDataList.add(info.get(i).getName());
                        String id = info.get(i).getId();
                        baseFragments.add(new XlFollowFragment(id));
                    }
                    // Built only after both lists are filled, so the adapter sees every category.
                    ExamplePagerAdapter mAdapter = new ExamplePagerAdapter(mDataList, baseFragments, getChildFragmentManager());
                    viewPager.setAdapter(mAdapter);
                    // Runs after setAdapter so the navigator reads the filled title list.
                    initMagicIndicator2();
                }
            }
        }, "post", new HashMap<String, String>(), "api/home.Cityvideo/category");
    }

    private void initMagicIndicator2() {
        magicIndicator.setBackgroundColor(Color.parseColor("#F8F8F8"));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Sets where the selected title sits, as a fraction of the strip's width, when the strip
        // scrolls to it.
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Counts one title per category name received.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that title's page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // The line sits 39dp down and is 1dp thick.
                indicator.setYOffset(DensityUtils.dp2px(context, 39));
                indicator.setLineHeight(DensityUtils.dp2px(context, 1));
                indicator.setColors(Color.parseColor("#f57c00"));
                // The indicator is hidden, so the selected tab shows only through its darker title
                // color.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page changes to the indicator so the highlighted title
        // follows the page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_personal_data) {
            // The dialog is created once and reused. The permission helper is made anew on each
            // tap, and the send listener is replaced each time.
            permissionUtils = new PermissionUtils(getActivity());
            if (selectAddDialog == null) {
                selectAddDialog = new SelectAddDialog(getActivity());
            }
            selectAddDialog.setOnSendVideoListener(new SelectAddDialog.OnSendVideoListener() {
                @Override
                public void setSendVideo() {
                    // The chooser closes before the permission request starts.
                    selectAddDialog.dismiss();
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            // The host activity is cast to PicAndVideoUtils.MultiCallBack to
                            // receive the result, so an activity that does not implement it throws
                            // ClassCastException here.
                            PicAndVideoUtils.getInstatce().openVideoMultiSelect(getActivity(), 1, (PicAndVideoUtils.MultiCallBack) getActivity(), 1);
                        }

                        @Override
                        public void fail() {

                        }
                    });
                }
            });

            selectAddDialog.show();
        }
    }
}
