/*
 * Shows the intimacy level between the current user and another user: two avatars, a vertical list
 * of benefit entries, and a horizontal row of levels with a value label placed along it.
 * getBundleData reads the user id, both avatar URLs and the heat value from the intent. initData
 * sets up the two lists and calls getIntimList, which fills both lists, the labels and the title
 * from "api/User.info/intimacyLevel". sendIntim opens the gift flow through GiftListUtils, and a
 * coin update after a gift fetches the intimacy data again, so the screen reflects the new level.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.IntimImPrintListAdapter;
import com.tornenex.iol.adapter.IntimLoveAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.IntimImBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.opensource.svgaplayer.SVGAImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IntimImprintActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerViewLove)
    RecyclerView recyclerViewLove;
    @BindView(R.id.iv_head_left)
    CircleImageView iv_head_left;
    @BindView(R.id.iv_head_right)
    CircleImageView iv_head_right;
    @BindView(R.id.tv_intim)
    TextView tv_intim;
    @BindView(R.id.tv_d)
    TextView tv_d;
    @BindView(R.id.tv_center_hint)
    TextView tv_center_hint;
    @BindView(R.id.gift_img)
    GiftSurfaceView imgGift;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;
    private IntimImPrintListAdapter adapter;
    private IntimLoveAdapter loveAdapter;
    private String userId;
    private String userMeHeader;
    private String userOtherHeader;
    private List<IntimImBean.EquityListBean> equityListBeanList;
    private List<IntimImBean.LeverListBean> leverListBeanList;
    private String userHeat;
    /**
     * Gift helper created in initView and bound to the four gift display views.
     */
    public GiftListUtils giftUtil;

    /**
     * Both gift events are received and ignored on this screen.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {

        }

        @Override
        public void giftDialogDismiss() {

        }

    };

    @Override
    public void initView() {
        super.initView();
        // Relies on userId already being set by getBundleData; otherwise the helper gets null.
        giftUtil = new GiftListUtils(this, "", userId);
        giftUtil.bindGiftView(giftItemView, imgGift, img_svga, img_gif);
        giftUtil.setGiftEventListener(giftEventListener);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Each missing extra leaves its field null.
        userId = getIntent().getStringExtra("user_id");
        userMeHeader = getIntent().getStringExtra("user_me_header");
        userOtherHeader = getIntent().getStringExtra("user_other_header");
        userHeat = getIntent().getStringExtra("user_heat");
    }

    @Override
    public void initData() {
        super.initData();
        ImageLoader.with(this).load(userMeHeader).into(iv_head_left);
        ImageLoader.with(this).load(userOtherHeader).into(iv_head_right);

        adapter = new IntimImPrintListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);//设置适配器
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//设置刷新的时候不闪

        loveAdapter = new IntimLoveAdapter();
        loveAdapter.bindToRecyclerView(recyclerViewLove);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewLove.setLayoutManager(mLayoutManager);
        recyclerViewLove.setAdapter(loveAdapter);//设置适配器
        ((SimpleItemAnimator) recyclerViewLove.getItemAnimator()).setSupportsChangeAnimations(false);//设置刷新的时候不闪
        // Loads the intimacy data for the other user once both adapters are ready.
        getIntimList(userId);
    }


    /**
     * 获取亲密度等级信息
     */
    public void getIntimList(String user_id) {
        // Sends user_id as the only parameter; on success it fills the benefit list, the level
        // row, both labels and the title.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("user_id", user_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object ex) {
                // A failure only hides the dialog; previously shown data stays on screen.
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<IntimImBean>>() {
                }.getType();
                BaseBean<IntimImBean> intimImBeanBaseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(intimImBeanBaseBean.getCode())) {
                    equityListBeanList = intimImBeanBaseBean.getData().getEquityList();
                    String differ = intimImBeanBaseBean.getData().getDiffer();
                    // The benefit list is replaced only when the response has entries; an empty
                    // list keeps the old rows.
                    if (equityListBeanList != null && !equityListBeanList.isEmpty()) {
                        adapter.setNewData(equityListBeanList);
                    }
                    leverListBeanList = intimImBeanBaseBean.getData().getLever_list();
                    if (leverListBeanList != null && !leverListBeanList.isEmpty()) {
                        loveAdapter.setSize(leverListBeanList.size());
                        int allSchedule = 0;
                        // Each level takes isLeverCheck and schedule from the level after it, and
                        // the last keeps its own values. Example: schedules "10","20","30" become
                        // 20, 30, 30, so allSchedule = 80. A non-numeric schedule makes parseInt
                        // throw NumberFormatException.
                        for (int i = 0; i < leverListBeanList.size(); i++) {
                            if (i + 1 < leverListBeanList.size()) {
                                leverListBeanList.get(i).setIsLeverCheck(leverListBeanList.get(i + 1).getIsLeverCheck());
                                leverListBeanList.get(i).setSchedule(leverListBeanList.get(i + 1).getSchedule());
                            } else {
                                leverListBeanList.get(i).setIsLeverCheck(leverListBeanList.get(i).getIsLeverCheck());
                                leverListBeanList.get(i).setSchedule(leverListBeanList.get(i).getSchedule());
                            }
                            allSchedule = allSchedule + Integer.parseInt(leverListBeanList.get(i).getSchedule());
                        }
                        // Both labels show the same difference with a "℃" suffix.
                        tv_d.setText(differ + "℃");
                        tv_intim.setText(differ + "℃");
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // dp17 holds the pixel value of 55 dp, used as the label's top margin.
                        int dp17 = DpPxConversion.getInstance().dp2px(IntimImprintActivity.this, 55.0F);
                        // The summed schedule is read as dp for the left margin: with 80, tv_d is
                        // placed 80 dp from the left, so it moves right as the schedules grow.
                        int withSpec = DpPxConversion.getInstance().dp2px(IntimImprintActivity.this, allSchedule);
                        lp.setMargins(withSpec, dp17, 0, DpPxConversion.getInstance().dp2px(IntimImprintActivity.this, 2.0F));
                        tv_d.setLayoutParams(lp);
                        // The adapter receives the shifted list, not the server order of values.
                        loveAdapter.setNewData(leverListBeanList);
                        // The title is only updated when the level list is non-empty.
                        tv_center_hint.setText(intimImBeanBaseBean.getData().getTitle());
                    }


                }
            }
        }, "get", stringHashMap, "api/User.info/intimacyLevel");
    }

    public void sendIntim(View view) {
        // The gift fetch is requested before showGiftViews registers the callbacks that react to
        // it.
        giftUtil.getGiftListFromServer();
        showGiftViews();
    }

    private void showGiftViews() {
        giftUtil.setGiftLoadCallBack(new GiftListUtils.OnGiftLoadCallBack() {
            @Override
            public void loadComplete() {
                // The gift dialog opens only after the gift list has finished loading.
                giftUtil.showGiftsDialog();
            }
        });
        giftUtil.setCoinUpdateCallBack(new GiftListUtils.OnCoinUpdateCallBack() {
            @Override
            public void updateCoin(String balance) {
                // The new balance is ignored; the intimacy data is fetched again so level and
                // difference reflect the gift.
                getIntimList(userId);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_intim_imprint;
    }
}
