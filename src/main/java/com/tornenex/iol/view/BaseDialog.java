/*
 * Builds and shows the app's pop-up dialogs from one Context: confirmations, bottom action sheets,
 * reward and coupon notices, sign-in and red-pack prompts, a first-recharge offer and profile
 * contact cards. Each show method inflates a layout into a new Dialog, sizes its root view from
 * the screen width, and wires clicks to caller listeners or to ApiClient requests. It then sets
 * the window gravity and animation and shows the dialog. Most show methods store their Dialog in
 * the shared dialog field, which dismissDialog and isShow act on. Click handlers read that field
 * when they fire, so they reach whichever dialog was assigned last. Several dialogs post a named
 * event through ApiClient when dismissed, and the recharge flow keeps the chosen package and
 * amount in fields for the pay dialogs it opens.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.DensityUtils;

import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.ComplainActivity;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.TCLiveActivity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.adapter.ChargeItemAdapter;
import com.tornenex.iol.adapter.HiItemAdapter;
import com.tornenex.iol.adapter.RedPackDialogAdapter;
import com.tornenex.iol.adapter.SelectTextAdapter;
import com.tornenex.iol.adapter.SignInDialogAdapter;
import com.tornenex.iol.adapter.SignInInfoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.GiftFreeBean;
import com.tornenex.iol.bean.HiBean;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.bean.ReadPckBean;
import com.tornenex.iol.bean.RedPackBean;
import com.tornenex.iol.bean.SignInBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.WeChatBean;
import com.tornenex.iol.utils.CustomEventUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.StringUtils;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Not a Dialog itself: it wraps one Context and holds one main Dialog plus the dialog2 info
 * pop-up. Several fields carry state from a show method to its later callbacks and network
 * replies, so the same instance must stay alive while its dialog is open.
 */
public class BaseDialog {

    /**
     * Used for inflating, for resources, toasts and starting activities. showWebPayDialog casts it
     * to BaseActivity, so that path needs an activity context, not an application context.
     */
    private Context context;
    /**
     * The last main Dialog created. Each show method replaces it, and only some dismiss the old
     * one first, so dismissDialog and isShow always refer to the most recent one.
     */
    private Dialog dialog;
    /**
     * Selection carried from a picker or grid to the confirm click. Only showSelectDialog resets
     * it to the empty string before showing.
     */
    private String message = "";
    /**
     * Often-language id chosen in the greeting spinner. MySelectedListener writes it and the
     * greeting button reads it; it stays null until a selection is reported.
     */
    private String id;

    public BaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Bottom sheet with a single tappable text. The caller's listener is the text's only handler,
     * so closing the sheet after the tap is up to that listener, for example by calling
     * dismissDialog.
     */
    public void showBottomDialog(String title, View.OnClickListener onClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_content_circle, null);
        dialog.setContentView(view);
        // A ColorDrawable with color 0 is fully transparent, so only the inflated layout's own
        // background is drawn and the window adds none.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Read after setContentView: inflating with a null parent gives the view no layout params,
        // and attaching it to the dialog's content area supplies the margin-capable params cast
        // here.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        // Overwrites the full-width value from the line above with screen width minus 2 dp; on a
        // 1080 px screen where 2 dp is 6 px, the sheet is 1074 px wide.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(2);
        // Keeps a 1 dp gap between the sheet and the bottom edge, since the window is pinned to
        // Gravity.BOTTOM below.
        layoutParams.bottomMargin = DensityUtils.dp2px(1);
        view.setLayoutParams(layoutParams);
        TextView tvMessage = view.findViewById(R.id.tv_report);
        tvMessage.setText(title);
        tvMessage.setOnClickListener(onClickListener);
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        // Same enter and exit animation style is applied to every dialog here, whatever its
        // gravity.
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    /**
     * Bottom sheet with one delete entry. The moment id passed in is echoed back to the listener
     * on tap, so one listener can serve many list items.
     */
    public void showMomentDel(String momentid, MessageListener messageListener) {
        View localView = LayoutInflater.from(context).inflate(R.layout.item_moment_del_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(2);
        localViewGroup.bottomMargin = DensityUtils.dp2px(1);
        localView.setLayoutParams(localViewGroup);
        localView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so if it opens another dialog through this
                // object, the dismiss on the next line reads the dialog field after that
                // reassignment.
                messageListener.getMessage(momentid);
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Centered variant of the delete sheet with an explicit cancel entry; the delete tap hands
     * back the same moment id as showMomentDel.
     */
    public void showMomentDelConfig(String momentid, MessageListener messageListener) {
        View localView = LayoutInflater.from(context).inflate(R.layout.item_moment_del_config_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(2);
        localViewGroup.bottomMargin = DensityUtils.dp2px(1);
        localView.setLayoutParams(localViewGroup);
        localView.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.getMessage(momentid);
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog; the listener is not told, so callers learn nothing from a
        // cancel.
        localView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Centered confirm dialog with a title, message and two buttons. Any dialog still held in the
     * field is dismissed and dropped first, so only one of these is open at a time.
     */
    public void showCommonDialog(String title, String content, String btnName, String cancelName, View.OnClickListener onClickListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View localView = LayoutInflater.from(context).inflate(R.layout.item_common_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tv_title = localView.findViewById(R.id.tv_title);
        TextView tv_message = localView.findViewById(R.id.tv_message);
        TextView tv_config = localView.findViewById(R.id.tv_config);
        TextView tv_cancel = localView.findViewById(R.id.tv_cancel);
        tv_message.setText(content);
        tv_title.setText(title);
        tv_config.setText(btnName);
        tv_cancel.setText(cancelName);
        // The caller's listener is attached as is and does not dismiss anything; it must call
        // dismissDialog itself if the dialog should close on confirm.
        tv_config.setOnClickListener(onClickListener);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Variant of showCommonDialog with a smaller message and a colored title, in which the button
     * roles are reversed: the caller's listener goes on the cancel view, and the confirm view only
     * closes.
     */
    public void showCommonDialogV2(String title, String content, String btnName, String cancelName, View.OnClickListener onClickListener) {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View localView = LayoutInflater.from(context).inflate(R.layout.item_common_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);

        TextView tv_title = localView.findViewById(R.id.tv_title);
        TextView tv_message = localView.findViewById(R.id.tv_message);
        TextView tv_config = localView.findViewById(R.id.tv_config);
        TextView tv_cancel = localView.findViewById(R.id.tv_cancel);

        // setTextSize with a bare number uses scaled pixels, so the message follows the user's
        // font size setting.
        tv_message.setTextSize(13);
        tv_message.setText(content);
        tv_title.setTextColor(context.getResources().getColor(R.color.color_FF2E6A));
        tv_title.setText(title);
        tv_config.setText(btnName);
        tv_cancel.setText(cancelName);

        // Reversed wiring: tapping tv_cancel runs the caller's action, while tv_config below just
        // dismisses.
        tv_cancel.setOnClickListener(onClickListener);

        tv_config.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Blocking notice with one button. The earlier dialog is dropped first, and back and outside
     * taps are disabled, so the only ways out are the caller's listener or dismissDialog.
     */
    public void showAuthDialog(String title, String content, String btnName, View.OnClickListener onClickListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View localView = LayoutInflater.from(context).inflate(R.layout.item_auth_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        // With setCancelable(false) the back key no longer closes the dialog;
        // setCanceledOnTouchOutside(false) covers taps outside it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tv_title = localView.findViewById(R.id.tv_title);
        TextView tv_message = localView.findViewById(R.id.tv_message);
        TextView tv_config = localView.findViewById(R.id.tv_config);
        tv_message.setText(content);
        tv_title.setText(title);
        tv_config.setText(btnName);
        tv_config.setOnClickListener(onClickListener);
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom sheet offering block and report for userId. The boolean picks the label: true shows
     * the unblock text, false the block text.
     */
    public void showBlankReport(String userId, boolean boo, MessageListener listener) {
        View localView = LayoutInflater.from(context).inflate(R.layout.item_moment_report_dialog, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(localView);
        Window window = dialog.getWindow();
        // System bars are hidden on the dialog's own window before it shows, so the sheet can sit
        // over an immersive screen without bringing the navigation bar back.
        hideBottomUIMenu(window);
        // A null background, unlike the transparent ColorDrawable used elsewhere, removes the
        // window background drawable altogether.
        window.setBackgroundDrawable(null);
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(2);
        localViewGroup.bottomMargin = DensityUtils.dp2px(1);
        localView.setLayoutParams(localViewGroup);
        TextView tv_black = localView.findViewById(R.id.tv_black);
        if (boo) {
            tv_black.setText("解除拉黑");
        } else {
            tv_black.setText("拉黑");
        }
        // Dismiss runs before the listener, so a listener that opens another dialog through this
        // object is not closed by this handler.
        tv_black.setOnClickListener(view -> {
            dialog.dismiss();
            // An empty string is passed because the caller already knows the user and the block
            // state it passed in.
            listener.getMessage("");
        });
        // Report hands the user id to ComplainActivity under the key toUid and closes the sheet
        // after starting it.
        localView.findViewById(R.id.tv_report).setOnClickListener(view -> {
            Intent intent = new Intent(context, ComplainActivity.class);
            intent.putExtra("toUid", userId);
            context.startActivity(intent);
            dialog.dismiss();
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 打招呼列表
     */
    Spinner spinner;
    /**
     * Shared by the greeting, free-gift, free-text and free-video dialogs; each of those
     * overwrites it with its own button.
     */
    Button button;
    private RecyclerView hiRecyclerView;
    /**
     * Multi-select grid adapter; its selection map, returned by getHashMap, is what the send
     * button reads.
     */
    private HiItemAdapter hiItemAdapter;
    /**
     * Greeting candidates from the last getHiData reply; item taps index into it, so taps depend
     * on that reply having arrived.
     */
    private List<HiBean.ListBean> list;

    /**
     * Greeting dialog: a grid of people to greet, a spinner of phrases and a send button. Both
     * lists load asynchronously after the dialog is set up, so it first shows with an empty grid
     * and spinner.
     */
    public void showHiDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_hi, null);
        dialog.setContentView(localView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        // Fixed 300 dp width with wrapped height, unlike the screen-width-based sizes of the other
        // dialogs.
        localViewGroup.width = DpPxConversion.getInstance().dp2px(context, 300);
        localViewGroup.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        localView.setLayoutParams(localViewGroup);
        spinner = localView.findViewById(R.id.spinner);
        button = localView.findViewById(R.id.btn);
        hiRecyclerView = localView.findViewById(R.id.recycler_view);
        hiItemAdapter = new HiItemAdapter();
        // Starts empty; getHiData fills it once the server replies.
        hiItemAdapter.setNewData(null);
        // Three columns with 6 dp spacing between cells.
        hiRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        hiRecyclerView.setAdapter(hiItemAdapter);
        hiRecyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(context, 6), false));
        hiItemAdapter.setOnItemClickListener((baseAdapter, view, i) -> {
            // A tap passes the position and the matching loaded entry to multipleSelect, which
            // updates the adapter's selection map.
            hiItemAdapter.multipleSelect(i, list.get(i));
        });
        button.setOnClickListener(view -> {
            // A null or empty selection map means nobody is chosen, which leads to the prompt
            // toast instead of a request.
            if (hiItemAdapter.getHashMap() != null && hiItemAdapter.getHashMap().size() > 0) {
                StringBuilder builder = new StringBuilder();
                // Joins the ids of the chosen entries with commas; entries with ids 7 and 9 give
                // the string 7,9.
                for (HiBean.ListBean listBean : hiItemAdapter.getHashMap().values()) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(listBean.getId());
                }
                // Sends only when the spinner has supplied both a phrase id and a type; type must
                // be numeric or Integer.parseInt throws.
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(type)) {
                    sendOftenLanguageToServer(id, builder.toString(), Integer.parseInt(type));
                }
                // The dialog closes after a non-empty selection whether or not a request was sent.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            } else {
                ToastUtils.showToast(context, "请选择你打招呼的人哦!");
            }
        });
        // Fires on every dismissal path, including back and outside taps, so the sendHiComplete
        // event is posted once per close.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApiClient.getInstance().postEvent("sendHiComplete");
            }
        });
        // Both requests run in parallel; neither waits for the other, and each fills its own view
        // when its reply arrives.
        getHiData();
        getOftenLanguageData();
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        // Guarded so that a dialog already on screen is not shown a second time.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 打招呼
     */
    private void sendOftenLanguageToServer(String oftenLangId, String toUid, int type) {
        // The request uses the parameter names the server expects: to_uid carries the comma-joined
        // ids, id the phrase id and type the phrase type, sent with the get method.
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", toUid);
        map.put("type", type);
        map.put("id", oftenLangId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The server's message is shown whatever code it returned; a failed send reports
                // through that same message.
                BaseBean baseBean = new Gson().fromJson(o.toString(), BaseBean.class);
                ToastUtils.showToast(context, baseBean.getMsg());
            }

            @Override
            public void onFail(Object error) {
                // Transport failures get a fixed retry toast instead of a server message.
                ToastUtils.showToast(context, "发送失败，请稍后重试");
            }
        }, "get", map, "api/room.greet/greetv2");
    }

    /**
     * Loads the first 20 greeting candidates and, on code "0", replaces the grid contents. Any
     * other code is ignored without feedback.
     */
    private void getHiData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // A TypeToken keeps the generic BaseBean<HiBean> type at runtime, which Gson needs
                // to build the nested data object.
                Type type = new TypeToken<BaseBean<HiBean>>() {
                }.getType();
                // The success payload is cast to String here, while other callbacks call toString;
                // both assume the reply arrives as JSON text.
                BaseBean<HiBean> data = new Gson().fromJson((String) o, type);
                if ("0".equals(data.getCode())) {
                    HiBean homeBean = data.getData();
                    list = homeBean.getList();
                    hiItemAdapter.setNewData(list);
                    // Every entry goes through multipleSelect right after loading, the same call a
                    // tap makes, so the grid starts with each candidate passed through it once.
                    for (int i = 0; i < list.size(); i++) {
                        hiItemAdapter.multipleSelect(i, list.get(i));
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(context, "加载失败，请稍后重试");
            }
        }, "get", map, "api/room.greet/greet_lists");
    }

    /**
     * Parallel lists refilled together: position i in both refers to the same phrase, and the
     * spinner shows the strings while the beans supply id and type.
     */
    private List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    private List<String> oftenLanguagelistStrings = new ArrayList<>();
    /**
     * Phrase type kept as text from the bean; the greeting button parses it to an int when
     * sending.
     */
    private String type;

    /**
     * 常用语
     */
    private void getOftenLanguageData() {
        // Paging values are passed as numbers here, whereas getHiData passes the same keys as
        // strings.
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", 0);
        params.put("_rows", 20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> oftenLanguageBean = new Gson().fromJson(o.toString(), type);
                if ("0".equals(oftenLanguageBean.getCode())) {
                    List<OftenLanguageBean> list = oftenLanguageBean.getData().getList();
                    oftenLanguagelist.clear();
                    oftenLanguagelistStrings.clear();
                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean bean = list.get(i);
                        // Marks only the first phrase as selected and clears the flag on the rest,
                        // so the bean list matches the spinner's initial position 0.
                        if (i == 0) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                        // Both lists are fields and are refilled on every load. Positions in
                        // oftenLanguagelist must stay in step with the spinner's strings for the
                        // lookup in MySelectedListener.
                        oftenLanguagelist.add(bean);
                        oftenLanguagelistStrings.add(list.get(i).getContent());
                    }
                    // The first layout draws the closed spinner, the drop-down resource draws each
                    // open row.
                    ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_hi_drop_down_layout, oftenLanguagelistStrings);
                    adapter.setDropDownViewResource(R.layout.item_hi_drop_down);
                    spinner.setAdapter(adapter);
                    // A fresh listener is attached on each successful load, after the adapter, so
                    // it always reads the lists just rebuilt.
                    spinner.setOnItemSelectedListener(new MySelectedListener());
                } else {
                    // Non-zero codes show the server message, and the spinner keeps whatever it
                    // had before.
                    ToastUtils.showToast(context, oftenLanguageBean.getMsg());
                }
            }

            // Transport failure is silent; the spinner stays empty and id and type stay unset, so
            // the send button closes without a request.
            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/room.greet/listsv2");
    }

    /**
     * Copies the chosen phrase's id and type into the outer fields that the greeting button reads.
     */
    class MySelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Qualified with BaseDialog.this because the method's own long parameter named id
            // hides the field.
            BaseDialog.this.id = oftenLanguagelist.get(position).getId();
            type = oftenLanguagelist.get(position).getType();
        }

        //未选择时的处理
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Free-gift notice: shows the gift's image, name and a digit icon for its count, and claims it
     * on the button tap. The earlier dialog is dropped first.
     */
    public void showFreeGiftDialog(GiftFreeBean bean) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_free_gift, null);
        dialog.setContentView(rootView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
        // Screen width minus 100 dp by a fixed 300 dp height.
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(100);
        localViewGroup.height = DpPxConversion.getInstance().dp2px(context, 300);
        rootView.setLayoutParams(localViewGroup);
        ImageView iv_bg = rootView.findViewById(R.id.iv_bg);
        ImageView iv_num = rootView.findViewById(R.id.iv_num);
        TextView tv_name = rootView.findViewById(R.id.tv_name);
        ImageLoader.with(context).load(bean.getGift_icon()).placeholder(R.mipmap.default_pic1).error(R.mipmap.default_pic1).into(iv_bg);
        tv_name.setText(bean.getGift_name());
        // The digit icon is set only for a non-empty count; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(bean.getGift_num())) {
            iv_num.setImageResource(getIconNumber(bean.getGift_num()));
        }
        button = rootView.findViewById(R.id.btn);
        button.setOnClickListener(view -> {
            // Without a gift id the tap does nothing and the dialog stays open.
            if (TextUtils.isEmpty(bean.getGift_id())) {
                return;
            }
            // The dialog is not closed here; getGiftFree closes it only on a successful claim.
            getGiftFree(bean.getGift_id());
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 获取奖励
     */
    private void getGiftFree(String packageId) {
        // The parameter is named packageId but is sent under gift_id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("gift_id", packageId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = new Gson().fromJson(o.toString(), type);
                // Only code "0" closes the dialog; any other code leaves it open for another try,
                // and the server message is shown either way.
                if ("0".equals(baseBean.getCode())) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                ToastUtils.showToast(context, baseBean.getMsg());
            }

            @Override
            public void onFail(Object error) {
                // Transport failure keeps the dialog open and shows a fixed retry toast.
                ToastUtils.showToast(context, "领取失败，请稍后重试");
            }
        }, "get", params, "api/user.info/loginGiftGive");
    }

    /**
     * 根据数字获取数字图标
     *
     * @param giftName
     */
    private int getIconNumber(String giftName) {
        // Maps a single digit to its icon resource: "7" gives the seven icon, "0" the zero icon.
        // Numbers outside 0 to 9, such as "12", fall through and return 0, and non-numeric text
        // makes Integer.parseInt throw.
        int giftNum = 0;
        int num = Integer.parseInt(giftName);
        if (num == 1) {
            giftNum = R.mipmap.icon_sign_art_one;
        } else if (num == 2) {
            giftNum = R.mipmap.icon_sign_art_two;
        } else if (num == 3) {
            giftNum = R.mipmap.icon_sign_art_three;
        } else if (num == 4) {
            giftNum = R.mipmap.icon_sign_art_four;
        } else if (num == 5) {
            giftNum = R.mipmap.icon_sign_art_five;
        } else if (num == 6) {
            giftNum = R.mipmap.icon_sign_art_six;
        } else if (num == 7) {
            giftNum = R.mipmap.icon_sign_art_seven;
        } else if (num == 8) {
            giftNum = R.mipmap.icon_sign_art_eight;
        } else if (num == 9) {
            giftNum = R.mipmap.icon_sign_art_nine;
        } else if (num == 0) {
            giftNum = R.mipmap.icon_sign_art_zero;
        }

        return giftNum;
    }

    /**
     * Hides the system bars on the given window. API 12 to 18 gets one call, API 19 and up gets
     * immersive flags, and API 11 and below is left unchanged.
     */
    protected void hideBottomUIMenu(Window window) {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // lower api
            View v = window.getDecorView();
            // Passes the View.GONE constant as system UI visibility flags on the decor view.
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = window.getDecorView();

            // Hides the navigation bar, lays content out behind the bars, and uses sticky
            // immersive mode so a swipe shows the bars only briefly.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            // ORs one more raw flag bit into the set before applying it.
            uiOptions |= 0x00002000;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * 提示语
     */
    public void showDialogMessage() {
        // Centered tip that closes on its own button, back or an outside tap. Any close posts
        // messageTipComplete. It does not dismiss an earlier dialog first.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_frist_message, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(2);
        localViewGroup.bottomMargin = DensityUtils.dp2px(1);
        localView.setLayoutParams(localViewGroup);

        localView.findViewById(R.id.tv_dis_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApiClient.getInstance().postEvent("messageTipComplete");
            }
        });
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 匹配对话框
     *
     * @param messageListener
     */
    public void showMatchConfirmDialog(String second, View.OnClickListener onClickListener, View.OnClickListener cancelListener,
                                       MessageListener messageListener) {
        // Resets the displayed counter before the new count is known.
        senconds = 0;
        int time = 5;
        // An empty second string falls back to 5 seconds; non-numeric text makes Integer.parseInt
        // throw.
        if (!TextUtils.isEmpty(second)) {
            time = Integer.parseInt(second);
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_match_confirm_dialog, null);
        dialog.setContentView(localView);
        // Back and outside taps are disabled, so the dialog ends by a button handled by the caller
        // or by the timer.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);
        TextView tv_cancel = localView.findViewById(R.id.tv_cancel);
        RelativeLayout rl_cancel = localView.findViewById(R.id.rl_cancel);
        // Both the text and its surrounding row carry the same caller listener, so either area
        // answers the tap; the same holds for the bind row below.
        tv_cancel.setOnClickListener(cancelListener);
        rl_cancel.setOnClickListener(cancelListener);
        TextView tv_bind = localView.findViewById(R.id.tv_bind);
        tv_bind.setText("是（" + time + "s）");
        localView.findViewById(R.id.tv_bind).setOnClickListener(onClickListener);
        localView.findViewById(R.id.rl_bind).setOnClickListener(onClickListener);

        // The counter starts at the full time and is lowered once per tick.
        senconds = time;

        // Ticks once per second for time seconds. Each tick shows the counter and then lowers it,
        // so a time of 3 shows 3, then 2, and so on.
        CountDownTimer countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                tv_bind.setText("是（" + senconds + "s）");
                senconds--;
            }

            @Override
            public void onFinish() {
                // On timeout the dialog closes and the listener gets an empty string as its expiry
                // signal.
                dialog.dismiss();
                messageListener.getMessage("");
            }
        };
        countDownTimer.start();
        // Any dismissal cancels the timer, so closing from a caller's button stops onFinish and
        // its listener call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                countDownTimer.cancel();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Seconds shown on the match button; set by showMatchConfirmDialog before its timer starts.
     */
    private int senconds = 5;

    /**
     * @param onClickListener
     */
    public void showOffLineDialog(View.OnClickListener onClickListener) {
        // Centered prompt that cannot be cancelled by back or outside taps. The cancel text and
        // row close it, and the bind text and row both go to the caller's listener.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_video_offline_dialog, null);
        dialog.setContentView(localView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);
        View view_line = localView.findViewById(R.id.view_line);
        TextView tv_cancel = localView.findViewById(R.id.tv_cancel);
        RelativeLayout rl_cancel = localView.findViewById(R.id.rl_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        localView.findViewById(R.id.tv_bind).setOnClickListener(onClickListener);
        localView.findViewById(R.id.rl_bind).setOnClickListener(onClickListener);

        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 免费文字券
     *
     * @param imageUrl
     */
    public void showFreeTextDialog(String imageUrl) {
        // Coupon notice with a remote image. It replaces any earlier dialog and posts
        // messageCouponComplete on every close.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_free_text_gift, null);
        dialog.setContentView(localView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(100);
        localViewGroup.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        localView.setLayoutParams(localViewGroup);
        ImageView iv_bg = localView.findViewById(R.id.iv_bg);

        // Loads the image as a Drawable into a plain target and sets it when ready; if the load
        // fails, nothing is set and the view keeps its layout image.
        ImageLoader.with(context)
                .asDrawable()
                .load(imageUrl)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv_bg.setImageDrawable(resource);
                    }
                });

        button = localView.findViewById(R.id.btn);
        // The button only closes; the close then posts the event through the dismiss listener.
        button.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApiClient.getInstance().postEvent("messageCouponComplete");
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 免费视频券
     *
     * @param videoNum 视频券数量
     */
    public void showFreeVideoDialog(String videoNum, FreeVideoListener videoListener) {
        // Free-video offer showing the remaining count and a hint, with accept and close buttons.
        // It replaces any earlier dialog.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_free_video, null);
        dialog.setContentView(localView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(100);
        localViewGroup.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        localView.setLayoutParams(localViewGroup);
        TextView tv_name = localView.findViewById(R.id.tv_name);
        TextView tv_num = localView.findViewById(R.id.tv_num);
        TextView tv_hint = localView.findViewById(R.id.tv_hint);

        // Count shown with a leading x, so "3" is shown as x3.
        tv_num.setText("x" + videoNum);

        tv_name.setText("您当前剩余视频券" + videoNum + "张 是否立即速配？");
        // Hint text comes from the stored match_tip preference and is blank when none is saved.
        tv_hint.setText(AppPrefs.getInstance().getString("match_tip", ""));

        button = localView.findViewById(R.id.btn);
        button.setOnClickListener(view -> {
            // The caller's callback runs before dismiss, so it sees the dialog still open.
            videoListener.getFreeVideo();
            dialog.dismiss();
        });

        Button btnClose = localView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Callback for accepting the free-video offer.
     */
    public interface FreeVideoListener {
        void getFreeVideo();
    }

    /**
     * 注册专险券
     */
    public void showRegisterCouponDialog(String url, MessageListener messageListener) {
        // Coupon image dialog that cannot be cancelled by back or outside taps. Tapping the image
        // calls the listener with an empty string and closes, and any close posts
        // videoCouponComplete.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_register_coupon_dialog, null);
        dialog.setContentView(localView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);
        ImageView img_content = localView.findViewById(R.id.img_content);

        ImageLoader.with(context)
                .asDrawable()
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The image is placed only once the load completes; until then the view
                        // shows whatever the layout set.
                        img_content.setImageDrawable(resource);
                    }
                });

        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.getMessage("");
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApiClient.getInstance().postEvent("videoCouponComplete");
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 首充
     */
    LinearLayout lnly_tip_coutdown;
    /**
     * Package grid of the first-recharge dialog, replaced on each showFirstChargeDialog2.
     */
    RecyclerView rvCharge;
    /**
     * Seconds left on the first-recharge offer; set to 60 on show and lowered by the timer.
     */
    private int count = 0;

    /**
     * First-recharge offer: a package grid loaded from the server, a 60 second countdown, a pay
     * button and a link to the full charge screen. It replaces any earlier dialog.
     */
    public void showFirstChargeDialog2() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Global flag for other code to check; it is cleared in the dismiss listener, so it stays
        // true until this dialog closes by any path.
        AppConfig.firstChargeShowing = true;
        // Chooses the pay path: "1", also the default when nothing is saved, opens the native pay
        // dialog; anything else opens the web pay dialog.
        payType = AppPrefs.getInstance().getString("payType", "1");
        count = 60;
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_first_charge_dialog2, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(50);
        localView.setLayoutParams(localViewGroup);
        TextView tv_dialog_charge = localView.findViewById(R.id.tv_dialog_charge);
        LinearLayout llCharge = localView.findViewById(R.id.ll_charge);
        rvCharge = localView.findViewById(R.id.recycler_view);
        // Stored in a field because isSelectChargePackage and getChargePackageList read it after
        // this method returns.
        adapter = new ChargeItemAdapter();
        adapter.setNewData(null);
        rvCharge.setLayoutManager(new GridLayoutManager(context, 3));
        rvCharge.setAdapter(adapter);
        rvCharge.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(context, 9), false));
        // Single choice: every item is unchecked, then the tapped one is checked and its id and
        // amount are kept. Tapping index 2 after index 0 leaves only index 2 checked.
        adapter.setOnItemClickListener((baseAdapter, view, i) -> {
            for (int j = 0; j < baseAdapter.getItemCount(); j++) {
                ((ChargePackageBean.ListBean) baseAdapter.getItem(j)).setChecked(false);
            }
            ChargePackageBean.ListBean item = (ChargePackageBean.ListBean) baseAdapter.getItem(i);
            item.setChecked(true);
            adapter.setSelectIndex(i);
            adapter.notifyDataSetChanged();
            packageId = item.getId();
            money = item.getMoney();
            // Reports the chosen amount to the analytics helper.
            CustomEventUtils.selectChargePackage(context, money);
        });
        // An empty coupon id omits coupon_id, so the plain first-recharge list is requested.
        getChargePackageList("");
        localView.findViewById(R.id.img_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Lasts 60 seconds; the counter drops before it is shown, so the first label reads 59.
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                count--;
                tv_dialog_charge.setText("立享优惠（" + count + "秒）");
            }

            @Override
            public void onFinish() {
                // dismissDialog closes whatever the field holds when the timer ends.
                if (context != null) {
                    dismissDialog();
                }
            }
        };
        countDownTimer.start();
        // Cancels the timer and clears the showing flag on any close, including pay and more taps.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                countDownTimer.cancel();
                AppConfig.firstChargeShowing = false;
            }
        });
        // The dialog closes before the selection check; the adapter stays readable, so the check
        // still sees the ticked package.
        llCharge.setOnClickListener(view -> {
            dialog.dismiss();
            if (isSelectChargePackage()) {
                if ("1".equals(payType)) {
                    showNativePayDialog();
                } else {
                    showWebPayDialog();
                }
            } else {
                ToastUtils.showToast(context, R.string.please_select_charge_package);
            }
        });
        // Opens the full charge screen after closing this offer.
        localView.findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(context, ChargeActivity.class);
                context.startActivity(intent);
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Id and amount of the selected package, set by a tap or by the default pick after loading;
     * both pay dialogs read them.
     */
    private String packageId;
    private String money;
    private String coupon_id;

    /**
     * Package adapter of the last first-recharge dialog; null until showFirstChargeDialog2 runs.
     */
    private ChargeItemAdapter adapter;

    /**
     * 判断产品包是否选择
     */
    private boolean isSelectChargePackage() {
        // True when any loaded package is checked; an empty list returns false, which leads to the
        // select-a-package toast.
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Created once and reused; later calls only update the amount.
     */
    private NativePayDialog nativePayDialog;

    public void showNativePayDialog() {
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(context);
            nativePayDialog.setTitleText("充值金币");
            // The pay result flag is not checked: the dialog closes after either outcome.
            nativePayDialog.setOnPayClickListener(isSucc -> nativePayDialog.dismiss());
        }
        // Shows the amount from the last selection before each display.
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    private WebViewPayDialog webViewDialog;

    /**
     * Builds the web recharge address from the selected package, the channel, the app package
     * name, oaid and shared parameters, then shows it in the web pay dialog.
     */
    private void showWebPayDialog() {
        // Empty when no oaid is stored, so the parameter is then sent blank.
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(channel)) {
            // Keeps only the part before the first underscore: a channel of store_v2 becomes
            // store. A missing channel becomes an empty string.
            if (channel.contains("_")) {
                channel = channel.split("_")[0];
            }
        } else {
            channel = "";
        }
        String packageName = BaseApplication.getInstance().getPackageName();
        // Base address comes from the stored webImBackUpDomain preference, with a built-in default
        // when it is absent.
        String baseUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://h5.example");
        // The trimmed channel is sent as package_name and the app's package name as bundle_id;
        // CommonParams adds the shared query string at the end.
        String url = baseUrl + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + channel + "&bundle_id=" + packageName + "&oaid=" + oaid + "&" + CommonParams.getParams();
        // The referer is passed only when the dialog is first built; later calls change the
        // address but keep the referer from that first build.
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog((BaseActivity) context, R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            webViewDialog.setUrl(url);
        }
        webViewDialog.show();
    }

    /**
     * 充值包
     */
    private String wxpayReferer;

    /**
     * Requests first-recharge packages, with the coupon when one is given. On code "0" it stores
     * the coin balance and the referer, fills the grid and preselects the first package.
     */
    private void getChargePackageList(String couponId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("first_recharge", "1");
        if (!TextUtils.isEmpty(couponId)) {
            map.put("coupon_id", couponId);
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> data = new Gson().fromJson((String) o, type);
                if ("0".equals(data.getCode())) {
                    // The coin balance from the reply is saved under coinNum in user preferences.
                    String coin = data.getData().getCoin();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    adapter.setNewData(data.getData().getList());
                    // Saved for the web pay dialog's first creation.
                    wxpayReferer = data.getData().getWxpayReferer();
                    // Marks index 0 as the adapter's highlighted item and redraws only that row.
                    adapter.setSelectIndex(0);
                    adapter.notifyItemChanged(0);
                    // The first package becomes the default selection, so confirming without a tap
                    // pays for item 0. An empty list leaves nothing selected.
                    if (adapter.getItemCount() > 0) {
                        ChargePackageBean.ListBean item = (ChargePackageBean.ListBean) adapter.getItem(0);
                        item.setChecked(true);
                        packageId = item.getId();
                        money = item.getMoney();
                    }
                }
            }

            // Failure is silent; the grid stays empty and the pay button then shows the
            // select-a-package toast.
            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Wallet.Recharge/package_pd");
    }

    /**
     * Tap-counter state for the title of the login tip dialog; survives between dialogs because it
     * lives on this object.
     */
    private long lastClickTime = 0L;
    /**
     * Number of quick taps on the title that opens TCLiveActivity.
     */
    private final int CLICK_NUM = 9;
    private int clickNum = 0;
    /**
     * Longest gap in milliseconds allowed between counted taps.
     */
    private final int CLICK_INTERVER_TIME = 3000;
    /**
     * Pay path selector; showFirstChargeDialog2 overwrites it from preferences before use.
     */
    String payType = "0";

    /**
     * Centered login tip showing msg followed by the layout's own text, with two tappable links,
     * plus confirm and exit buttons wired to the caller. Outside taps do not close it, but the
     * back key still does since setCancelable is not called.
     */
    public void showLoginTipDialog(String msg, View.OnClickListener confOnClickListener, View.OnClickListener exitOnClickListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_login_tips_dialog_mj, null);
        dialog.setContentView(localView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(50);
        localViewGroup.bottomMargin = DensityUtils.dp2px(1);
        localView.setLayoutParams(localViewGroup);
        // 连续点击标题达到次数后打开隐藏入口
        localView.findViewById(R.id.tv_tips_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // uptimeMillis counts from boot and does not jump with wall-clock changes, so gaps
                // between taps are measured reliably.
                long clickTime = SystemClock.uptimeMillis();
                // A gap over 3000 ms after an earlier tap resets the count to 1 and clears the
                // time, so the next tap counts as 2. Taps within 3000 ms add one each.
                if ((clickTime - lastClickTime) > CLICK_INTERVER_TIME && lastClickTime != 0) {
                    clickNum = 1;
                    lastClickTime = 0L;
                    return;
                }
                lastClickTime = clickTime;
                clickNum++;
                // The ninth tap within the gap limit resets the counter, sets
                // BaseApplication.debugMode and opens TCLiveActivity.
                if (clickNum == CLICK_NUM) {
                    clickNum = 0;
                    lastClickTime = 0L;
                    BaseApplication.debugMode = true;
                    context.startActivity(new Intent(context, TCLiveActivity.class));
                }
            }
        });
        TextView tvTipMsg = localView.findViewById(R.id.tv_tip_msg);
        // The markers are searched in the combined text, so msg is placed before the layout's own
        // text.
        msg = msg + tvTipMsg.getText().toString();
        // Both markers must appear in the combined text: indexOf returns -1 otherwise, and setSpan
        // rejects a negative start.
        int startIndex = msg.indexOf("《权限说明》");
        int endIndex = msg.indexOf("《第三方SDK清单》");
        SpannableString spannableString = new SpannableString(msg);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));
        // The first marker is 6 characters long, brackets included; if it starts at index 20, its
        // spans cover 20 to 26.
        int endInd1 = startIndex + 6;
        spannableString.setSpan(colorSpan, startIndex, endInd1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.color_05A7FF));
        // The second marker is 10 characters long, brackets included, so its spans end 10
        // characters after its start.
        int endInd2 = endIndex + 10;
        spannableString.setSpan(colorSpan2, endIndex, endInd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Both links are drawn at 12, the true flag making that density-independent pixels rather
        // than raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), startIndex, endInd1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), endIndex, endInd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), startIndex, endInd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), endIndex, endInd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the permission page in WebViewActivity, built from the same stored base address as
        // the pay page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String baseUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://h5.example");
                String url = baseUrl + "/protocol/android_privacy_permission.php";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "权限说明");
                context.startActivity(intent);
            }

            // Overriding without calling super keeps the default link color off, so the
            // ForegroundColorSpan color above stays visible; only the underline is set.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, startIndex, endInd1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Same as the first link, but for the second marker and the third-party list page.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                String baseUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://h5.example");
                String url = baseUrl + "/protocol/android_privacy_sdk.php";
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "第三方SDK清单");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        }, endIndex, endInd2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Color 0 is transparent, so tapping a link leaves no highlight box.
        tvTipMsg.setHighlightColor(0);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvTipMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvTipMsg.setText(spannableString);
        TextView tv_tip_config = localView.findViewById(R.id.tv_tip_config);
        TextView tv_tip_clean = localView.findViewById(R.id.tv_tip_clean);
        // Neither button dismisses on its own; the caller's listeners decide what happens.
        tv_tip_config.setOnClickListener(confOnClickListener);
        tv_tip_clean.setOnClickListener(exitOnClickListener);
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 显示悬浮框
     */
    public void showSuspensionDialog(View.OnClickListener onClickListener) {
        // Reuses the offline layout with new texts for a floating-window permission prompt. It
        // cannot be cancelled by back or outside taps, and unlike showOffLineDialog it keeps the
        // layout's width.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_video_offline_dialog, null);
        dialog.setContentView(localView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view_line = localView.findViewById(R.id.view_line);
        TextView tv_cancel = localView.findViewById(R.id.tv_cancel);
        TextView tv_bind = localView.findViewById(R.id.tv_bind);
        TextView tv_content = localView.findViewById(R.id.tv_content);
        tv_cancel.setText("取消");
        tv_bind.setText("去设置");
        tv_content.setText("开启视频聊天悬浮窗");

        RelativeLayout rl_cancel = localView.findViewById(R.id.rl_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        localView.findViewById(R.id.tv_bind).setOnClickListener(onClickListener);
        localView.findViewById(R.id.rl_bind).setOnClickListener(onClickListener);

        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom sheet with a three-column grid of choices. Confirm returns the last tapped entry, or
     * an empty string when nothing was tapped, since the message is reset first.
     */
    public void showSelectDialog(List<String> data, String clickName, MessageListener messageListener) {
        message = "";
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_select_item, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tv_title = localView.findViewById(R.id.tv_title);
        tv_title.setText(clickName);
        localView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        localView.findViewById(R.id.tv_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.getMessage(message);
                dialog.dismiss();
            }
        });
        RecyclerView rcyContent = localView.findViewById(R.id.rcy_content);
        SelectTextAdapter myAdapter = new SelectTextAdapter();
        myAdapter.setNewData(data);
        // The adapter is bound to the list before its layout manager is set; setAdapter follows on
        // the same view.
        myAdapter.bindToRecyclerView(rcyContent);
        //解决调用 notify 闪烁问题
        ((SimpleItemAnimator) rcyContent.getItemAnimator()).setSupportsChangeAnimations(false);
        //设置布局管理器
        rcyContent.setLayoutManager(new GridLayoutManager(context, 3));
        //设置adapter
        rcyContent.setAdapter(myAdapter);
        //设置rv中item点击事件
        myAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                // Takes the tapped string from the adapter's data and marks that position in the
                // adapter.
                message = (String) baseAdapter.getData().get(position);
                myAdapter.setPosition(position);
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Bottom sheet with a scroll picker. Confirm returns the picked text, seeded from the
     * preselected entry.
     */
    public void showSingleChoiceDialog(String selectStr, List<String> list, String clickName, MessageListener messageListener) {
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_single_choice_dialog, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tv_title = localView.findViewById(R.id.tv_title);
        tv_title.setText(clickName);
        localView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        localView.findViewById(R.id.img_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageListener.getMessage(message);
                dialog.dismiss();
            }
        });
        PickerScrollView pickerListView = localView.findViewById(R.id.picker_list);
        // A two-entry list has its entries swapped in place, in the caller's own list: ["A","B"]
        // becomes ["B","A"] before the picker gets it.
        if (list.size() == 2) {
            String tempStr = list.get(0);
            list.set(0, list.get(1));
            list.set(1, tempStr);
        }
        pickerListView.setData(list);
        // Preselects selectStr when one is given; otherwise the picker keeps its own default
        // index.
        if (!TextUtils.isEmpty(selectStr)) {
            pickerListView.setSelected(selectStr);//设置默认选中项，达到一开始需要显示其他默认值的需求
        }
        // Seeds the answer from the picker's selected index, so confirming without scrolling
        // returns that entry.
        message = list.get(pickerListView.getSelected());
        pickerListView.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(String text, int position) {
                // Each scroll selection replaces the pending answer.
                message = text;
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Single-string callback shared by many dialogs here; several pass an empty string when there
     * is nothing to report.
     */
    public interface MessageListener {
        void getMessage(String message);
    }

    /**
     * Kept apart from dialog so the info pop-up can open over a main dialog without replacing it.
     */
    Dialog dialog2;

    public void showMsgInfo() {
        // Plain info pop-up with no handlers; it closes on back or an outside tap.
        dialog2 = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_show_info, null);
        dialog2.setContentView(localView);
        dialog2.setCancelable(true);
        dialog2.setCanceledOnTouchOutside(true);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);
        //获取window属性
        Window windowManager = dialog2.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        dialog2.show();
    }

    /**
     * 微信弹框
     */
    public void showWeChatDialog(int sex, UserInfoBean userInfoBean, WeChatBean weChatBean) {
        // Profile card for another user with a wx value unlocked by intimacy. Locked cards offer
        // to continue chatting; unlocked ones reveal the value in two steps and then copy it.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_show_wechat_dialog, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tvTip1 = localView.findViewById(R.id.tv_tip1);
        TextView tvTip2 = localView.findViewById(R.id.tv_tip2);
        // Both tip lines are white when sex is 1 and grey otherwise.
        tvTip1.setTextColor(context.getResources().getColor(sex == 1 ? R.color.white : R.color.color_5F5F63));
        tvTip2.setTextColor(context.getResources().getColor(sex != 1 ? R.color.color_5F5F63 : R.color.white));
        LinearLayout llTip = localView.findViewById(R.id.ll_tip);
        ConstraintLayout constraintLayout = localView.findViewById(R.id.cl_sex_age);
        CircleImageView headImg = localView.findViewById(R.id.head_img);
        TextView tvNickName = localView.findViewById(R.id.tv_nickname);
        ImageView ivSex = localView.findViewById(R.id.iv_sex);
        TextView tvAge = localView.findViewById(R.id.tv_age);
        TextView tvConstellation = localView.findViewById(R.id.tv_constellation);
        TextView tvProfession = localView.findViewById(R.id.tv_profession);
        TextView tvHobby = localView.findViewById(R.id.tv_hobby);
        LinearLayout llWx = localView.findViewById(R.id.ll_wx);
        TextView tvTipSorry = localView.findViewById(R.id.tv_tip_sorry);
        TextView tvTip = localView.findViewById(R.id.tv_tip);
        ImageView ivTip = localView.findViewById(R.id.iv_tip);
        // A sex of "1" picks the man background and icon; any other value picks the woman ones.
        constraintLayout.setBackgroundResource("1".equals(userInfoBean.getSex()) ? R.drawable.bg_man_sex_age : R.drawable.bg_woman_sex_age);
        ImageLoader.with(context)
                .load(userInfoBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(headImg);
        tvNickName.setText(userInfoBean.getNickname());
        tvAge.setText(userInfoBean.getAge());
        ivSex.setImageResource("1".equals(userInfoBean.getSex()) ? R.mipmap.icon_man : R.mipmap.icon_woman);
        tvConstellation.setText(userInfoBean.getConstellation());
        tvProfession.setText(userInfoBean.getProfession());
        tvHobby.setText(userInfoBean.getHobby());
        tvTipSorry.setText(weChatBean.getUnlock_note());
        tvTip.setText(weChatBean.getLocktip_note());
        // Unlocked when intimacy is at least show_intimacy: "30" against "20" unlocks, "10"
        // against "20" does not. Both must be numeric text or Integer.valueOf throws.
        if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
            llWx.setVisibility(View.VISIBLE);
            tvTipSorry.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.GONE);
        } else {
            llWx.setVisibility(View.GONE);
            tvTipSorry.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            ivTip.setVisibility(View.VISIBLE);
        }
        TextView tvWxContent = localView.findViewById(R.id.tv_wx_content);
        TextView tvOption = localView.findViewById(R.id.tv_option);
        localView.findViewById(R.id.img_close).setOnClickListener(view -> {
            dismissDialog();
        });
        if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
            // With status "2" and a non-empty value, a starred form from StringUtils.getStarString
            // over positions 1 to length minus 1 is shown, and the button gets the reveal label.
            // Other cases keep the layout's label.
            if (TextUtils.equals(weChatBean.getStatus(), "2")
                    && !TextUtils.isEmpty(weChatBean.getWx())) {
                String uniqueStr = StringUtils.getStarString(weChatBean.getWx(), 1, weChatBean.getWx().length() - 1);
                tvWxContent.setText(uniqueStr);
                tvOption.setText("立即查看");
            }
        } else {
            tvOption.setText("继续聊天");
        }
        // Toggles the info pop-up: closes it if showing, otherwise shows a new one.
        ivTip.setOnClickListener(view -> {
            if (dialog2 != null) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                } else {
                    showMsgInfo();
                }
            } else {
                showMsgInfo();
            }
        });
        tvOption.setOnClickListener(view -> {
            // The unlock test is repeated at click time with the same bean values, so it matches
            // the choice made when the card was built.
            if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
                if (!TextUtils.isEmpty(weChatBean.getWx())) {
                    // Two steps: the first tap, while the button has the reveal label, shows the
                    // full value and switches to the copy label; later taps copy it.
                    if (TextUtils.equals("立即查看", tvOption.getText())) {
                        tvWxContent.setText(weChatBean.getWx());
                        tvOption.setText("复制号码");
                    } else {
                        // Copies through the system clipboard service and confirms with a long
                        // toast.
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(weChatBean.getWx());
                        Toast.makeText(context, "复制成功。", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // An unlocked card with an empty value shows the bean's title instead.
                    Toast.makeText(context, weChatBean.getTitle(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Locked cards open the chat with this user's uid and nickname, then close.
                Intent intent = new Intent(context, FriendChatActivity.class);
                intent.putExtra("toUid", userInfoBean.getUid());
                intent.putExtra("to_nickname", userInfoBean.getNickname());
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * 微信弹框(视频聊天页使用)
     */
    public void showWeChatDialogForVideoLive(int sex, UserBaseBean userInfoBean, WeChatBean weChatBean) {
        // Variant of showWeChatDialog for the video chat screen, taking a UserBaseBean. There is
        // no starred step: with status "2" a non-empty value is shown in full with the copy label,
        // an empty one gets the reveal label.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_show_wechat_dialog, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels;
        localView.setLayoutParams(localViewGroup);
        TextView tvTip1 = localView.findViewById(R.id.tv_tip1);
        TextView tvTip2 = localView.findViewById(R.id.tv_tip2);
        tvTip1.setTextColor(context.getResources().getColor(sex == 1 ? R.color.white : R.color.color_5F5F63));
        tvTip2.setTextColor(context.getResources().getColor(sex != 1 ? R.color.color_5F5F63 : R.color.white));
        LinearLayout llTip = localView.findViewById(R.id.ll_tip);
        ConstraintLayout constraintLayout = localView.findViewById(R.id.cl_sex_age);
        CircleImageView headImg = localView.findViewById(R.id.head_img);
        TextView tvNickName = localView.findViewById(R.id.tv_nickname);
        ImageView ivSex = localView.findViewById(R.id.iv_sex);
        TextView tvAge = localView.findViewById(R.id.tv_age);
        TextView tvConstellation = localView.findViewById(R.id.tv_constellation);
        TextView tvProfession = localView.findViewById(R.id.tv_profession);
        TextView tvHobby = localView.findViewById(R.id.tv_hobby);
        LinearLayout llWx = localView.findViewById(R.id.ll_wx);
        TextView tvTipSorry = localView.findViewById(R.id.tv_tip_sorry);
        TextView tvTip = localView.findViewById(R.id.tv_tip);
        ImageView ivTip = localView.findViewById(R.id.iv_tip);
        tvTipSorry.setText(weChatBean.getUnlock_note());
        tvTip.setText(weChatBean.getLocktip_note());
        constraintLayout.setBackgroundResource("1".equals(userInfoBean.getSex()) ? R.drawable.bg_man_sex_age : R.drawable.bg_woman_sex_age);
        ImageLoader.with(context)
                .load(userInfoBean.getAvatar())
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head)
                .into(headImg);
        tvNickName.setText(userInfoBean.getNickname());
        tvAge.setText(userInfoBean.getAge());
        ivSex.setImageResource("1".equals(userInfoBean.getSex()) ? R.mipmap.icon_man : R.mipmap.icon_woman);
        tvConstellation.setText(userInfoBean.getConstellation());
        tvProfession.setText(userInfoBean.getProfession());
        tvHobby.setText(userInfoBean.getHobby());
        if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
            llWx.setVisibility(View.VISIBLE);
            tvTipSorry.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            ivTip.setVisibility(View.GONE);
        } else {
            llWx.setVisibility(View.GONE);
            tvTipSorry.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            ivTip.setVisibility(View.VISIBLE);
        }
        TextView tvWxContent = localView.findViewById(R.id.tv_wx_content);
        TextView tvOption = localView.findViewById(R.id.tv_option);
        localView.findViewById(R.id.img_close).setOnClickListener(view -> {
            dismissDialog();
        });
        if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
            if (TextUtils.equals(weChatBean.getStatus(), "2")) {
                if (!TextUtils.isEmpty(weChatBean.getWx())) {
                    tvWxContent.setText(weChatBean.getWx());
                    tvOption.setText("复制号码");
                } else {
                    tvOption.setText("立即查看");
                }
            }
        } else {
            tvOption.setText("继续聊天");
        }
        ivTip.setOnClickListener(view -> {
            if (dialog2 != null) {
                if (dialog2.isShowing()) {
                    dialog2.dismiss();
                } else {
                    showMsgInfo();
                }
            } else {
                showMsgInfo();
            }
        });
        // Unlocked taps copy the value or show the title when it is empty; locked taps only close,
        // with no chat screen opened.
        tvOption.setOnClickListener(view -> {
            if (Integer.valueOf(weChatBean.getIntimacy()).intValue() >= Integer.valueOf(weChatBean.getShow_intimacy()).intValue()) {
                if (!TextUtils.isEmpty(weChatBean.getWx())) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(weChatBean.getWx());
                    Toast.makeText(context, "复制成功。", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, weChatBean.getTitle(), Toast.LENGTH_LONG).show();
                }
            } else {
                dialog.dismiss();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.BOTTOM);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Views of the last red-pack dialog, kept in fields because the countdown runnable updates
     * them after the show method returns.
     */
    TextView tv_redpack_time_coutdown;
    ImageView imgV_redpack_ok;
    TextView tv_tip;
    RedPackDialogAdapter redPackDialogAdapter;
    /**
     * Whether the last red-pack dialog had content; read by the runnable when the countdown
     * reaches zero.
     */
    private boolean redpackHasContent;
    /**
     * Created with no argument, so it posts to the thread that built this object; views are
     * updated from there.
     */
    Handler handler = new Handler();

    /**
     * 消息领取红包
     *
     * @param data
     * @param onClickRedPackListener
     */
    public void showRedPackDialog(RedPackBean data, OnClickRedPackListener onClickRedPackListener) {
        // Red-pack claim dialog. It lists the packs or a no-data tip, and when the shared
        // countdown in TimeUtils is running it disables the claim button and polls until that
        // reaches zero.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_redpack, null);
        dialog.setContentView(localView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        // Screen width minus 60 dp by a fixed 400 dp height.
        localViewGroup.height = DpPxConversion.getInstance().dp2px(context, 400);
        localView.setLayoutParams(localViewGroup);

        RelativeLayout rl_content = localView.findViewById(R.id.rl_content);
        RecyclerView recy_redpack = localView.findViewById(R.id.recy_redpack);
        TextView tv_no_data_tip = localView.findViewById(R.id.tv_no_data_tip);
        imgV_redpack_ok = localView.findViewById(R.id.imgV_redpack_ok);

        tv_tip = localView.findViewById(R.id.tv_tip);
        lnly_tip_coutdown = localView.findViewById(R.id.lnly_tip_coutdown);
        tv_redpack_time_coutdown = localView.findViewById(R.id.tv_redpack_time_coutdown);

        List<RedPackBean.InfoBean.ContentBean> content = data.getInfo().getContent();
        // Stored for the runnable, which runs after this method has returned.
        redpackHasContent = content != null && content.size() > 0;

        // With content the list replaces the no-data tip and the button shows the claim image;
        // without content the button shows the cancel image.
        if (content != null && content.size() > 0) {
            tv_no_data_tip.setVisibility(View.GONE);
            recy_redpack.setVisibility(View.VISIBLE);

            imgV_redpack_ok.setImageResource(R.mipmap.icon_redpack_ok);

            redPackDialogAdapter = new RedPackDialogAdapter();
            redPackDialogAdapter.setNewData(content);
            recy_redpack.setLayoutManager(new LinearLayoutManager(context));
            recy_redpack.setAdapter(redPackDialogAdapter);

        } else {
            tv_tip.setVisibility(View.GONE);
            recy_redpack.setVisibility(View.GONE);
            tv_no_data_tip.setVisibility(View.VISIBLE);

            imgV_redpack_ok.setImageResource(R.mipmap.icon_red_pake_cancel);
        }

        // The countdown is a static value on TimeUtils; zero means claiming is allowed right away.
        if (TimeUtils.redpack_coutTime == 0) {
            if (content != null && content.size() > 0) {
                tv_tip.setVisibility(View.VISIBLE);
                lnly_tip_coutdown.setVisibility(View.GONE);
                imgV_redpack_ok.setEnabled(true);
                imgV_redpack_ok.setImageResource(R.mipmap.icon_redpack_ok);
            } else {
                recy_redpack.setVisibility(View.GONE);
                tv_tip.setVisibility(View.GONE);
                tv_no_data_tip.setVisibility(View.VISIBLE);

                imgV_redpack_ok.setImageResource(R.mipmap.icon_red_pake_cancel);
            }
        } else {
            tv_tip.setVisibility(View.GONE);
            lnly_tip_coutdown.setVisibility(View.VISIBLE);
            imgV_redpack_ok.setEnabled(false);
            imgV_redpack_ok.setImageResource(R.mipmap.icon_redpack_no);

            // A running countdown starts the polling runnable, which re-enables the button at
            // zero.
            handler.post(runnable);
        }

        // With content, a tap disables the button and hands the packs and the content layout to
        // the caller; without content it just closes.
        imgV_redpack_ok.setOnClickListener(view -> {
            if (content != null && content.size() > 0) {
                imgV_redpack_ok.setEnabled(false);
                imgV_redpack_ok.setImageResource(R.mipmap.icon_redpack_no);
                onClickRedPackListener.clickRedPack(data.getInfo().getContent(), rl_content);
            } else {
                dismissDialog();
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    // 每秒刷新红包倒计时，倒计时结束后允许领取
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Polls once per second and stops reposting itself as soon as the shared countdown
            // reads zero, then enables the button with the image that matches redpackHasContent.
            if (0 == TimeUtils.redpack_coutTime) {
                lnly_tip_coutdown.setVisibility(View.GONE);
                imgV_redpack_ok.setEnabled(true);
                if (redpackHasContent) {
                    tv_tip.setVisibility(View.VISIBLE);
                    imgV_redpack_ok.setImageResource(R.mipmap.icon_redpack_ok);
                } else {
                    imgV_redpack_ok.setImageResource(R.mipmap.icon_red_pake_cancel);
                }
            } else {
                // Reposts before updating the text, so the next check is scheduled even if the
                // text update fails.
                handler.postDelayed(this, 1000);
                tv_redpack_time_coutdown.setText(TimeUtils.redpack_coutTime + "秒");
            }
        }
    };

    /**
     * Caller's claim hook; receives the layout too so it can update the dialog's content area.
     */
    public interface OnClickRedPackListener {
        void clickRedPack(List<RedPackBean.InfoBean.ContentBean> content, RelativeLayout rl_content);
    }

    /**
     * 签到提示框
     *
     * @param onClickRedPackListener
     */
    public void showSignInDialog(SignInBean data, OnClickSignInListener onClickRedPackListener, MessageListener messageListener) {
        // Sign-in dialog with a day grid, a streak line, a reminder check box, and a confirm that
        // claims the next day. It cannot be cancelled by back or outside taps, and any close posts
        // signedComplete.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in, null);
        dialog.setContentView(localView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);

        CheckBox check_login = localView.findViewById(R.id.check_login);
        // The stored state is set before the listener is attached, so this initial value does not
        // call the listener.
        check_login.setChecked(data.isRemind_signin());

        check_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reports the reminder choice as "1" for on and "0" for off.
                if (b) {
                    messageListener.getMessage("1");
                } else {
                    messageListener.getMessage("0");
                }
            }
        });

        RecyclerView recy_signin = localView.findViewById(R.id.recy_signin);

        SignInDialogAdapter signInDialogAdapter = new SignInDialogAdapter();
        signInDialogAdapter.setNewData(data.getList());
        recy_signin.setAdapter(signInDialogAdapter);

        // An 8-column grid with varying spans: items 0 to 3 take 2 each and fill the first row,
        // and items 4, 5 and 6 take 3, 2 and 3, filling the second. Any later item takes 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                return i < 4 || i == 5 ? 2 : 3;
            }
        });

        recy_signin.setLayoutManager(gridLayoutManager);

        TextView tv_tip = localView.findViewById(R.id.tv_tip);
        // Shows the consecutive sign-in day count inserted through the format placeholder.
        tv_tip.setText(String.format("已连续签到%s天", data.getContinuous_sign_day()));

        localView.findViewById(R.id.imgV_close).setOnClickListener(view -> {
            dismissDialog();
        });

        // Closes first, which posts signedComplete, then picks the entry at the consecutive-day
        // index: "2" picks the third day. The value must be numeric and less than the list size.
        localView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            dismissDialog();
            SignInBean.SignInDayBean signInDayBean = data.getList().get(Integer.valueOf(data.getContinuous_sign_day()));
            onClickRedPackListener.clickSignIn(signInDayBean);
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ApiClient.getInstance().postEvent("signedComplete");
            }
        });
        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public interface OnClickSignInListener {
        void clickSignIn(SignInBean.SignInDayBean signItemBean);
    }

    /**
     * 晒签到金币
     *
     * @param signItemBean
     */
    public void showSignGoldDialog(SignInBean.SignInDayBean signItemBean, OnClickSignEdListener onClickSignEdListener) {
        // Reward notice for a sign-in day, built only from the first give_list entry, so that list
        // must have at least one item.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.item_sign_gold, null);
        dialog.setContentView(localView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(80);
        localViewGroup.height = DpPxConversion.getInstance().dp2px(context, 359);
        localView.setLayoutParams(localViewGroup);
        ImageView iv_bg = localView.findViewById(R.id.iv_bg);
        TextView tv_num = localView.findViewById(R.id.tv_num);
        TextView tv_money = localView.findViewById(R.id.tv_money);
        TextView tv_dis_message = localView.findViewById(R.id.tv_dis_message);

        ImageLoader.with(context).load(signItemBean.getGive_list().get(0).getIcon()).into(iv_bg);
        // The amount label is the number followed by the description, so 50 and a description give
        // 50 plus that text.
        tv_money.setText(signItemBean.getGive_list().get(0).getNum() + signItemBean.getGive_list().get(0).getDesc());
        tv_num.setText("恭喜获得" + signItemBean.getGive_list().get(0).getDesc() + "x" + signItemBean.getGive_list().get(0).getNum());


        localView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        // Closes first, then calls the share callback when one was given; null is allowed.
        tv_dis_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (onClickSignEdListener != null) {
                    onClickSignEdListener.clickRInvite();
                }
            }
        });

        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();
    }

    public interface OnClickSignEdListener {
        void clickRInvite();
    }

    /**
     * 资料红包
     *
     * @param redPackBean
     * @param onClickRedPackListener
     */
    public void showEditDataRedPackDialog(ReadPckBean redPackBean, OnClickEditDataRedPackListener onClickRedPackListener) {
        // Profile reward red pack. Tapping the closed pack plays an animation that reveals the
        // reward, and closing the dialog afterwards reports the claim.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_redpack_sign, null);
        dialog.setContentView(localView);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(100);
        localViewGroup.height = DpPxConversion.getInstance().dp2px(context, 349);
        localView.setLayoutParams(localViewGroup);

        TextView toMoney = localView.findViewById(R.id.tv_money);
        TextView toMoneyHint = localView.findViewById(R.id.tv_money_hint);
        TextView toMoneyHint2 = localView.findViewById(R.id.tv_money_hint2);
        tv_tip = localView.findViewById(R.id.tv_tip);
        // Reuses the tv_tip field, so a running red-pack countdown would now write to this view.
        tv_tip.setText(redPackBean.getReward_title());

        ImageView imgV_red_pake = localView.findViewById(R.id.tv_open);

        localView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The callback runs only when the open button is gone, meaning the animation finished;
        // closing before opening reports nothing.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (imgV_red_pake.getVisibility() == View.GONE) {
                    onClickRedPackListener.clickRedPack();
                }
            }
        });

        imgV_red_pake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wraps the anim_redpack frames; when the last frame ends, the open button is
                // hidden and the reward number, unit and note are shown.
                CustomAnimationDrawableNew customAnimationDrawable = new CustomAnimationDrawableNew((AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_redpack)) {
                    @Override
                    public void onAnimationFinish() {
                        imgV_red_pake.setVisibility(View.GONE);
                        toMoney.setVisibility(View.VISIBLE);
                        toMoneyHint.setVisibility(View.VISIBLE);
                        toMoneyHint2.setVisibility(View.VISIBLE);
                        toMoney.setText(redPackBean.getReward());
                        toMoneyHint.setText(redPackBean.getReward_unit());
                        toMoneyHint2.setText(redPackBean.getReward_note());
                    }

                    @Override
                    public void onAnimationStart() {
                    }
                };
                // The animation is set as the tapped view's background and started right away.
                view.setBackgroundDrawable(customAnimationDrawable);
                customAnimationDrawable.start();
            }
        });

        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    public interface OnClickEditDataRedPackListener {
        void clickRedPack();
    }

    /**
     * 显示签到dialog
     *
     * @param oftenLanguagelist
     * @param messageListener
     */
    public void showConfirmSignInDialog(SignInBean.SignInDayBean oftenLanguagelist, MessageListener messageListener) {
        // Sign-in confirm dialog listing the day's gifts. It cannot be cancelled by back or
        // outside taps, and the confirm tap only calls the listener, so the caller must close it
        // with dismissDialog.
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        View localView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_sign_in, null);
        dialog.setContentView(localView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        ViewGroup.MarginLayoutParams localViewGroup = (ViewGroup.MarginLayoutParams) localView.getLayoutParams();
        localViewGroup.width = context.getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(60);
        localView.setLayoutParams(localViewGroup);


        // The gift list is built only when give_list is present; otherwise the layout's list stays
        // empty.
        if (oftenLanguagelist.getGive_list() != null) {
            RecyclerView rcy_gifts = localView.findViewById(R.id.rcy_gifts);
            SignInInfoAdapter signInInfoAdapter = new SignInInfoAdapter();
            signInInfoAdapter.setNewData(oftenLanguagelist.getGive_list());
            rcy_gifts.setLayoutManager(new LinearLayoutManager(context));
            rcy_gifts.setAdapter(signInInfoAdapter);
        }

        localView.findViewById(R.id.imgV_close).setOnClickListener(view -> {
            dismissDialog();
        });

        localView.findViewById(R.id.tv_ok).setOnClickListener(view -> {
            // Only notifies the listener; the dialog stays open.
            messageListener.getMessage("");
        });

        //获取window属性
        Window windowManager = dialog.getWindow();
        //设置位置
        windowManager.setGravity(Gravity.CENTER);
        windowManager.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Closes only the main dialog field, not dialog2 or the pay dialogs; does nothing when it is
     * null or already hidden.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Reports the main dialog only; false before any show call.
     */
    public boolean isShow() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }
}
