/*
 * Connects a MessageListFragment to the views of an inflated layout. The constructor looks up each
 * required id in source, casts it and stores it in the fragment's field, and it wires two ids to
 * fragment methods through debouncing click listeners. unbind reverses this by nulling the
 * fragment's view fields and detaching both listeners, and it may run only once per binding. The
 * two clicked views are also kept in this object's own fields, so unbind can still reach them
 * after the fragment's references are cleared.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.view.MediumBoldTextView;
import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageListFragment_ViewBinding implements Unbinder {
  private MessageListFragment target;

  /**
   * Kept so unbind can remove the click listener; it is the same view object stored in
   * target.ivDelete.
   */
  private View viewIvDelete;

  /**
   * No fragment field receives this view, so this reference is the only way unbind can reach it.
   */
  private View viewLlMessageSearch;

  /**
   * Runs on the UI thread. Each lookup throws with its description string when the id is absent
   * from source or the view has the wrong type, so a layout missing any of these ids cannot be
   * bound.
   */
  @UiThread
  public MessageListFragment_ViewBinding(final MessageListFragment target, View source) {
    this.target = target;

    target.titleBarAsFragment = Utils.findRequiredViewAsType(source, R.id.title_bar_as_frament, "field 'titleBarAsFragment'", RelativeLayout.class);
    View view;
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls deletGreetPeople once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletGreetPeople();
      }
    });
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", CircleImageView.class);
    target.tvNickNameConcat = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickNameConcat'", TextView.class);
    target.tvChatTime = Utils.findRequiredViewAsType(source, R.id.tv_chat_time, "field 'tvChatTime'", TextView.class);
    target.tvChatNum = Utils.findRequiredViewAsType(source, R.id.tv_chat_number, "field 'tvChatNum'", TextView.class);
    target.rlTalkWithPeopleContain = Utils.findRequiredViewAsType(source, R.id.rl_talk_with_people_contain, "field 'rlTalkWithPeopleContain'", RelativeLayout.class);
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.greeter_rv, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_no_data, "field 'img_no_data'", ImageView.class);
    target.tvTitleMessage = Utils.findRequiredViewAsType(source, R.id.tv_title_message, "field 'tvTitleMessage'", MediumBoldTextView.class);
    target.rllyMessage = Utils.findRequiredViewAsType(source, R.id.rlly_message, "field 'rllyMessage'", RelativeLayout.class);
    target.tvTitleVideo = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tvTitleVideo'", MediumBoldTextView.class);
    target.rllyVideo = Utils.findRequiredViewAsType(source, R.id.rlly_video, "field 'rllyVideo'", RelativeLayout.class);
    target.llDataTypeOne = Utils.findRequiredViewAsType(source, R.id.ll_data_type_one, "field 'llDataTypeOne'", LinearLayout.class);
    target.recyclerViewTwo = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'recyclerViewTwo'", SwipeMenuRecyclerView.class);
    target.swipeLayoutTwo = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'swipeLayoutTwo'", SmartRefreshLayout.class);
    target.llDataTypeTwo = Utils.findRequiredViewAsType(source, R.id.ll_data_type_two, "field 'llDataTypeTwo'", LinearLayout.class);
    target.imgVideoNoData = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'imgVideoNoData'", ImageView.class);
    // Bound only to a method, so the view is not cast and no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    viewLlMessageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnClick();
      }
    });
  }

  /**
   * Clearing this.target first makes a second call throw at the null check instead of touching the
   * views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MessageListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarAsFragment = null;
    target.ivDelete = null;
    target.ivImg = null;
    target.tvNickNameConcat = null;
    target.tvChatTime = null;
    target.tvChatNum = null;
    target.rlTalkWithPeopleContain = null;
    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
    target.tvTitleMessage = null;
    target.rllyMessage = null;
    target.tvTitleVideo = null;
    target.rllyVideo = null;
    target.llDataTypeOne = null;
    target.recyclerViewTwo = null;
    target.swipeLayoutTwo = null;
    target.llDataTypeTwo = null;
    target.imgVideoNoData = null;

    // Removing the listeners drops the anonymous listeners' references back to the fragment.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewLlMessageSearch.setOnClickListener(null);
    viewLlMessageSearch = null;
  }
}
