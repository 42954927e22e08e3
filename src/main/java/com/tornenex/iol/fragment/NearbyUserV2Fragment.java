/*
 * Hosts six child fragments in a ViewPager under a horizontal strip of six titles, where title i
 * and page i share the same position. bindView builds both and opens on index 2. It keeps the
 * strip highlight and the page in step from either side: a tapped title moves the pager, and a
 * swiped page moves the highlight. Each selection goes through setChange, which re-arms the chosen
 * child with a type, a refresh flag and request id "0", and writes that tab's label into the
 * static MyApplication.nearbyFragmentLabel.
 */
package com.tornenex.iol.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.TabFragmentPagerAdapter;
import com.tornenex.iol.adapter.TitleSelectAdapter;
import com.tornenex.iol.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserV2Fragment extends BaseFragment {
    @BindView(R.id.view_page)
    ViewPager viewPager;
    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;

    private View view;

    private NearbyUserV2MultFragment multFragment1;
    private NearbyUserV2MultFragment multFragment2;

    private NearbyClassFragment gridFragment1;
    private NearbyClassFragment gridFragment2;
    private NearbyClassFragment gridFragment3;
    private NearbyClassFragment gridFragment4;

    /**
     * Page order for the pager; it must stay aligned with the title list built in bindView, since
     * both are indexed by the same position.
     */
    private List<BaseFragment> list;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private TitleSelectAdapter titleSelectAdapter;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View initView() {

        // Inflated with a null parent, so no parent layout params are applied during inflation.
        view = View.inflate(getActivity(), R.layout.nearby_user_v2_fragment, null);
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
        // The code below dereferences rct_nearby_title and viewPager, which
        // NearbyUserV2Fragment_ViewBinding assigns; if they are still null here these calls throw
        // NullPointerException.
        super.bindView();
        multFragment1=new NearbyUserV2MultFragment();
        multFragment2=new NearbyUserV2MultFragment();

        gridFragment1=new NearbyClassFragment();
        gridFragment2=new NearbyClassFragment();
        gridFragment3=new NearbyClassFragment();
        gridFragment4=new NearbyClassFragment();

        list= new ArrayList<>();
        list.add(multFragment1);
        list.add(multFragment2);
        list.add(gridFragment1);
        list.add(gridFragment2);
        list.add(gridFragment3);
        list.add(gridFragment4);
        List<String> data =new ArrayList<>();
        data.add("关注");
        data.add("聊过");
        data.add("附近");
        data.add("推荐");
        data.add("热门");
        data.add("新人榜");
        titleSelectAdapter=new TitleSelectAdapter();
        titleSelectAdapter.setType(1);
        titleSelectAdapter.setNewData(data);
        // Index 2 marks the third title as selected, matching viewPager.setCurrentItem(2) below.
        titleSelectAdapter.setIndex(2);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(layoutManager);
        rct_nearby_title.setAdapter(titleSelectAdapter);
        // Positions 0 and 1 get setType here and again inside setChange. When position differs
        // from the current page, setCurrentItem also fires onPageSelected synchronously, so
        // setChange then runs from the listener as well.
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position==0){
                multFragment1.setType(position);
            }
            if (position==1){
                multFragment2.setType(position);
            }
            titleSelectAdapter.setIndex(position);
            viewPager.setCurrentItem(position);
            setChange(position);

        });
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(),list);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        // The page-change listener is added after this call, so the initial selection of page 2
        // does not pass through setChange.
        viewPager.setCurrentItem(2);
        // A limit of 6 exceeds the five pages that can be off screen, so all six children stay
        // alive while swiping.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleSelectAdapter.setIndex(position);
                setChange(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Maps a page position to its child fragment; positions outside 0 to 5 change nothing. For
     * example, 3 reconfigures gridFragment2 and sets the label to RecommendLabel.
     */
    public void setChange(int posistion){
            if (posistion==0){
                multFragment1.setType(posistion);
                multFragment1.setRequestId("0");
                multFragment1.setRefresh(true);
                // Only the first and last tabs scroll the strip, bringing the end title into view;
                // the middle positions leave it where it is.
                rct_nearby_title.scrollToPosition(0);
                // Shared static state: any reader of nearbyFragmentLabel sees the tab most
                // recently passed to setChange.
                MyApplication.nearbyFragmentLabel="FollowLabel";
            }
            if (posistion==1){
                multFragment2.setType(posistion);
                multFragment2.setRefresh(true);
                multFragment2.setRequestId("0");
                MyApplication.nearbyFragmentLabel="TalkedLabel";
            }
            if (posistion==2){
                gridFragment1.setType(posistion);
                gridFragment1.setRefresh(true);
                gridFragment1.setRequestId("0");
                MyApplication.nearbyFragmentLabel="NearbyLabel";
            }
            if (posistion==3){
                gridFragment2.setType(posistion);
                gridFragment2.setRefresh(true);
                gridFragment2.setRequestId("0");
                MyApplication.nearbyFragmentLabel="RecommendLabel";
            }
            if (posistion==4){
                gridFragment3.setType(posistion);
                gridFragment3.setRefresh(true);
                gridFragment3.setRequestId("0");
                MyApplication.nearbyFragmentLabel="HotLabel";
            }
            if (posistion==5){
                gridFragment4.setType(posistion);
                gridFragment4.setRefresh(true);
                gridFragment4.setRequestId("0");
                rct_nearby_title.scrollToPosition(5);
                MyApplication.nearbyFragmentLabel="NewestLabel";
            }
    }
}
