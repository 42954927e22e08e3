/*
 * Hosts a screen with two child fragments that share the R.id.content container; a radio group
 * switches between them by hiding the current child and showing the other, which is added on first
 * use. initData relies on the views bound in initView: it creates the dialog, installs the first
 * child, attaches the radio listener and creates the single PopupWindow. initFragment must come
 * before the listener, since switchFragment does nothing while currentFragment is null. The sort
 * icon opens the popup with four choices. A choice, or this fragment becoming visible again, posts
 * a PopupEvent tag on the default EventBus and records the index that setChangeColor highlights.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.TextDrawableUtil;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.SearchActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.PopupEvent;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.XRadioGroup;

import org.greenrobot.eventbus.EventBus;

public class MessageListV2Fragment extends BaseFragment {

    /**
     * Filled by ButterKnife.bind in initView; until then these fields are null, so anything that
     * styles the radio buttons or the delete icon needs initView to have run.
     */
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.message_rg)
    XRadioGroup xGroup;
    @BindView(R.id.message_rb)
    RadioButton xMessageRb;
    @BindView(R.id.talked_rb)
    RadioButton xTalkedRb;

    /**
     * Created in initFragment as the first visible child; the delete dialog also calls delList on
     * this instance.
     */
    private MessageListFragment messageListFragment;
    /**
     * Created lazily on the first switch to the second tab and then reused.
     */
    private MessageListTalkedFragment messageListTalkedFragment;
    /**
     * The child now shown in R.id.content; switchFragment hides it before showing another.
     */
    private BaseFragment currentFragment;
    private FragmentManager manager;
    private FragmentTransaction transaction;

    private BaseDialog dialog;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_message_list_v2,null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bindView() {
        super.bindView();
    }

    /**
     * The dialog must exist before any delete click, and the radio listener is attached only after
     * initFragment has set currentFragment.
     */
    @Override
    protected void initData() {
        dialog = new BaseDialog(getActivity());
        initListener();
        initFragment();
        xGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        mPopupWindow = new PopupWindow(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.ll_message_search)
    public void searchOnClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * Both branches restyle the two radio buttons so the checked one gets the accent color and the
     * selected background; the delete icon is shown only in the first branch.
     */
    private XRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new XRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(XRadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.message_rb: //消息
                    if (messageListFragment == null) {
                        messageListFragment = new MessageListFragment();
                    }
                    switchFragment(messageListFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xTalkedRb.setBackgroundResource(R.color.transparent);
                    ivDelete.setVisibility(View.VISIBLE);
                    break;
                case R.id.talked_rb: //聊过
                    if (messageListTalkedFragment == null) {
                        messageListTalkedFragment = new MessageListTalkedFragment();
                    }
                    // Called on every switch to this tab, even when the fragment already exists.
                    messageListTalkedFragment.showAsFrament(true);
                    switchFragment(messageListTalkedFragment);
                    xMessageRb.setTextColor(getResources().getColor(R.color.color_333333));
                    xTalkedRb.setTextColor(getResources().getColor(R.color.color_00C088));
                    xTalkedRb.setBackgroundResource(R.mipmap.icon_title_select_message);
                    xMessageRb.setBackgroundResource(R.color.transparent);
                    ivDelete.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the current child and shows target, adding target to R.id.content only the first time.
     * For example, switching first, second, first adds the second fragment once and afterwards
     * only toggles visibility.
     */
    private void switchFragment(BaseFragment target) {
        // A null target, a switch to the child already shown, or a call before initFragment leaves
        // everything unchanged.
        if (currentFragment == null || target == null || currentFragment == target){
            return;
        }
        transaction = manager.beginTransaction();
        if (null != transaction) {
            if (!target.isAdded()) { // 先判断是否被add过
                // commitAllowingStateLoss lets the switch go through even after the host state was
                // saved, where commit would throw, but the change is then not part of the saved
                // state.
                transaction.hide(currentFragment).add(R.id.content, target).show(target).commitAllowingStateLoss();
            } else {
                transaction.hide(currentFragment).show(target).commitAllowingStateLoss();
            }
            currentFragment = target;
        }

    }

    /**
     * Sets up the child manager and shows a new MessageListFragment as the first child, styling
     * the first radio button as selected.
     */
    private void initFragment() {
        manager = getChildFragmentManager();
        transaction = manager.beginTransaction();
        // After recreation, the child manager may already hold restored fragments in R.id.content;
        // removing them first keeps the fresh instance from sitting on top of old ones in the same
        // container.
        if (manager.getFragments() != null) {
            for (Fragment restored : manager.getFragments()) {
                if (restored != null && restored.getId() == R.id.content) {
                    transaction.remove(restored);
                }
            }
        }
        messageListFragment = new MessageListFragment();
        transaction.add(R.id.content, messageListFragment).show(messageListFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = messageListFragment;
        // This styling matches the first branch of the radio listener, so the initial look equals
        // the look after switching back.
        xMessageRb.setTextColor(getResources().getColor(R.color.color_00C088));
        xTalkedRb.setTextColor(getResources().getColor(R.color.color_333333));
        xMessageRb.setBackgroundResource(R.mipmap.icon_title_select_message);
        xTalkedRb.setBackgroundResource(R.color.transparent);
    }

    private void initListener() {
    }

    /**
     * Asks for confirmation first; only the confirm button's listener clears the list.
     */
    @OnClick(R.id.iv_delete)
    public void deletGreetPeople() {
        dialog.showCommonDialog(
                "一键清空记录",
                "删除后，你的聊天记录将会被清空~",
                "删除",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts on messageListFragment, which initFragment created; the delete icon
                        // is visible only while the first tab is selected.
                        messageListFragment.delList();
                        // INVISIBLE keeps the icon's space in the layout, unlike the GONE used by
                        // the second tab; selecting the first tab makes it visible again.
                        ivDelete.setVisibility(View.INVISIBLE);
                        dialog.dismissDialog();
                    }
                });
    }

    @OnClick(R.id.iv_sort)
    public void sortGreetPeople() {
        showPop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created once in initData and reused; showPop replaces its content view on each call.
     */
    private PopupWindow mPopupWindow;
    /**
     * The four sort items of the current popup content, null until showPop first runs.
     */
    private TextView tv_1, tv_2, tv_3, tv_4;
    /**
     * Index 0 to 3 of the last chosen sort item, starting at 0; showPop highlights it and
     * onHiddenChanged resets it to 0.
     */
    private int POPUP_SELECT_INDEX;

    /**
     * Each call inflates fresh content, so the item views and their listeners are rebuilt every
     * time the popup opens.
     */
    private void showPop() {
        // Dims the whole activity window to half opacity while the popup is open; the dismiss
        // listener restores full opacity.
        backgroundAlpha(0.5f);
        View popup = LayoutInflater.from(getContext()).inflate(R.layout.popup_add, null);
        mPopupWindow.setContentView(popup);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, with outside touch enabled, lets a tap outside the popup
        // dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Shown below the sort icon and shifted 100 pixels to the left.
        mPopupWindow.showAsDropDown(ivSort, -100, 0);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Looked up from the newly set content view, so the fields refer to the items now on
        // screen.
        tv_1 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_4 = (TextView) mPopupWindow.getContentView().findViewById(R.id.tv_4);
        // Restores the highlight of the last choice; for example, after the third item was chosen
        // the index is 2, and the third item opens highlighted.
        switch (POPUP_SELECT_INDEX) {
            case 0:
                setChangeColor(0);
                break;
            case 1:
                setChangeColor(1);
                break;
            case 2:
                setChangeColor(2);
                break;
            case 3:
                setChangeColor(3);
                break;
        }
        // Each item sends a PopupEvent with its sort tag through EventBus post, records its
        // index and closes the popup.
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_time_tag");
                EventBus.getDefault().post(popupEvent);
                setChangeColor(0);
                POPUP_SELECT_INDEX = 0;
                mPopupWindow.dismiss();
            }
        });
        // Items two to four highlight themselves before posting, while the first highlights after
        // posting; they record indexes 1, 2 and 3.
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(1);
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_heat_tag");
                EventBus.getDefault().post(popupEvent);
                POPUP_SELECT_INDEX = 1;
                mPopupWindow.dismiss();
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(2);
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_replay_tag");
                EventBus.getDefault().post(popupEvent);
                POPUP_SELECT_INDEX = 2;
                mPopupWindow.dismiss();
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChangeColor(3);
                PopupEvent popupEvent = new PopupEvent();
                popupEvent.setPOPUP_SELECT_TAG("message_sort_replay_to_tag");
                EventBus.getDefault().post(popupEvent);
                POPUP_SELECT_INDEX = 3;
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Changes the alpha in the host activity's window attributes, so the dimming covers every view
     * in that window, not only this fragment.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Each time this fragment is shown again after being hidden, the sort returns to the first
     * choice.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posting the time tag lets subscribers return to that ordering; setChangeColor(0) returns
        // at once if the popup has never been opened.
        if (!hidden) {
            PopupEvent popupEvent = new PopupEvent();
            popupEvent.setPOPUP_SELECT_TAG("message_sort_time_tag");
            EventBus.getDefault().post(popupEvent);
            setChangeColor(0);
            POPUP_SELECT_INDEX = 0;
        }
    }

    /**
     * Highlights the item at mIndex with the FF2E6A color and its red icon, and gives the other
     * three the 2C2C2C color and black icons. For mIndex 2, the third item turns red and items
     * one, two and four turn black. Any value outside 0 to 3 changes nothing.
     */
    public void setChangeColor(int mIndex) {
        if (mIndex == 0) {
            if (tv_1 == null) {
                return;
            }
            tv_1.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            TextDrawableUtil.setTopDrawable(tv_1, R.mipmap.message_sort_time_red);
            TextDrawableUtil.setTopDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtil.setTopDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtil.setTopDrawable(tv_4, R.mipmap.message_sort_replay_to_black);
        }
        // In this class, indexes 1 to 3 come only from showPop and its item listeners, which run
        // after the four items are assigned.
        if (mIndex == 1) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            TextDrawableUtil.setTopDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtil.setTopDrawable(tv_2, R.mipmap.message_sort_hot_red);
            TextDrawableUtil.setTopDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtil.setTopDrawable(tv_4, R.mipmap.message_sort_replay_to_black);
        }
        if (mIndex == 2) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_FF2E6A));
            tv_4.setTextColor(getResources().getColor(R.color.color_2C2C2C));

            TextDrawableUtil.setTopDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtil.setTopDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtil.setTopDrawable(tv_3, R.mipmap.message_sort_replay_red);
            TextDrawableUtil.setTopDrawable(tv_4, R.mipmap.message_sort_replay_to_black);
        }
        if (mIndex == 3) {
            tv_1.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_2.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_3.setTextColor(getResources().getColor(R.color.color_2C2C2C));
            tv_4.setTextColor(getResources().getColor(R.color.color_FF2E6A));

            TextDrawableUtil.setTopDrawable(tv_1, R.mipmap.message_sort_time_black);
            TextDrawableUtil.setTopDrawable(tv_2, R.mipmap.message_sort_hot_black);
            TextDrawableUtil.setTopDrawable(tv_3, R.mipmap.message_sort_replay_black);
            TextDrawableUtil.setTopDrawable(tv_4, R.mipmap.message_sort_replay_to_red);
        }
    }
}
