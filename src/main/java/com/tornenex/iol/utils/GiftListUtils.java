/*
 * Runs the gift picker of one room, chat or profile: it loads the shop gift list and the user's
 * backpack from the server, opens a picker dialog over both lists and posts the picked gift with
 * roomId and toUid. A successful shop load refills the instance list and a static cache, so a
 * later instance starts from the last list loaded anywhere. Opening a picker keeps it in
 * giftsDialog and starts a backpack load whose result redraws that dialog's package tab, and a
 * backpack send reloads it again. A send saves the new balance under "coinNum" and passes it to
 * the coin callback, and arriving gifts are shown through the bound row view and gif view.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.bean.CoinBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GroupUserInfo;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.NewGiftsDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The gift panel of a room, a chat or a profile: loads the gift list, shows the picker, sends the
 * picked gift to roomId/toUid and plays the "X sent ..." row for gifts that arrive.
 */
public class GiftListUtils {

    /**
     * Screen callbacks: charge runs from the recharge button and also when a send fails with code
     * 1001.
     */
    public interface GiftEventListener {
        void giftDialogDismiss();

        void charge();
    }

    /**
     * Runs after each successful shop list load, once giftList and the cache are refilled;
     * backpack loads and failures never call it.
     */
    public interface OnGiftLoadCallBack {
        void loadComplete();
    }

    public interface OnCoinUpdateCallBack {
        void updateCoin(String coin);
    }

    /** The last loaded list, so a panel opened before its own load still has gifts. */
    private static final List<GiftBean> sGiftCache = new ArrayList<>();

    private Context context;
    private String roomId;
    private String toUid;
    /**
     * Starts as a copy of the cache; loads clear and refill this same object instead of replacing
     * it.
     */
    private List<GiftBean> giftList = new ArrayList<>(sGiftCache);
    private final List<GiftBean> packageGiftList = new ArrayList<>();
    /**
     * The last picker opened; null until showGiftsGroupDialog runs, so each use checks it.
     */
    private NewGiftsDialog giftsDialog;
    private GiftItemView giftItemView;
    private ImageView imgGif;
    /**
     * When true, startGiftAnimation skips the gif effect; only showGiftsDialog(boolean) sets it.
     */
    private boolean noNeedPlaySVGA;
    private GiftEventListener giftEventListener;
    private OnGiftLoadCallBack giftLoadCallBack;
    private OnCoinUpdateCallBack coinUpdateCallBack;

    /** Only preloads the list. */
    public GiftListUtils() {
        this(MyApplication.getAppContext(), "", "");
    }

    public GiftListUtils(Context context, String roomId, String toUid) {
        this.context = context;
        this.roomId = roomId;
        this.toUid = toUid;
    }

    public void bindGiftView(GiftItemView giftItemView, GiftSurfaceView giftSurfaceView) {
        this.giftItemView = giftItemView;
    }

    public void bindGiftView(GiftItemView giftItemView, GiftSurfaceView giftSurfaceView, SVGAImageView svgaImageView, ImageView imgGif) {
        this.giftItemView = giftItemView;
        // imgGif stays null unless this overload is used, and without it no gif effect plays.
        this.imgGif = imgGif;
    }

    public void setGiftEventListener(GiftEventListener giftEventListener) {
        this.giftEventListener = giftEventListener;
    }

    public void setGiftLoadCallBack(OnGiftLoadCallBack giftLoadCallBack) {
        this.giftLoadCallBack = giftLoadCallBack;
    }

    public void setCoinUpdateCallBack(OnCoinUpdateCallBack coinUpdateCallBack) {
        this.coinUpdateCallBack = coinUpdateCallBack;
    }

    /**
     * sendGift reads toUid when it builds each request, so this changes the recipient of later
     * sends.
     */
    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    /** Game gifts go through the same panel. */
    public void setGameGift(boolean gameGift) {
    }

    public List<GiftBean> getGiftList() {
        return giftList;
    }

    public void getGiftListFromServer() {
        request(new HashMap<String, String>(), "api/Room.Gift/lists", false);
    }

    /** The gifts of a group chat; roomId is the group id. */
    public void getGroupGiftListFromServer() {
        HashMap<String, String> params = new HashMap<>();
        // With the default constructor roomId is empty, so group_id goes out empty.
        params.put("group_id", roomId);
        request(params, "api/Room.Gift/lists", false);
    }

    /** The user's backpack, shown in the panel's package tab. */
    private void loadPackageGifts() {
        request(new HashMap<String, String>(), "api/Room.Gift/bag", true);
    }

    /**
     * Shared GET for both lists: a code other than "0", missing data or a failure leaves every
     * list as it was.
     */
    private void request(HashMap<String, String> params, String path, final boolean isPackage) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<List<GiftBean>>>() {
                }.getType();
                BaseBean<List<GiftBean>> bean = new Gson().fromJson((String) data, type);
                if (!"0".equals(bean.getCode()) || bean.getData() == null) {
                    return;
                }
                // Backpack results touch only packageGiftList and the open dialog, never the shop
                // cache or the load callback.
                if (isPackage) {
                    packageGiftList.clear();
                    packageGiftList.addAll(bean.getData());
                    // the open tab is redrawn only when it is the package tab
                    if (giftsDialog != null && giftsDialog.getType() == 1) {
                        giftsDialog.refreshPackageData(packageGiftList);
                    }
                    return;
                }
                // Refilled in place, then the static cache likewise, before the load callback
                // runs.
                giftList.clear();
                giftList.addAll(bean.getData());
                sGiftCache.clear();
                sGiftCache.addAll(bean.getData());
                if (giftLoadCallBack != null) {
                    giftLoadCallBack.loadComplete();
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, path);
    }

    public void showGiftsDialog() {
        showGiftsGroupDialog(false, new ArrayList<GroupUserInfo>());
    }

    /** noNeedPlaySVGA: the big animation of arriving gifts is left out (the anchor's side). */
    public void showGiftsDialog(boolean noNeedPlaySVGA) {
        this.noNeedPlaySVGA = noNeedPlaySVGA;
        showGiftsDialog();
    }

    public void showGiftsGroupDialog(boolean isGroup, List<GroupUserInfo> userList) {
        // The dialog shows itself when built.
        giftsDialog = new NewGiftsDialog(context, giftList, packageGiftList, isGroup, roomId, userList);
        giftsDialog.setOnGiftClickListener(new NewGiftsDialog.OnGiftClickListener() {
            @Override
            public void onGiftClick(GiftBean giftBean, String num, String currSelNumGroup, int type) {
                sendGift(giftBean, num, type);
            }

            @Override
            public void onChargeTvClick() {
                if (giftEventListener != null) {
                    giftEventListener.charge();
                }
            }
        });
        // Every opening reloads the backpack; the result redraws the dialog only if it is on the
        // package tab (type 1) by then.
        loadPackageGifts();
        giftsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (giftEventListener != null) {
                    giftEventListener.giftDialogDismiss();
                }
            }
        });
    }

    /** The recipients picked on the group member screen. */
    public void initSelUserUI(List<String> selList) {
        // Does nothing before a picker has been opened.
        if (giftsDialog != null) {
            giftsDialog.doInitSelUserUI(selList);
        }
    }

    /** The balance shown in the panel, from the saved "coinNum". */
    public void updateColdNum() {
        // Redraws the balance from the saved value; unlike updateGoldNum it saves nothing.
        if (giftsDialog != null) {
            giftsDialog.updateGoldNum();
        }
    }

    public void updateGoldNum(String coin) {
        // Saved first, so the balance is kept even when no picker is open.
        UserPrefs.getInstance().putString("coinNum", coin);
        if (giftsDialog != null) {
            giftsDialog.setGoldNum(coin);
        }
    }

    /** type 0 sends from the shop, 1 from the backpack. The new balance is saved and reported; too few coins asks to charge. */
    private void sendGift(GiftBean giftBean, String num, final int type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        params.put("gift_id", giftBean.getRequestId());
        params.put("num", num);
        params.put("type", String.valueOf(type));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type t = new TypeToken<BaseBean<CoinBean>>() {
                }.getType();
                BaseBean<CoinBean> bean = new Gson().fromJson((String) data, t);
                // On code "0" the balance is saved before the callback, so a screen reading
                // "coinNum" there already sees it.
                if ("0".equals(bean.getCode())) {
                    String coin = bean.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    if (coinUpdateCallBack != null) {
                        coinUpdateCallBack.updateCoin(coin);
                    }
                    // Only a backpack send changes the backpack, so only then is it reloaded.
                    if (type == 1) {
                        loadPackageGifts();
                    }
                } else {
                    // Any other code shows the server's message; only 1001 also calls the charge
                    // callback.
                    ToastUtils.showToast(context, bean.getMsg());
                    // too few coins (1001): the screen's recharge dialog
                    if ("1001".equals(bean.getCode()) && giftEventListener != null) {
                        giftEventListener.charge();
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                // A network failure shows a fixed toast and changes no state.
                ToastUtils.showToast(context, "发送失败，请稍后重试");
            }
        }, "post", params, "api/Room.Gift/send");
    }

    /** Shows who sent which gift; a gif effect plays over the screen unless left out. */
    public void startGiftAnimation(GiftBean giftBean, UserBaseBean fromUser) {
        // The sender row shows whenever a row view is bound, whatever the effect type.
        if (giftItemView != null) {
            giftItemView.setGiftAndUser(giftBean, fromUser);
            giftItemView.show();
        }
        String effect = giftBean.getGiftData();
        // Needs a bound gif view, the effect not turned off, and giftData ending in ".gif"; other
        // effects are not played here.
        if (imgGif != null && !noNeedPlaySVGA && effect != null && effect.endsWith(".gif")) {
            imgGif.setVisibility(View.VISIBLE);
            ImageLoader.with(context).load(effect).into(imgGif);
            // Hides the view after 3000 ms, whatever the gif's own length.
            imgGif.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgGif.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }
}
