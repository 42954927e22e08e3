/*
 * Shows a bottom-anchored dialog with two horizontally paged lists of GameBean items, one for each
 * tab of a radio group, and only one list is visible at a time. Each list has its own adapter,
 * PagerSnapHelper, scroll listener, offset and position fields. Summed scroll offsets pick the
 * current page and scale the neighbouring items vertically. When a fling target is chosen or
 * scrolling stops, the current item is marked selected, the previous one is cleared, and the
 * "n/total" counter and page indicator are refreshed. Tapping an item's send button passes the
 * current item's id to the registered OnClickListener and closes the dialog.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GameAdapter;
import com.tornenex.iol.bean.GameBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class GameListDialog extends Dialog{
    private static final String TAG = "GameListDialog";

    private Context context;
    @BindView(R.id.game_recycler_view)
    RecyclerView rvGame;
    @BindView(R.id.true_words_recycler_view)
    RecyclerView rvTrueWords;
    @BindView(R.id.game_rv)
    RadioButton rbGame;
    @BindView(R.id.true_words_rv)
    RadioButton rbTrueWords;
    @BindView(R.id.num_tv)
    TextView tvNum;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.pageIndicator)
    PageIndicatorView pageIndicatorView;


    /**
     * Smallest vertical scale for pages away from the centre; the scroll callbacks interpolate
     * between this value and 1.
     */
    private float  scale  = 0.8f;
    /**
     * Which tab is showing. The game adapter's send handler reads it to choose a list, and
     * setGameList refreshes the counter only while it is true.
     */
    private boolean isShowGame = true;


    // 游戏数据列表
    private List<GameBean> gameList;
    // 真心话数据列表
    private List<GameBean> trueWordsList;

    /**
     * Drawn under the checked tab; its bounds are set in initView, because setCompoundDrawables
     * draws with the bounds the drawable already has.
     */
    private Drawable navigationDrawable;
    private GameListDialog.OnClickListener onClickListener;
    // 游戏列表适配器
    private GameAdapter gameAdapter;
    // 真心话列表适配器
    private GameAdapter trueWordsAdapter;
    private String userType;
    /**
     * last* is the item whose select flag was last set true, so it can be cleared on the next
     * change; current* is the page index shown.
     */
    private int lastGamePosition, currentGamePositon;
    private int lastTrueWordsPosition, currentTrueWordsPositon;



    /**
     * Taken as the width of one page in pixels, so summed scroll offsets can be turned into page
     * indices; it is set in initView.
     */
    private int pageWidth;
    /**
     * Running sum of the horizontal dx for each list, counted from the first scroll, so it assumes
     * each list starts at offset zero.
     */
    private int currentGameOffset;
    private int currentTrueWordsOffset;
    private PagerSnapHelper pagerSnapHelper;
    private PagerSnapHelper trueWordsPagerSnapHelper;

    /**
     * Lists start empty and initView runs here, so the views and adapters already exist when the
     * setters are called.
     */
    public GameListDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;

        gameList = new ArrayList<>();
        trueWordsList = new ArrayList<>();

        userType = "1";

        initView();
    }

    /**
     * The field keeps the caller's list, and later select flags are set on its items. The current
     * position is not reset, so the counter keeps the old index against the new size.
     */
    public void setGameList(List<GameBean> gameList){
        this.gameList = gameList;
        gameAdapter.setNewData(this.gameList);
        if (isShowGame) {
            setNumSpannableString(currentGamePositon + 1, this.gameList.size());
            pageIndicatorView.setCurrentIdx(currentGamePositon,gameList.size());
        }
    }

    /**
     * Unlike setGameList, this does not refresh the counter; the true-words counter updates on a
     * tab switch or a scroll.
     */
    public void setTrueWordsList(List<GameBean> trueWordsList) {
        this.trueWordsList = trueWordsList;
        trueWordsAdapter.setNewData(this.trueWordsList);
    }

    private void initView(){
        // The layout must be set before ButterKnife.bind, which looks the bound views up in the
        // dialog's window.
        setContentView(R.layout.game_dialog);
        ButterKnife.bind(this);


        gameAdapter = new GameAdapter();
        gameAdapter.setNewData(gameList);
        // Sends the item at the current page, not the tapped position. Because it checks
        // isShowGame, it can read from either list.
        gameAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.send_btn){

                if (onClickListener !=null){

                    GameBean gameBean = null;
                    if (isShowGame){
                        if (gameList != null && gameList.size()>0 ){
                            // A stale position past the end is clamped to the last item, e.g. size
                            // 3 and position 5 give index 2.
                            if (this.currentGamePositon >= gameList.size()){
                                gameBean = gameList.get(gameList.size() -1);
                            } else {
                                gameBean = gameList.get(currentGamePositon);
                            }
                        }
                    } else {
                        if ( trueWordsList != null && trueWordsList.size()>0 ){
                            if (this.currentTrueWordsPositon >= trueWordsList.size()){
                                gameBean = trueWordsList.get(trueWordsList.size()-1);
                            } else {
                                gameBean = trueWordsList.get(currentTrueWordsPositon);
                            }
                        }
                    }


                    // The id is sent only when it is non-empty, but the dialog is dismissed
                    // whenever a listener is set.
                    if (gameBean != null && !TextUtils.isEmpty(gameBean.getId())){
                        onClickListener.sendGame(gameBean.getId());
                    }
                    dismiss();
                }
            }
        });
        rvGame.setAdapter(gameAdapter);
        rvGame.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));

        // Runs when a fling picks a target. A target below the adapter size becomes the current
        // page, the select flags move, the counter and indicator update, and super's target is
        // returned unchanged so snapping proceeds as usual.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (gameAdapter.getData() != null && gameAdapter.getData().size() > 0) {
                    if (targetSnapPosition < gameAdapter.getData().size()) {
                        currentGamePositon = targetSnapPosition;
                    }
                }
                // Size checks keep a stale last or current index from going past the end of the
                // list.
                if (lastGamePosition < gameList.size()) {
                    gameList.get(lastGamePosition).setSelect(false);
                }
                if (currentGamePositon < gameList.size()) {
                    gameList.get(currentGamePositon).setSelect(true);
                }
                lastGamePosition = currentGamePositon;
                // A full refresh so both the cleared item and the newly selected item redraw.
                gameAdapter.notifyDataSetChanged();

                setNumSpannableString(currentGamePositon + 1, gameList.size());

                pageIndicatorView.setCurrentIdx(currentGamePositon,gameAdapter.getData().size());
                return targetSnapPosition;
            }
        };
        // After attaching, flings go through the findTargetSnapPosition override above.
        pagerSnapHelper.attachToRecyclerView(rvGame);
        rvGame.addOnScrollListener(onGameRvScrollListener);
        trueWordsAdapter = new GameAdapter();
        trueWordsAdapter.setNewData(trueWordsList);
        // Unlike the game handler, this always reads trueWordsList, using its own current position
        // with the same clamping.
        trueWordsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.send_btn){

                if (onClickListener !=null){

                    GameBean gameBean = null;
                    if (trueWordsList != null && trueWordsList.size()>0 ){
                        if (this.currentTrueWordsPositon >= trueWordsList.size()){
                            gameBean = trueWordsList.get(trueWordsList.size()-1);
                        } else {
                            gameBean = trueWordsList.get(currentTrueWordsPositon);
                        }
                    }

                    if (gameBean != null && !TextUtils.isEmpty(gameBean.getId())){
                        onClickListener.sendGame(gameBean.getId());
                    }
                    dismiss();
                }
            }
        });
        rvTrueWords.setAdapter(trueWordsAdapter);
        rvTrueWords.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        // Same flow as the game snap helper, applied to the true-words list and its own position
        // fields.
        trueWordsPagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (trueWordsAdapter.getData() != null && trueWordsAdapter.getData().size() > 0) {
                    if (targetSnapPosition < trueWordsAdapter.getData().size()) {
                        currentTrueWordsPositon = targetSnapPosition;
                    }
                }
                if (lastTrueWordsPosition < trueWordsList.size()) {
                    trueWordsList.get(lastTrueWordsPosition).setSelect(false);
                }
                if (currentTrueWordsPositon < trueWordsList.size()) {
                    trueWordsList.get(currentTrueWordsPositon).setSelect(true);
                }
                lastTrueWordsPosition = currentTrueWordsPositon;
                trueWordsAdapter.notifyDataSetChanged();

                setNumSpannableString(currentTrueWordsPositon + 1,trueWordsList.size());

                pageIndicatorView.setCurrentIdx(currentTrueWordsPositon,trueWordsAdapter.getData().size());
                return targetSnapPosition;
            }
        };
        trueWordsPagerSnapHelper.attachToRecyclerView(rvTrueWords);
        rvTrueWords.addOnScrollListener(onTrueWordsRvScrollListener);

        // Tab switches change visibility, the indicator drawable and which counter is shown.
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);


        //设置选中RadioButton的指示图
        navigationDrawable = ContextCompat.getDrawable(context, R.drawable.navigation_drawable);
        // The width comes from getMinimumWidth and the height from getIntrinsicHeight.
        navigationDrawable.setBounds(0, 0, navigationDrawable.getMinimumWidth(), navigationDrawable.getIntrinsicHeight());


        Window window = getWindow();
        // Full-width dialog pinned to the bottom, with no dimming behind it.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount=0f; //去背景遮盖
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        // The first value from ScreenUtils2.getScreenSize times 0.85, truncated; e.g. 1080 gives
        // 918.
        pageWidth = (int) (ScreenUtils2.getScreenSize(context)[0] * 0.85);
    }

    /**
     * The percentage is the distance from the current page's start divided by pageWidth, with a
     * floor of 0.0001. E.g. pageWidth 918, page 1 and offset 1100 give 182/918 ≈ 0.198: the
     * current view scales to about 0.96 and its neighbours to about 0.84. Only views still laid
     * out are found, so the others keep their last scale.
     */
    private void onGameRvScrolledChangedCallback() {
        float percentage = (float) Math.max(Math.abs(currentGameOffset - currentGamePositon* pageWidth)*1.0 / pageWidth, 0.0001);
        View leftView = null;
        View currentView = null;
        View rightView = null;
        if (currentGamePositon > 0) {
            leftView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon - 1);
        }
        currentView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon);
        if (currentGamePositon < rvGame.getAdapter().getItemCount() - 1) {
            rightView = rvGame.getLayoutManager().findViewByPosition(currentGamePositon + 1);
        }
        if (leftView != null) {
            // scale:0.8->1
            leftView.setScaleY(scale + (1 - scale) * percentage);
        }
        if (currentView != null) {
            // scale:1->0.8
            currentView.setScaleY((scale - 1) * percentage + 1);
        }
        if (rightView != null) {
            // scale:0.8->1
            rightView.setScaleY(scale + (1 - scale) * percentage);
        }
    }

    /**
     * 根据滑动偏移计算当前页
     */
    private void computeGameRvCurrentItemPos() {
        // Avoids dividing by zero before initView sets pageWidth.
        if (pageWidth <= 0) return;
        boolean pageChanged = false;
        // 偏移超过半页时换页
        if (Math.abs(currentGameOffset - currentGamePositon * pageWidth) >= pageWidth/2) {
            pageChanged = true;
        }
        if (pageChanged) {
            // Math.round rounds half up, e.g. offset 459 with pageWidth 918 gives 1.
            int newPosition = Math.round((float) currentGameOffset / pageWidth);
            currentGamePositon = newPosition;
        }

        // Logs at error level on every scroll step.
        LogUtil.error(TAG, "currentGameOffset: " + currentGameOffset
                + "/currentGamePositon: " + currentGamePositon
                + "/pageWidth: " + pageWidth);
    }
    private RecyclerView.OnScrollListener onGameRvScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // On idle, the page chosen by the snap helper overrides the index worked out from
            // offsets.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The page settled on comes from the snap helper, not from the pixel offset.
                View snapView = pagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView != null) {
                    currentGamePositon = recyclerView.getLayoutManager().getPosition(snapView);
                }
                // An out-of-range index throws here; the exception is printed and the rest of the
                // update is skipped.
                try {
                    gameList.get(lastGamePosition).setSelect(false);
                    gameList.get(currentGamePositon).setSelect(true);
                    lastGamePosition = currentGamePositon;
                    gameAdapter.notifyDataSetChanged();

                    setNumSpannableString(currentGamePositon + 1, gameList.size());

                    pageIndicatorView.setCurrentIdx(currentGamePositon,gameAdapter.getData().size());
                }catch ( Exception e){
                    e.printStackTrace();
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only horizontal movement changes the offset. The page is recomputed before scaling,
            // because scaling uses the new current index.
            if (dx != 0) {
                currentGameOffset += dx;
                computeGameRvCurrentItemPos();
                onGameRvScrolledChangedCallback();
            }
        }
    };
    /**
     * Each tab keeps its own position, so switching back shows the page that was left there.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (R.id.game_rv == checkedId){
                rbGame.setCompoundDrawables(null,null,null,navigationDrawable);
                rbTrueWords.setCompoundDrawables(null,null,null,null);
                rvGame.setVisibility(View.VISIBLE);
                rvTrueWords.setVisibility(View.GONE);
                "1".equals(userType);
                isShowGame = true;
                setNumSpannableString(currentGamePositon + 1,gameList.size());

                pageIndicatorView.setCurrentIdx(currentGamePositon,gameAdapter.getData().size());

            }else {
                rbGame.setCompoundDrawables(null,null,null,null);
                rbTrueWords.setCompoundDrawables(null,null,null,navigationDrawable);
                rvGame.setVisibility(View.GONE);
                rvTrueWords.setVisibility(View.VISIBLE);
                "1".equals(userType);
                isShowGame = false;
                setNumSpannableString(currentTrueWordsPositon + 1,trueWordsList.size());

                pageIndicatorView.setCurrentIdx(currentTrueWordsPositon,trueWordsAdapter.getData().size());
            }
        }
    };
    /**
     * Same flow as the game listener, but it uses size checks instead of try/catch.
     */
    private RecyclerView.OnScrollListener onTrueWordsRvScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snapView = trueWordsPagerSnapHelper.findSnapView(recyclerView.getLayoutManager());
                if (snapView != null) {
                    currentTrueWordsPositon = recyclerView.getLayoutManager().getPosition(snapView);
                }
                // Guards stop an index from running past the end, e.g. after a shorter list was
                // set.
                if (lastTrueWordsPosition < trueWordsList.size()) {
                    trueWordsList.get(lastTrueWordsPosition).setSelect(false);
                }
                if (currentTrueWordsPositon < trueWordsList.size()) {
                    trueWordsList.get(currentTrueWordsPositon).setSelect(true);
                }
                lastTrueWordsPosition = currentTrueWordsPositon;
                trueWordsAdapter.notifyDataSetChanged();

                setNumSpannableString(currentTrueWordsPositon + 1,trueWordsList.size());

                pageIndicatorView.setCurrentIdx(currentTrueWordsPositon,trueWordsAdapter.getData().size());
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Offset, then page index, then scaling, in the same order as for the game list.
            if (dx != 0) {
                currentTrueWordsOffset += dx;
                computeTrueWordsRvCurrentItemPos();
                onTrueWordsRvScrolledChangedCallback();
            }
        }
    };
    /**
     * 根据滑动偏移计算当前页
     */
    private void computeTrueWordsRvCurrentItemPos() {
        if (pageWidth <= 0) return;
        boolean pageChanged = false;
        // 偏移超过半页时换页
        if (Math.abs(currentTrueWordsOffset - currentTrueWordsPositon * pageWidth) >= pageWidth / 2) {
            pageChanged = true;
        }
        if (pageChanged) {
            int newPosition = Math.round((float) currentTrueWordsOffset / pageWidth);
            currentTrueWordsPositon = newPosition;
        }
    }
    private  void onTrueWordsRvScrolledChangedCallback() {
        // Same scaling as for the game list, using the true-words offset and position.
        float percentage = (float) Math.max(Math.abs(currentTrueWordsOffset - currentTrueWordsPositon* pageWidth)*1.0 / pageWidth, 0.0001);
        View leftView = null;
        View currentView = null;
        View rightView = null;
        if (currentTrueWordsPositon > 0) {
            leftView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon - 1);
        }
        currentView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon);
        if (currentTrueWordsPositon < rvTrueWords.getAdapter().getItemCount() - 1) {
            rightView = rvTrueWords.getLayoutManager().findViewByPosition(currentTrueWordsPositon + 1);
        }
        if (leftView != null) {
            // scale:0.8->1
            leftView.setScaleY(scale + (1 - scale) * percentage);
        }
        if (currentView != null) {
            // scale:1->0.8
            currentView.setScaleY((scale - 1) * percentage + 1);
        }
        if (rightView != null) {
            // scale:0.8->1
            rightView.setScaleY(scale + (1 - scale) * percentage);
        }
    }

    /**
     * The listener type is the nested interface below, not View.OnClickListener. The send handlers
     * do nothing, not even dismiss, while it is null.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setUserType(String userType) {
        this.userType = userType;
        "1".equals(userType);
    }

    /**
     * Builds "num/total" and styles the digits of num with one colour at 19dp, and the slash and
     * total with another colour at 14dp. E.g. 3 and 12 give "3/12", with spans [0,1) and [1,4).
     */
    private void setNumSpannableString(int num, int total) {

        String mun = num + "/" + total;
        SpannableString mNUmSpan = new SpannableString(mun);
        ForegroundColorSpan mNumForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
        ForegroundColorSpan mNumTotalForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#818181"));
        AbsoluteSizeSpan mNumSpan = new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(context, 19));
        AbsoluteSizeSpan mNumTotalSpan = new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(context, 14));
        mNUmSpan.setSpan(mNumForegroundColorSpan, 0, String.valueOf(num).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mNUmSpan.setSpan(mNumSpan, 0, String.valueOf(num).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mNUmSpan.setSpan(mNumTotalForegroundColorSpan, String.valueOf(num).length(), mNUmSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mNUmSpan.setSpan(mNumTotalSpan, String.valueOf(num).length(), mNUmSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNum.setText(mNUmSpan);

    }

    /**
     * sendGame receives the chosen item's id.
     */
    public interface OnClickListener {
        void sendGame(String type);
    }
}
