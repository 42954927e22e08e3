/*
 * Drives two bottom panels of the chat input and keeps them exclusive: showCyy2 and showEmj each
 * hide the keyboard and the other panel, and closing either calls setFreeQ. setActivity and
 * setViews must run before any panel or tab method, since those use the activity and the tab
 * views. initFragment fills one list per tab from the server. A single RecyclerView, built the
 * first time the quick-reply panel opens, shows the current tab's list.
 */
package com.tornenex.iol.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;

import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.CyyEvent;
import com.tornenex.iol.view.ViewUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chat's bottom panels: the quick-reply panel (常用语) with its text, picture and voice tabs,
 * and the emoji board. A picked quick reply goes to the chat screen as a CyyEvent; the free-call
 * tip moves above whichever panel is open.
 */
public class CyyUtils {

    /**
     * Tab indexes; each one also indexes URLS, lists and tabs.
     */
    private static final int TAB_TEXT = 0, TAB_PIC = 1, TAB_VOICE = 2;
    /**
     * One endpoint per tab, in tab order: text, picture, voice.
     */
    private static final String[] URLS = {"api/Room.Greet/lists", "api/room.greet/listsImage", "api/room.greet/listsVoice"};

    private Activity activity;
    private TextView[] tabs;
    private RecyclerView recyclerView;
    /**
     * lists.get(i) holds the replies of tab i; it is empty until initFragment adds the lists.
     */
    private final List<List<JSONObject>> lists = new ArrayList<>();
    private int tab = TAB_TEXT;
    /**
     * Mirror whether the emoji board and the quick-reply panel are open; the toggles read them to
     * decide between opening and closing.
     */
    private boolean showEmj;
    private boolean showCyy;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setViews(TextView tvMessage, TextView tvPic, TextView tvVoice) {
        tabs = new TextView[]{tvMessage, tvPic, tvVoice};
    }

    public void setShowEmj(boolean showEmj) {
        this.showEmj = showEmj;
    }

    public void setShowCyy(boolean showCyy) {
        this.showCyy = showCyy;
    }

    /** Emoji picks go into the input; the board's delete key deletes like the keyboard's. */
    public void initManBottomEmjLayout(final EmojiEdittext editText, EmojiBoard emojiBoard) {
        emojiBoard.setItemClickListener(new EmojiBoard.OnEmojiItemClickListener() {
            @Override
            public void onClick(String code) {
                if (EmojiBoard.DELETE.equals(code)) {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                } else {
                    Editable text = editText.getText();
                    // With no cursor the selection is -1, so it is clamped to 0 and the emoji goes
                    // at the start; a selected range is replaced by the emoji.
                    text.replace(Math.max(editText.getSelectionStart(), 0), Math.max(editText.getSelectionEnd(), 0), code);
                }
            }
        });
    }

    /** Loads the user's saved quick replies of the three kinds. */
    public void initFragment() {
        // A second call clears the lists and starts over; answers to an earlier call then fill
        // lists that are no longer shown.
        lists.clear();
        for (int i = 0; i < URLS.length; i++) {
            final List<JSONObject> list = new ArrayList<>();
            // The list is added before its request goes out, so its index is the tab's index
            // whatever order the answers come back in.
            lists.add(list);
            HashMap<String, Object> params = new HashMap<>();
            params.put("_request_id", "0");
            params.put("_rows", 20);
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    try {
                        JSONObject json = new JSONObject(data.toString());
                        // Only code "0" adds rows; any other answer, a failure or a parse error
                        // leaves that tab's list empty.
                        if ("0".equals(json.optString("code"))) {
                            JSONArray array = json.getJSONObject("data").getJSONArray("list");
                            for (int k = 0; k < array.length(); k++) {
                                list.add(array.getJSONObject(k));
                            }
                            // Before the panel first opens there is no list view yet; the rows
                            // show once it is attached.
                            if (recyclerView != null) {
                                recyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(Object data) {
                }
            }, i == TAB_TEXT ? "post" : "get", params, URLS[i]);
        }
    }

    /** The panel opened with the input empty: it starts on the text tab. */
    public void showCyy(View view, TextView tvFreeCall, ImageView ivNext, RelativeLayout cyyRl, EmojiBoard emojiBoard, String freeQState) {
        changeTab(TAB_TEXT);
        showCyy2(view, tvFreeCall, ivNext, cyyRl, emojiBoard, freeQState);
    }

    /** The panel opened while text is typed: the tab stays as it was. A second tap closes it. */
    public void showCyy2(View view, TextView tvFreeCall, ImageView ivNext, RelativeLayout cyyRl, EmojiBoard emojiBoard, String freeQState) {
        // The panel is open, so this tap closes it and restores the free-call tip.
        if (showCyy) {
            cyyRl.setVisibility(View.GONE);
            showCyy = false;
            setFreeQ(freeQState, tvFreeCall, ivNext);
            return;
        }
        // Opening hides the keyboard and closes the emoji board, so at most one panel shows; the
        // list view is added to the panel only the first time.
        hideKeyboard(view);
        emojiBoard.setVisibility(View.GONE);
        showEmj = false;
        attachList(cyyRl);
        cyyRl.setVisibility(View.VISIBLE);
        showCyy = true;
        // 280 here, against 70 in setFreeQ, lifts the tip above the open panel.
        ViewUtil.setViewParam(activity, tvFreeCall, 280);
    }

    /** The emoji board toggles; opening it closes the quick-reply panel. */
    public void showEmj(View view, TextView tvFreeCall, ImageView ivNext, EmojiBoard emojiBoard, RelativeLayout cyyRl, String freeQState) {
        // A second tap closes the board and restores the free-call tip, the same way as the
        // quick-reply panel.
        if (showEmj) {
            emojiBoard.setVisibility(View.GONE);
            showEmj = false;
            setFreeQ(freeQState, tvFreeCall, ivNext);
            return;
        }
        hideKeyboard(view);
        cyyRl.setVisibility(View.GONE);
        showCyy = false;
        emojiBoard.setVisibility(View.VISIBLE);
        showEmj = true;
        ViewUtil.setViewParam(activity, tvFreeCall, 280);
    }

    /** With the panels closed the free-call tip sits low again; it shows while free calls are left. */
    public void setFreeQ(String freeQState, TextView tvFreeCall, ImageView ivNext) {
        ViewUtil.setViewParam(activity, tvFreeCall, 70);
        // The tip shows only when the free-call state is not empty or "0" and the user is not an
        // anchor. For example, "3" shows it for a normal user and hides it for an anchor.
        boolean hasFree = freeQState != null && !freeQState.isEmpty() && !"0".equals(freeQState)
                && !UserInfoUtils.getInstance().isAnchor();
        tvFreeCall.setVisibility(hasFree ? View.VISIBLE : View.GONE);
    }

    /** Back to the text tab, as after typing or closing the panel. */
    public void changeTextFragment(int hasContent) {
        changeTab(TAB_TEXT);
    }

    public void changePicFragment() {
        changeTab(TAB_PIC);
    }

    public void changeVoiceFragment() {
        changeTab(TAB_VOICE);
    }

    private void changeTab(int tab) {
        this.tab = tab;
        for (int i = 0; i < tabs.length; i++) {
            // The chosen tab is coloured FF2E6A and the others c6c6c6; the list then redraws from
            // the new tab's data.
            tabs[i].setTextColor(activity.getResources().getColor(i == tab ? R.color.color_FF2E6A : R.color.color_c6c6c6));
        }
        if (recyclerView != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** One list under the tabs shows the current tab's replies. */
    private void attachList(RelativeLayout cyyRl) {
        // Built once; later openings reuse the same view and adapter.
        if (recyclerView != null) {
            return;
        }
        recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // under the tab row (the tabs' own row, or the first tab when they sit in the panel)
        View tabRow = tabs[0].getParent() == cyyRl ? tabs[0] : (View) tabs[0].getParent();
        lp.addRule(RelativeLayout.BELOW, tabRow.getId());
        cyyRl.addView(recyclerView, lp);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(activity);
                // Each row is a plain TextView built in code; these padding values are in pixels.
                tv.setPadding(40, 30, 40, 30);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The adapter reads the current tab on every bind, so one adapter serves all three
                // lists after notifyDataSetChanged.
                final JSONObject item = current().get(position);
                TextView tv = (TextView) holder.itemView;
                if (tab == TAB_TEXT) {
                    tv.setText(item.optString("content"));
                } else if (tab == TAB_PIC) {
                    // Pictures show only a label numbered from 1, so row 0 carries the number 1.
                    tv.setText("图片 " + (position + 1));
                } else {
                    // A voice row shows its time, then a double quote, then its note.
                    tv.setText("语音 " + item.optString("time") + "\"  " + item.optString("note"));
                }
                // The listener is set again on each bind, so a recycled row picks the item it now
                // shows.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return current().size();
            }
        });
    }

    private List<JSONObject> current() {
        // Falls back to an empty list while the tab's list is not there yet, so a bind before
        // initFragment shows nothing instead of failing.
        return lists.size() > tab ? lists.get(tab) : new ArrayList<JSONObject>();
    }

    /** Hands the picked reply to the chat screen, ready to send. */
    private void pick(JSONObject item) {
        CyyEvent event = new CyyEvent();
        // The message string tells the chat screen which kind of reply arrives. A picture carries
        // url, width and height; a voice carries url and time; all are read from the item's JSON
        // as strings.
        if (tab == TAB_TEXT) {
            event.setMessage("refreshCyyText");
            event.setText(item.optString("content"));
        } else if (tab == TAB_PIC) {
            event.setMessage("refreshCyyPic");
            event.setPicUrl(item.optString("url"));
            event.setWidth(item.optString("width"));
            event.setHeight(item.optString("height"));
        } else {
            event.setMessage("refreshCyyVOICE");
            event.setVoiceUrl(item.optString("url"));
            event.setVoiceTime(item.optString("time"));
        }
        EventBus.getDefault().post(event);
    }
}
