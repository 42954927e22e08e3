/*
 * A bottom-anchored gift picker dialog. Every constructor that takes a gift list builds the views,
 * fills a four-column grid with the regular gift list, builds a horizontal row of quantity
 * choices, and shows itself at once. The two tabs swap the grid between the regular list and the
 * package list and track the choice in giftType, and a grid tap stores the chosen gift in
 * mGiftbean. The send button validates recipient, gift, quantity and package stock before handing
 * everything to the registered OnGiftClickListener and dismissing. In group mode a recipient bar,
 * rebuilt by doInitSelUserUI from a list of user ids, shows the chosen members' avatars.
 */
package com.tornenex.iol.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChatGroupUserListActivity;
import com.tornenex.iol.adapter.GifsDialogAdapter;
import com.tornenex.iol.adapter.GiftNumsAdapter;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GroupUserInfo;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewGiftsDialog extends Dialog {

    @BindView(R.id.rcy_gifts)
    RecyclerView rcy_gifts;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_gold_num)
    TextView tv_gold_num;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.imgV_gift)
    ImageView imgVGift;
    @BindView(R.id.ll_gift)
    LinearLayout llGift;
    @BindView(R.id.tv_gift_package)
    TextView tvGiftPackage;
    @BindView(R.id.imgV_gift_package)
    ImageView imgVGiftPackage;
    @BindView(R.id.ll_gift_package)
    LinearLayout llGiftPackage;
    @BindView(R.id.tv_gifs_recharge)
    TextView tvGifsRecharge;
    @BindView(R.id.tv_gift_nums)
    TextView tvGiftNums;
    @BindView(R.id.recy_gift_num)
    RecyclerView recyGiftNum;
    @BindView(R.id.tv_gift_send)
    TextView tvGiftSend;
    @BindView(R.id.ll_group_no_user)
    LinearLayout llGroupNoUser;
    @BindView(R.id.imgV_av1)
    CircleImageView imgVAv1;
    @BindView(R.id.imgV_av2)
    CircleImageView imgVAv2;
    @BindView(R.id.imgV_av3)
    CircleImageView imgVAv3;
    @BindView(R.id.imgV_av0)
    ImageView imgVAv0;
    @BindView(R.id.tv_user_cout)
    TextView tvUserCout;
    @BindView(R.id.ll_group_sel_user)
    LinearLayout llGroupSelUser;
    @BindView(R.id.rlly_group_sel)
    RelativeLayout rlllyGroupSel;
    @BindView(R.id.lnly_user_money)
    LinearLayout llUserMoney;
    @BindView(R.id.lnly_group_money)
    LinearLayout llGroupMoney;
    @BindView(R.id.tv_group_gold_num)
    TextView tvGroupGoldNum;
    @BindView(R.id.tv_group_gifs_recharge)
    TextView tvGroupGifsRecharge;


    /**
     * Regular gifts, shown while giftType is 0; packageGiftList is shown while giftType is 1 and
     * is replaced by refreshPackageData.
     */
    private List<GiftBean> dataList;
    private List<GiftBean> packageGiftList;

    private GifsDialogAdapter gifsDialogAdapter;
    private Context context;
    private OnGiftClickListener onGiftClickListener;
    private GiftNumsAdapter giftNumsAdapter;
    /**
     * Built-in quantity options, used only when the "gift_num_data" app preference is empty;
     * otherwise initView splits that preference on commas, so "1,5,9" yields the three options
     * "1", "5" and "9".
     */
    String[] arrays = {"1", "10","30", "66","188", "1314", };
    List<String> numList = Arrays.asList(arrays);
    /**
     * Both start at "1" and are only ever assigned together from the same quantity-row item, so
     * they always hold the same value when passed to the listener.
     */
    String currSelNum = "1";
    String currSelNumGroup = "1";
    /**
     * Currently selected gift, or null when none; the send button refuses while it is null, and
     * tab switches reset it so a gift from the other list cannot be sent.
     */
    GiftBean mGiftbean;

    /**
     * Group mode, the room id and the member list are set only by the six-argument constructor;
     * the other constructors leave the dialog in single-user mode.
     */
    private boolean mIsGroup = false;
    private String mRoomId = "0";
    /**
     * mUserList is the full member list passed to the member-picker activity; mTempUserList holds
     * the members matched by doInitSelUserUI, and send refuses in group mode while it is empty.
     */
    List<GroupUserInfo> mUserList = new ArrayList<>();
    List<GroupUserInfo> mTempUserList = new ArrayList<>();


    /**
     * Only stores the context under the default dialog theme; initView is not called, so no views
     * are bound and the dialog is not shown.
     */
    public NewGiftsDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * packageGiftList stays null with this constructor.
     */
    public NewGiftsDialog(@NonNull Context context, List<GiftBean> giftBeanList) {
        super(context, R.style.bottomdialog);
        this.context = context;
        this.dataList = giftBeanList;
        initView();
    }

    public NewGiftsDialog(@NonNull Context context, List<GiftBean> giftBeanList, List<GiftBean> packageGiftList) {
        super(context, R.style.bottomdialog);
        this.context = context;
        this.dataList = giftBeanList;
        this.packageGiftList = packageGiftList;
        initView();
    }

    public NewGiftsDialog(@NonNull Context context, List<GiftBean> giftBeanList, List<GiftBean> packageGiftList,boolean isGroup,String roomId,List<GroupUserInfo> userList) {
        super(context, R.style.bottomdialog);
        this.context = context;
        this.dataList = giftBeanList;
        this.packageGiftList = packageGiftList;
        this.mIsGroup = isGroup;
        this.mRoomId = roomId;
        this.mUserList = userList;
        initView();
    }

    /**
     * setContentView and ButterKnife.bind must run before any bound field is touched; the
     * constructors assign dataList, mIsGroup and the other inputs first because this method reads
     * them.
     */
    private void initView() {
        setContentView(R.layout.item_gifs_dialog);
        ButterKnife.bind(this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rl_content.getLayoutParams();
        // Forces the content to the full screen width so the bottom dialog spans edge to edge.
        int width = ScreenUtils2.getScreenSize(context)[0];
        layoutParams.width = width;
        rl_content.setLayoutParams(layoutParams);

        // The balance is read from the "coinNum" user preference and written to both wallet rows,
        // since only one of them is made visible below.
        String coinNum = UserPrefs.getInstance().getString("coinNum", "");
        tv_gold_num.setText(coinNum);
        tvGroupGoldNum.setText(coinNum);

        if (mIsGroup){
            llGroupMoney.setVisibility(View.VISIBLE);
            llUserMoney.setVisibility(View.GONE);
        }else {
            llGroupMoney.setVisibility(View.GONE);
            llUserMoney.setVisibility(View.VISIBLE);
        }

        // Side length of one grid cell: screen width minus 55dp, split over four columns, plus
        // 20dp. For example, 1080px at density 3 gives (1080 - 165) / 4 = 228 with integer
        // division, plus 60, so 288px.
        int itemWidth = (ScreenUtils2.getScreenSize(context)[0] - DpPxConversion.getInstance().dp2px(context, 55)) / 4 + DpPxConversion.getInstance().dp2px(context, 20);

        String numStr = AppPrefs.getInstance().getString("gift_num_data", "");
        if (!TextUtils.isEmpty(numStr)){
            arrays = numStr.split(",");
            numList = Arrays.asList(arrays);
        }

        // Paints the tabs for the initial giftType of 0 before any click can change it.
        restTab();
        // Each tab switch clears the selection (index -1, mGiftbean null), tells the adapter which
        // type it shows, then swaps in that tab's list.
        llGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftType = 0;
                restTab();
                mGiftbean = null;
                gifsDialogAdapter.setIndex(-1);
                gifsDialogAdapter.setType(giftType);
                gifsDialogAdapter.setNewData(dataList);
                gifsDialogAdapter.notifyDataSetChanged();
            }
        });
        llGiftPackage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftType = 1;
                restTab();
                mGiftbean = null;
                gifsDialogAdapter.setIndex(-1);
                gifsDialogAdapter.setType(giftType);
                gifsDialogAdapter.setNewData(packageGiftList);
                gifsDialogAdapter.notifyDataSetChanged();
            }
        });



        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) rcy_gifts.getLayoutParams();
        // Fixes the grid to two rows plus 5dp of spacing, for example 288 * 2 + 15 = 591px at
        // density 3, so further rows scroll.
        linearLayoutParams.height = itemWidth * 2 + DpPxConversion.getInstance().dp2px(context, 5);
        rcy_gifts.setLayoutParams(linearLayoutParams);
        gifsDialogAdapter = new GifsDialogAdapter();
        gifsDialogAdapter.bindToRecyclerView(rcy_gifts);
        rcy_gifts.setLayoutManager(new GridLayoutManager(context, 4));
        rcy_gifts.addItemDecoration(new GridSpacingItemDecoration(4, DpPxConversion.getInstance().dp2px(context, 5), false));
        rcy_gifts.setAdapter(gifsDialogAdapter);
        gifsDialogAdapter.setNewData(dataList);

        // Reads the gift from whatever list the adapter currently holds, so the position always
        // refers to the active tab's list.
        gifsDialogAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                mGiftbean = (GiftBean) adapter.getData().get(position);

                gifsDialogAdapter.setIndex(position);
            }
        });

        giftNumsAdapter = new GiftNumsAdapter();
        giftNumsAdapter.setNewData(numList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyGiftNum.setLayoutManager(layoutManager);
        recyGiftNum.setAdapter(giftNumsAdapter);
        // The selected quantity is passed to the adapter by value through setSelTag, then the
        // whole row is redrawn to move the highlight.
        giftNumsAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                recyGiftNum.scrollToPosition(position);
                currSelNumGroup = (String) adapter.getItem(position);
                currSelNum = (String) adapter.getItem(position);
                giftNumsAdapter.setSelTag(currSelNum);
                giftNumsAdapter.notifyDataSetChanged();
            }
        });

        // Checks run in a fixed order: group mode with no recipient, no gift, empty quantity, then
        // package stock; the listener is called and the dialog dismissed only when all pass.
        tvGiftSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsGroup&&mTempUserList.size()<=0){
                    ToastUtils.showShortToast(context, "请先选择礼物对象");
                    return;
                }
                if (mGiftbean != null) {
                    if (TextUtils.isEmpty(currSelNum)) {
                        ToastUtils.showShortToast(context, "请选择赠送数量");
                    } else {

                        if(giftType == 1){
                            //背包礼物进行礼物个数判断
                            String giftNum = mGiftbean.getGiftNum();
                            // A package gift with giftNum "5" and quantity "10" fails because 5 <
                            // 10, so a toast is shown and the dialog stays open; an empty giftNum
                            // skips this check.
                            if(!TextUtils.isEmpty(giftNum) && Integer.valueOf(giftNum) < Integer.valueOf(currSelNum)){
                                ToastUtils.showShortToast(context, "当前背包该礼物个数不够");
                                return;
                            }

                        }
                        // giftType is passed along so the listener can tell regular gifts from
                        // package gifts.
                        if (giftType == 1){
                            onGiftClickListener.onGiftClick(mGiftbean, currSelNum, currSelNumGroup, giftType);
                        }else {
                            Log.e("hhhhhh------>",currSelNum+"");
                            onGiftClickListener.onGiftClick(mGiftbean, currSelNum, currSelNumGroup, giftType);
                        }
                        dismiss();
                    }
                } else {
                    ToastUtils.showShortToast(context, "请选择赠送礼物");
                }
            }
        });

        // Opens the member list with the full member list, type "4" and the room id; it starts
        // only when the context is an Activity, using request code 101, and otherwise the tap does
        // nothing.
        rlllyGroupSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatGroupUserListActivity.class);
                intent.putExtra("userList", (Serializable) mUserList);
                intent.putExtra("type", "4");
                intent.putExtra("groupId", mRoomId);
                if (context instanceof Activity){
                    ((Activity)context).startActivityForResult(intent,101);
                }
            }
        });

        // An empty id list makes group mode show the no-recipient row, while single-user mode
        // hides the whole recipient bar.
        doInitSelUserUI(new ArrayList<>());

        // Removes the decor padding, anchors the window to the bottom with its slide animation,
        // and shows the dialog.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        show();
    }

    /**
     * For a non-empty id list, clears the previous recipients and collects every member whose
     * getUid equals an id, keeping the order of the ids; an id that matches several members adds
     * each of them.
     */
    public void doInitSelUserUI(List<String> lisSelUser){
        if (mIsGroup){
            rlllyGroupSel.setVisibility(View.VISIBLE);
            if (lisSelUser.size()>0){
                llGroupSelUser.setVisibility(View.VISIBLE);
                llGroupNoUser.setVisibility(View.GONE);
                mTempUserList.clear();
                for (int i = 0; i <lisSelUser.size() ; i++) {
                    for (int j = 0; j <mUserList.size() ; j++) {
                        if (lisSelUser.get(i).equals(mUserList.get(j).getUid())){
                            mTempUserList.add(mUserList.get(j));
                        }
                    }
                }

                // Layout by recipient count: one shows one avatar and a name; two shows two
                // avatars and "2位"; three shows three avatars and the count; more than three also
                // shows imgVAv0. For example, five recipients show the first three avatars,
                // imgVAv0, and "5位".
                if (mTempUserList.size()>1){
                    if (mTempUserList.size()>2){
                        if (mTempUserList.size()>3){
                            imgVAv0.setVisibility(View.VISIBLE);
                        }else {
                            imgVAv0.setVisibility(View.GONE);
                        }
                        imgVAv2.setVisibility(View.VISIBLE);
                        imgVAv3.setVisibility(View.VISIBLE);
                        ImageLoader.with(context).load(mTempUserList.get(0).getAvatar())
                                .placeholder(R.mipmap.default_head)
                                .into(imgVAv1);
                        ImageLoader.with(context).load(mTempUserList.get(1).getAvatar())
                                .placeholder(R.mipmap.default_head)
                                .into(imgVAv2);
                        ImageLoader.with(context).load(mTempUserList.get(2).getAvatar())
                                .placeholder(R.mipmap.default_head)
                                .into(imgVAv3);
                        tvUserCout.setText(mTempUserList.size()+"位");
                    }else {
                        imgVAv2.setVisibility(View.VISIBLE);
                        imgVAv3.setVisibility(View.GONE);
                        imgVAv0.setVisibility(View.GONE);
                        ImageLoader.with(context).load(mTempUserList.get(0).getAvatar())
                                .placeholder(R.mipmap.default_head)
                                .into(imgVAv1);
                        ImageLoader.with(context).load(mTempUserList.get(1).getAvatar())
                                .placeholder(R.mipmap.default_head)
                                .into(imgVAv2);
                        tvUserCout.setText(2+"位");
                    }
                }else {
                    imgVAv2.setVisibility(View.GONE);
                    imgVAv3.setVisibility(View.GONE);
                    imgVAv0.setVisibility(View.GONE);

                    ImageLoader.with(context).load(mTempUserList.get(0).getAvatar())
                            .placeholder(R.mipmap.default_head)
                            .into(imgVAv1);
                    // Prefers the member's nickname within the group and falls back to the general
                    // nickname when it is empty.
                    if (TextUtils.isEmpty(mTempUserList.get(0).getMember_nickname())){
                        tvUserCout.setText(mTempUserList.get(0).getNickname());
                    }else {
                        tvUserCout.setText(mTempUserList.get(0).getMember_nickname());
                    }
                }
            }else {
                llGroupSelUser.setVisibility(View.GONE);
                llGroupNoUser.setVisibility(View.VISIBLE);
            }
        }else {
            rlllyGroupSel.setVisibility(View.GONE);
        }

    }

    /**
     * Both recharge labels, the single-user one and the group one, route to the listener's
     * onChargeTvClick through this one handler.
     */
    @OnClick({R.id.tv_gifs_recharge, R.id.tv_group_gifs_recharge})
    public void onClick() {
        onGiftClickListener.onChargeTvClick();
    }

    /**
     * Callback to the host: onGiftClick receives the validated gift, both quantity strings and the
     * tab type, and onChargeTvClick receives recharge taps.
     */
    public interface OnGiftClickListener {
        void onGiftClick(GiftBean giftBean, String num, String currSelNumGroup,int type);

        void onChargeTvClick();
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    /**
     * Writes both wallet rows so the visible row is correct in either mode.
     */
    public void setGoldNum(String goldNum) {
        tv_gold_num.setText(goldNum);
        tvGroupGoldNum.setText(goldNum);
    }

    //礼物type 0  普通礼物 1   背包礼物
    private int giftType = 0;

    //更新金额
    public void updateGoldNum() {
        // Re-reads the "coinNum" preference, for use after the stored balance has changed.
        String coinNum = UserPrefs.getInstance().getString("coinNum", "");
        tv_gold_num.setText(coinNum);
        tvGroupGoldNum.setText(coinNum);
    }


    /**
     * Returns the tab currently shown: 0 for regular gifts, 1 for package gifts.
     */
    public int getType(){
        return giftType;
    }

    /**
     * 当背包中礼物发生改变需要刷新UI
     * @param packageGiftList
     */
    public void refreshPackageData(List<GiftBean> packageGiftList){
        // Stores the new list for later switches to the package tab and shows it in the grid;
        // giftType and mGiftbean are not changed.
        this.packageGiftList = packageGiftList;
        gifsDialogAdapter.setNewData(packageGiftList);
        gifsDialogAdapter.notifyDataSetChanged();
    }

    /**
     * Highlights the active tab's label and shows its indicator; the other indicator is made
     * INVISIBLE rather than GONE, so the tab keeps its layout space.
     */
    private void restTab(){
        if(giftType == 0){
            tvGift.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
            imgVGift.setVisibility(View.VISIBLE);
            tvGiftPackage.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            imgVGiftPackage.setVisibility(View.INVISIBLE);
        }else {
            tvGiftPackage.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
            imgVGiftPackage.setVisibility(View.VISIBLE);
            tvGift.setTextColor(context.getResources().getColor(R.color.color_c6c6c6));
            imgVGift.setVisibility(View.INVISIBLE);
        }
    }
}
