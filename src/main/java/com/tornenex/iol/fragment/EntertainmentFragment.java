/*
 * Hosts a horizontal title strip kept in sync with a ViewPager of two child fragments: moments
 * first and short videos second. A third title is added when the AppPrefs flag "game_live_show" is
 * "1". All setup happens in bindView, while initData is empty. Tapping a title moves the pager,
 * and swiping the pager highlights the matching title. Each page change also toggles the
 * add-moment button and writes a label to the static MyApplication.mutualEnterFragmentLabel.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.AddMomentActivity;
import com.tornenex.iol.adapter.TabFragmentPagerAdapter;
import com.tornenex.iol.adapter.TitleSelectAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class EntertainmentFragment extends BaseFragment {
    private Fragment currentFragment;
    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.img_add_moment)
    ImageView img_add_moment;

    /**
     * Both children are created fresh in each bindView call and handed to the pager through list.
     */
    private VideoNewFragment videoNewFragment;
    private MomentFragment momentFragment;

    /**
     * The order in this list sets the pager positions: 0 is moments and 1 is short video.
     */
    private List<BaseFragment> list;

    private TabFragmentPagerAdapter tabFragmentPagerAdapter;

    private String userType;
    private View view;
    private TitleSelectAdapter titleSelectAdapter;

    private PermissionUtils permissionUtils;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it exists before the view is built.
        permissionUtils = new PermissionUtils(getActivity());
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.entertainment_fragment, null);
        return view;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void bindView() {
        // The bound fields are used right after this call, so they must already be bound when it
        // returns.
        super.bindView();


        userType = UserPrefs.getInstance().get("userType", "");

        momentFragment = new MomentFragment();
        videoNewFragment = new VideoNewFragment();

        list = new ArrayList<>();

        list.add(momentFragment);
        list.add(videoNewFragment);


        List<String> tabList = new ArrayList<>();
        tabList.add("动态");
        tabList.add("短视频");
        // The default is "0", so the extra title appears only when the stored flag is exactly "1".
        if ("1".equals(AppPrefs.getInstance().get("game_live_show", "0"))) {
            tabList.add("直播");
        }
        titleSelectAdapter = new TitleSelectAdapter();
        titleSelectAdapter.setType(2);
        titleSelectAdapter.setNewData(tabList);
        // Index 0 matches the pager's starting page set below, so the highlight and the page agree
        // from the start.
        titleSelectAdapter.setIndex(0);
        img_add_moment.setVisibility(View.VISIBLE);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(manager);
        rct_nearby_title.setAdapter(titleSelectAdapter);
        // A tap sets the highlight and the page; the pager then calls onPageSelected, which sets
        // the same index again.
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            titleSelectAdapter.setIndex(position);
            viewPager.setCurrentItem(position);
        });
        // The child fragment manager ties the pages' lifecycles to this fragment rather than to
        // the activity.
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 3 is above the page count, so neither child's view is destroyed while
        // swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 shows the add-moment button; every other position hides it. The
                // label written here is a static value that other code can read.
                titleSelectAdapter.setIndex(position);
                if (position == 1) {
                    titleSelectAdapter.setType(2);
                    img_add_moment.setVisibility(View.GONE);
                    MyApplication.mutualEnterFragmentLabel = "VideoLabel";
                } else if (position == 2) {
                    titleSelectAdapter.setType(2);
                    img_add_moment.setVisibility(View.GONE);
                    MyApplication.mutualEnterFragmentLabel = "LiveLabel";
                } else {
                    if (position == 0) {
                        titleSelectAdapter.setType(2);
                        img_add_moment.setVisibility(View.VISIBLE);
                        MyApplication.mutualEnterFragmentLabel = "DynamicLabel";
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.img_add_moment})
    public void onAddMoment() {


        // Opens the add-moment screen; this is the only click handler in this file.
        startActivity(new Intent(getActivity(), AddMomentActivity.class));
    }
}
