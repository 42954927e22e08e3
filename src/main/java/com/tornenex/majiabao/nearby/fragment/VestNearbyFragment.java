/*
 * Shows a game win ranking: it posts to the "api/Third.Chess/rank" endpoint, fills three fixed
 * podium slots with the first three entries and hands any remaining entries to a RecyclerView
 * through GamaRankAdapter. The fetch runs once in initData and again on each pull-to-refresh or
 * load-more gesture, and refreshType tells the shared callback which indicator to stop. Tapping a
 * podium avatar or a list avatar opens VestPersonDataActivity for that entry's uid unless it is
 * the signed-in user's uid. A separate image starts a game activity by class name.
 */
package com.tornenex.majiabao.nearby.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.nearby.R;
import com.tornenex.majiabao.nearby.activity.VestPersonDataActivity;
import com.tornenex.majiabao.nearby.adapter.GamaRankAdapter;
import com.tornenex.majiabao.nearby.bean.VestGameBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class VestNearbyFragment extends BaseFragment implements View.OnClickListener {
    View view;
    RecyclerView momentsRv;
    SmartRefreshLayout refreshLayout;
    private boolean isRefresh;
    /**
     * 0 for the first load from initData, 1 for pull-to-refresh, 2 for load-more; finishRefresh
     * stops no indicator while it is still 0.
     */
    int refreshType = 0;
    private GamaRankAdapter adapter;
    ImageView image_view_game;
    /**
     * Full list from the last successful response, including the three podium entries; it stays
     * null until the first success, and onClick reads indexes 0 to 2 from it.
     */
    private List<VestGameBean> list;
    CircleImageView img_photo_three;
    TextView tv_name_three;
    TextView tv_count_three;
    CircleImageView img_photo_two;
    TextView tv_name_two;
    TextView tv_count_two;
    /**
     * Slot one shows list index 0, slot two index 1 and slot three index 2.
     */
    CircleImageView img_photo_one;
    TextView tv_name_one;
    TextView tv_count_one;


    @Override
    protected View initView() {
        // Inflated without a parent; initData reads the views found here, so it has to run after
        // this method.
        view = View.inflate(getActivity(), R.layout.fragment_nearby_vest, null);

        image_view_game = view.findViewById(R.id.image_view_game);
        momentsRv = view.findViewById(R.id.moments_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        img_photo_three = view.findViewById(R.id.img_photo_three);
        tv_name_three = view.findViewById(R.id.tv_name_three);
        tv_count_three = view.findViewById(R.id.tv_count_three);

        img_photo_two = view.findViewById(R.id.img_photo_two);
        tv_name_two = view.findViewById(R.id.tv_name_two);
        tv_count_two = view.findViewById(R.id.tv_count_two);

        img_photo_one = view.findViewById(R.id.img_photo_one);
        tv_name_one = view.findViewById(R.id.tv_name_one);
        tv_count_one = view.findViewById(R.id.tv_count_one);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void initData() {

        image_view_game.setOnClickListener(this);

        img_photo_one.setOnClickListener(this);
        img_photo_two.setOnClickListener(this);
        img_photo_three.setOnClickListener(this);

        adapter = new GamaRankAdapter();
        // The adapter starts empty until getRank delivers data.
        adapter.setNewData(null);
        adapter.bindToRecyclerView(momentsRv);

        momentsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        momentsRv.setAdapter(adapter);
        isRefresh = true;

        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter baseItemAdapter, View view, int i) {
                // Adapter data is list.subList(3, size), so position i is overall entry i + 3; for
                // example i = 0 is list.get(3), the fourth-ranked player.
                VestGameBean item = (VestGameBean) baseItemAdapter.getData().get(i);
                if (view.getId() == R.id.img_photo) {
                    String user_uid = UserPrefs.getInstance().getString("user_uid", "");
                    // The stored uid defaults to "" when absent, in which case any entry whose uid
                    // is not "" opens the profile.
                    if (!item.getUid().equals(user_uid)) {
                        Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
                        intent.putExtra("square_to_uid", item.getUid());
                        startActivity(intent);
                    }
                }
            }
        });

        // First load runs with refreshType still 0, so its callback stops neither indicator.
        getRank();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                refresh();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Sends the same empty-parameter request as refresh, so the response replaces the whole list
     * rather than appending a page; only refreshType differs.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getRank();
    }

    private void refresh() {
        refreshType = 1;
        isRefresh = true;
        getRank();
    }

    private void finishRefresh() {
        if (1 == refreshType) {
            // Ends the pull-to-refresh animation after a 1000 ms delay, while load-more ends at
            // once.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    private void getRank() {
        // No request parameters are sent.
        HashMap hashMap = new HashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                // On failure only the indicator stops; the podium and list keep what they already
                // show.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                // The indicator is stopped before the context check so it ends even when the
                // fragment is detached; without a context the image loads and Toast below cannot
                // run, so the method returns.
                finishRefresh();
                if (getContext() == null) {
                    return;
                }
                Gson jsonParser = new Gson();

                // The anonymous TypeToken subclass keeps the generic element type so Gson builds
                // VestGameBean objects instead of maps.
                Type type = new TypeToken<BaseListBean<VestGameBean>>() {
                }.getType();
                BaseListBean<VestGameBean> objectBaseBean = jsonParser.fromJson(((String) o), type);

                // Code "0" marks success; any other code shows the server message in a Toast.
                if ("0".equals(objectBaseBean.getCode())) {

                    list = objectBaseBean.getData().getList();

                    // Entries are split by count: with 5 entries, indexes 0 to 2 fill the podium
                    // and the adapter gets a sublist holding indexes 3 and 4.
                    if (list != null && list.size() > 3) {
                        ImageLoader.with(getContext()).load(list.get(0).getAvatar()).into(img_photo_one);
                        tv_name_one.setText(list.get(0).getNickname());//昵称
                        // Win count is wrapped as "胜N局", so a count of 12 shows "胜12局".
                        tv_count_one.setText("胜" + list.get(0).getWin_count() + "局");

                        ImageLoader.with(getContext()).load(list.get(1).getAvatar()).into(img_photo_two);
                        tv_name_two.setText(list.get(1).getNickname());//昵称
                        tv_count_two.setText("胜" + list.get(1).getWin_count() + "局");

                        ImageLoader.with(getContext()).load(list.get(2).getAvatar()).into(img_photo_three);
                        tv_name_three.setText(list.get(2).getNickname());//昵称
                        tv_count_three.setText("胜" + list.get(2).getWin_count() + "局");

                        // subList is a view backed by list, so list and adapter data share the
                        // same elements.
                        adapter.setNewData(list.subList(3, list.size()));
                    } else if (list != null && list.size() == 3) {
                        ImageLoader.with(getContext()).load(list.get(0).getAvatar()).into(img_photo_one);
                        tv_name_one.setText(list.get(0).getNickname());//昵称
                        tv_count_one.setText("胜" + list.get(0).getWin_count() + "局");

                        ImageLoader.with(getContext()).load(list.get(1).getAvatar()).into(img_photo_two);
                        tv_name_two.setText(list.get(1).getNickname());//昵称
                        tv_count_two.setText("胜" + list.get(1).getWin_count() + "局");

                        ImageLoader.with(getContext()).load(list.get(2).getAvatar()).into(img_photo_three);
                        tv_name_three.setText(list.get(2).getNickname());//昵称
                        tv_count_three.setText("胜" + list.get(2).getWin_count() + "局");
                        // Clearing the adapter drops rows left from an earlier, longer response.
                        adapter.setNewData(null);
                    } else if (list != null && list.size() == 2) {
                        ImageLoader.with(getContext()).load(list.get(0).getAvatar()).into(img_photo_one);
                        tv_name_one.setText(list.get(0).getNickname());//昵称
                        tv_count_one.setText("胜" + list.get(0).getWin_count() + "局");

                        ImageLoader.with(getContext()).load(list.get(1).getAvatar()).into(img_photo_two);
                        tv_name_two.setText(list.get(1).getNickname());//昵称
                        tv_count_two.setText("胜" + list.get(1).getWin_count() + "局");

                        img_photo_three.setImageDrawable(null);
                        tv_name_three.setText("");
                        tv_count_three.setText("");
                        adapter.setNewData(null);
                    } else if (list != null && list.size() == 1) {
                        ImageLoader.with(getContext()).load(list.get(0).getAvatar()).into(img_photo_one);

                        tv_name_one.setText(list.get(0).getNickname());//昵称

                        tv_count_one.setText("胜" + list.get(0).getWin_count() + "局");

                        img_photo_two.setImageDrawable(null);
                        tv_name_two.setText("");
                        tv_count_two.setText("");
                        img_photo_three.setImageDrawable(null);
                        tv_name_three.setText("");
                        tv_count_three.setText("");
                        adapter.setNewData(null);
                    }

                } else {
                    Toast.makeText(getContext(), objectBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, "post", hashMap, "api/Third.Chess/rank");
    }

    @Override
    public void onClick(View view) {
        // The signed-in uid is read on each click, defaulting to "".
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        if (view.getId() == R.id.image_view_game) {
            // 跳转第三方游戏MJ
            Intent intent = new Intent();
            // The target activity is named by a string in this package, so a rename of that class
            // is not caught at compile time; requireNonNull throws if the fragment has no
            // activity.
            intent.setComponent(new ComponentName(Objects.requireNonNull(getActivity()), "com.tornenex.majiabao.activity.RapMJActivity"));
            startActivity(intent);

        } else if (view.getId() == R.id.img_photo_one) {
            // Size checks make sure the slot's index exists, so a blank slot or a list not yet
            // loaded does nothing on click.
            if (list != null && list.size() > 0 && !list.get(0).getUid().equals(user_uid)) {
                Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
                intent.putExtra("square_to_uid", list.get(0).getUid());
                startActivity(intent);
            }
        } else if (view.getId() == R.id.img_photo_two) {
            // Same rule as slot one, using index 1 and needing at least two entries.
            if (list != null && list.size() > 1 && !list.get(1).getUid().equals(user_uid)) {
                Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
                intent.putExtra("square_to_uid", list.get(1).getUid());
                startActivity(intent);
            }
        } else if (view.getId() == R.id.img_photo_three) {
            // Same rule, using index 2 and needing at least three entries.
            if (list != null && list.size() > 2 && !list.get(2).getUid().equals(user_uid)) {
                Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
                intent.putExtra("square_to_uid", list.get(2).getUid());
                startActivity(intent);
            }
        }
    }
}
