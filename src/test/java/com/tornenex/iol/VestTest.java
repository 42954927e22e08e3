/*
 * Drives the vest variant of the app end to end under Robolectric, through a Driver and its
 * in-process backend, and checks screens, toasts, started intents and the backend's JSON after
 * each action. Each test first seeds the backend or the preferences. It then calls start, or a
 * helper built on it such as player, and taps through. The polling helpers until, settle, shows
 * and toast advance the app in 100 ms steps until a condition holds or ten seconds pass, and then
 * assert, so a failure prints the screen text. The helpers share the fields app and home.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornenex.iol.activity.EditPersonDataActivity;
import com.tornenex.iol.activity.SettingActivity;
import com.tornenex.iol.activity.VestFriendChatActivity;
import com.tornenex.iol.view.LoadingDialog;
import com.tornenex.majiabao.R;
import com.tornenex.majiabao.activity.MainActivity;
import com.tornenex.majiabao.activity.RapMJActivity;
import com.tornenex.majiabao.common.view.MyLoadMoreBottom;
import com.tornenex.majiabao.common.view.MyRefreshHeader;
import com.tornenex.majiabao.mine.activity.FansAndFollowActivity;
import com.tornenex.majiabao.moment.activity.CommentVideoActivity;
import com.tornenex.majiabao.common.activity.AddVideoActivity;
import com.tornenex.majiabao.common.activity.VestComplainActivity;
import com.tornenex.majiabao.nearby.activity.VestPersonDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/**
 * The vest variant, as a signed-in man (seed user 100003, 阿杰, 北京) reaches it from the start when the server's app
 * state says "1": its five tabs and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Browser.class)
public class VestTest {
    /**
     * Built anew in setUp for each test, so backend edits made by one test are not seen by the
     * next; tearDown stops it.
     */
    private Driver app;
    /**
     * Set by start, by the login test and by the recreate in the rotation test; helpers that pause
     * or query it need one of these to have run.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        // Seeded before any activity starts, because the launch reads it: android_state "1" is the
        // state under which the start leads to the vest home.
        app.backend.config.getAsJsonObject("androidState").addProperty("android_state", "1");
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        // The stored uid, token and auto_login sign the launch in as 100003; the login test clears
        // them to reach the phone login instead.
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** From the launcher to the vest home, its recommend list loaded. */
    private void start() throws Exception {
        // The launch must come before follow, whose returned activity is cast, so the cast fails
        // unless the launch ends on the vest MainActivity.
        app.launch();
        home = (MainActivity) app.follow(10000);
        // The recommend list's request shows a loading dialog, and settle waits it out, so every
        // test begins with that list loaded.
        settle();
    }

    /** Lets the app run until the condition holds (a server reply has come), for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each 100 ms idle, for at most 100 rounds, so a condition
        // that already holds costs no time. A timeout does not throw, which is why callers assert
        // the condition again for a readable failure.
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    /** Lets the app run until its loading dialog is gone. */
    private void settle() throws InterruptedException {
        // The first idle lets a loading dialog appear before the wait looks for one; without it
        // the check could pass before any dialog showed.
        app.idle(300);
        // Only a LoadingDialog holds this up; other dialogs, such as a bottom sheet, do not.
        until(() -> !(app.dialog() instanceof LoadingDialog));
        app.idle(300);
    }

    private String screen() {
        // Joins every text the Driver reports with "|", so a pattern such as "小雨|23|上海|私聊" matches
        // only when those four texts come one after another.
        return String.join("|", app.texts());
    }

    private void shows(String text) throws InterruptedException {
        until(() -> screen().contains(text));
        // The whole screen text is the message, so a failing test shows what was there instead.
        assertTrue(screen(), screen().contains(text));
    }

    private void toast(String expected) throws InterruptedException {
        // Reads only the latest toast, so an equal toast left over from an earlier step would pass
        // at once; the tests therefore alternate texts, such as follow and then unfollow.
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** The screen the current one asks to open (waiting for it), without opening it. */
    private Intent opened() throws InterruptedException {
        // The one-element array lets the lambda keep the intent it pulled.
        Intent[] next = {null};
        // getNextStartedActivity removes the intent from the queue, so each started screen is seen
        // once and a later call waits for the next one.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    /**
     * The backend's live JSON for the uid; edits to it change what the app gets back.
     */
    private JsonObject user(String uid) {
        return app.backend.users.get(uid);
    }

    private boolean follows(String uid, String other) {
        // A user without a follows array follows no one. JsonArray.contains compares elements by
        // equality, so the other uid has to be a JSON string, as it is stored.
        return user(uid).has("follows") && user(uid).getAsJsonArray("follows").contains(new com.google.gson.JsonPrimitive(other));
    }

    /** The shown view of this id under the tab or screen in front. */
    private View view(int id) {
        // Starts at the Driver's root and skips hidden subtrees, so when several tabs are inflated
        // the id resolves to the one in the shown tab.
        return shown(app.root(), id);
    }

    private static View shown(View v, int id) {
        // A view that is not VISIBLE hides its whole subtree, so this returns before it checks the
        // id or the children. The search is depth-first and the first match wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view of this id in the row of a shown list that holds this text. */
    private void tapInRow(String text, int id) throws InterruptedException {
        // Finds the view holding the text. The loop below climbs to the view whose parent is a
        // RecyclerView, that is, the row, so the id is looked up in that row and not in another
        // row with the same id. The text must sit inside such a row.
        View v = Driver.find(app.root(), text);
        assertNotNull(screen(), v);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        v.findViewById(id).performClick();
        // Gives the click's request time to start before the caller waits on its result.
        app.idle(300);
    }

    /** Pulls a refresh layout down (refresh) or up (load more) and lets it go. */
    private void pull(View v, boolean down) throws InterruptedException {
        // Builds one drag from the view's centre: a down event, four moves 10 ms apart of a
        // quarter of dy each, and an up event at 50 ms.
        long t = SystemClock.uptimeMillis();
        // A positive dy drags downward to refresh, and -1200 drags upward to load more. For
        // example, with down false the moves reach y-300, y-600, y-900 and y-1200.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = down ? 1200 : -1200;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Half a second lets the release start the request, and settle then waits for its loading
        // dialog.
        app.idle(500);
        settle();
    }

    private void tab(int id) throws InterruptedException {
        // Tab switches load their lists, so each one is followed by settle.
        app.tap(id);
        settle();
    }

    // The home shell

    @Test
    public void theVestHomeCachesMyProfileHoldsTheSocketAndListsMyChats() throws Exception {
        // Changed before start, so the nickname differs from the seed; the wait below passes only
        // once the home has written the fresh profile into UserPrefs.
        user("100003").addProperty("nickname", "阿杰新");
        start();
        until(() -> "阿杰新".equals(UserPrefs.getInstance().getString("nickName", "")));
        assertEquals("阿杰新", UserPrefs.getInstance().getString("nickName", ""));
        // The backend keys its sockets by uid, so this entry shows the home connected as 100003.
        assertTrue(app.backend.sockets.containsKey("100003"));
        tab(R.id.rbt_four);
        app.tap(R.id.talked_rb);
        shows("小雨|23|上海|私聊");
    }

    @Test
    public void backTwiceGoesToTheLauncher() throws Exception {
        start();
        // The first back press only shows the hint toast and starts nothing; the second starts an
        // intent with the home category.
        home.onBackPressed();
        toast("再按一次将回到桌面");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        home.onBackPressed();
        assertTrue(opened().hasCategory(Intent.CATEGORY_HOME));
    }

    // Recommend and encounter

    @Test
    public void theRecommendTabListsTheSameCityAndOpensAProfile() throws Exception {
        start();
        shows("可可");
        // The list holds same-city users only: it leaves out 100001, who lives elsewhere, and the
        // signed-in user.
        assertFalse(screen(), screen().contains("小雨") || screen().contains("阿杰"));
        tapInRow("可可", R.id.head_img);
        Intent profile = opened();
        assertEquals(VestPersonDataActivity.class.getName(), profile.getComponent().getClassName());
        // Profiles are addressed by uid in the square_to_uid extra; 100005 is that row's user.
        assertEquals("100005", profile.getStringExtra("square_to_uid"));
    }

    @Test
    public void theRecommendTabFollowsAndUnfollows() throws Exception {
        start();
        shows("可可");
        // The same button toggles, so the second tap unfollows, and each state is checked on the
        // backend as well as by its toast.
        tapInRow("可可", R.id.img_follow);
        toast("关注成功");
        assertTrue(follows("100003", "100005"));
        tapInRow("可可", R.id.img_follow);
        toast("取消关注成功");
        assertFalse(follows("100003", "100005"));
    }

    @Test
    public void theRecommendTabRefreshesAndLoadsMore() throws Exception {
        start();
        shows("可可");
        ViewGroup list = (ViewGroup) view(R.id.refreshLayout);
        // The list pulls out the vest's own header and footer.
        assertTrue(list.getChildAt(0) instanceof MyRefreshHeader && list.getChildAt(2) instanceof MyLoadMoreBottom);
        // A woman moves to 北京: a refresh shows her; loading more goes past the list's last row, to one who joins later.
        user("100001").addProperty("address", "北京");
        // The move is made on the backend before the pull, so only a fresh request can bring
        // 100001 into the list.
        pull(list, true);
        shows("小雨");
        // deepCopy gives the newcomer its own JSON tree, so setting uid, nickname and address
        // leaves 100002 as it was.
        JsonObject newcomer = user("100002").deepCopy();
        newcomer.addProperty("uid", "100009");
        newcomer.addProperty("nickname", "新来的");
        newcomer.addProperty("address", "北京");
        app.backend.users.put("100009", newcomer);
        // The newcomer is added after the list loaded, so only the load-more request can show it.
        pull(list, false);
        shows("新来的");
        // Loading more adds the page to the list: the first page's rows are still there.
        assertTrue(screen(), screen().contains("可可") && screen().contains("小雨"));
    }

    @Test
    public void theEncounterOpensAChatWithSomeoneOfMyCity() throws Exception {
        start();
        app.tapText("偶遇");
        settle();
        app.tap(R.id.btn_start_meet);
        // Five seconds give the encounter time to find a match and start the chat before opened
        // looks for the intent.
        app.idle(5000);
        Intent chat = opened();
        assertEquals(VestFriendChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by toUid and shows to_nickname; 100005 is the only match the test
        // expects.
        assertEquals("100005", chat.getStringExtra("toUid"));
        assertEquals("可可", chat.getStringExtra("to_nickname"));
        // opened only takes the intent off the queue, so app.start runs it to reach the chat.
        app.start(chat);
        settle();
        assertTrue(app.current instanceof VestFriendChatActivity);
        // A video call the server refuses says why.
        user("100003").addProperty("coin", "0");
        // Camera and audio are granted first, so the call is not stopped at a permission prompt
        // before its request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app.tap(com.tornenex.iol.R.id.iv_add);
        RecyclerView tools = (RecyclerView) app.current.findViewById(com.tornenex.iol.R.id.friend_chat_bottom_rv);
        // The bottom tool list fills after the add button opens it, and the test then taps its
        // first entry.
        until(() -> tools.getChildCount() > 0);
        tools.getChildAt(0).performClick();
        toast("金币不足，请先充值");
    }

    @Test
    public void theEncounterFindsNobodyInAnEmptyCity() throws Exception {
        // Moved before start, so the encounter's search already finds nobody for this user's city.
        user("100005").addProperty("address", "上海");
        start();
        app.tapText("偶遇");
        settle();
        app.tap(R.id.btn_start_meet);
        app.idle(5000);
        shows("开始偶遇");
        assertEquals(View.VISIBLE, view(R.id.tv_meet_tips).getVisibility());
        // Nothing was started: getNextStartedActivity returns null when the queue is empty.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
    }

    // The chess tab

    @Test
    public void theChessTabShowsTheRankingAndOpensAPlayer() throws Exception {
        start();
        tab(R.id.rbt_two);
        // The win counts come from the backend's chessWins map.
        shows("小雨|胜12局");
        assertTrue(screen(), screen().contains("晴天|胜9局") && screen().contains("可可|胜7局"));
        // The fourth and fifth places are matched with their rank number in front of the name.
        assertTrue(screen(), screen().contains("4|老王|胜3局") && screen().contains("5|大海|胜1局"));
        tapInRow("老王", com.tornenex.majiabao.nearby.R.id.img_photo);
        assertEquals("100004", opened().getStringExtra("square_to_uid"));
        // img_photo_one opens 100001, the user with the most wins in the seeded ranking.
        view(com.tornenex.majiabao.nearby.R.id.img_photo_one).performClick();
        assertEquals("100001", opened().getStringExtra("square_to_uid"));
        // Someone wins a game meanwhile: a refresh shows it.
        app.backend.config.getAsJsonObject("chessWins").addProperty("100004", "20");
        pull(view(R.id.refreshLayout), true);
        shows("老王|胜20局");
    }

    @Test
    public void theChessGameReportsAWin() throws Exception {
        start();
        tab(R.id.rbt_two);
        // Opens the game activity, which follow then returns.
        view(com.tornenex.majiabao.nearby.R.id.image_view_game).performClick();
        Activity game = app.follow(3000);
        assertTrue(game instanceof RapMJActivity);
        shows("中国象棋");
        // The game page comes from the stand-in; it ends on its win link, and the win is reported.
        android.webkit.WebView web = (android.webkit.WebView) game.findViewById(R.id.wv_game_vest);
        // The page must be the backend's configured home_game_url, and the backend must have
        // served activity/game/index.html, so the page really came from it.
        assertEquals(app.backend.config.getAsJsonObject("androidState").get("home_game_url").getAsString(), shadowOf(web).getLastLoadedUrl());
        assertTrue(app.backend.calls.contains("activity/game/index.html"));
        ((Browser) org.robolectric.shadow.api.Shadow.extract(web)).click("胜");
        // The report reaches the backend as a new chessWins entry for 100003 with count "1".
        until(() -> app.backend.config.getAsJsonObject("chessWins").has("100003"));
        assertEquals("1", app.backend.config.getAsJsonObject("chessWins").get("100003").getAsString());
        shows("恭喜你，赢得了本局！");
    }

    // The video tab

    private JsonObject video(String id) {
        // A linear search by id over the backend's videos. It returns null when no id matches, so
        // a caller that then reads a field fails with a NullPointerException.
        for (com.google.gson.JsonElement v : app.backend.videos) {
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return v.getAsJsonObject();
        }
        return null;
    }

    /** A video of this user in this category, stored as the stand-in keeps one. */
    private void post(String id, String uid, String cate, String title) {
        // Video 1 serves as the template, so the new entry has every field the backend stores, and
        // video 1 must exist. Its comments and loves are dropped, comment_num is reset to "0", and
        // the entry is appended last.
        JsonObject v = video("1").deepCopy();
        for (String k : new String[]{"comments", "loves"}) v.remove(k);
        v.addProperty("id", id);
        v.addProperty("uid", uid);
        v.addProperty("cate_id", cate);
        v.addProperty("title", title);
        v.addProperty("comment_num", "0");
        app.backend.videos.add(v);
    }

    @Test
    public void theVideoTabShowsTheCategoriesAndRefreshesAPage() throws Exception {
        start();
        tab(R.id.rbt_three);
        shows("推荐|才艺|生活|搞笑|旅行");
        // Each row reads name, title, likes, comments, for example 0 likes and 1 comment on 唱歌.
        shows("小雨|唱歌|0|1");
        // 跑步 belongs to another category, shown below under 生活, so it must not appear on the first
        // page.
        assertFalse(screen(), screen().contains("跑步"));
        // Posted after the first load, so only the refresh request can show it.
        post("3", "100005", "1", "跳舞");
        pull(view(R.id.refreshLayout), true);
        shows("可可|跳舞");
        app.tapText("生活");
        settle();
        shows("大海|跑步");
    }

    @Test
    public void theVideoTabLoadsMoreBelowItsRowsAndStartsAgainOnReturn() throws Exception {
        // Forty newer videos of 可可 make two pages of the first category before 唱歌.
        for (int i = 10; i < 50; i++) post(String.valueOf(i), "100005", "1", "视频" + i);
        start();
        tab(R.id.rbt_three);
        shows("视频49");
        RecyclerView list = (RecyclerView) view(R.id.moments_rv);
        // Row 19 is the last of a 20-row first page; scrolling there puts the list at its end
        // before the upward pull.
        list.scrollToPosition(19);
        app.idle(100);
        pull(view(R.id.refreshLayout), false);
        // Loading more adds the next page below the first.
        until(() -> list.getAdapter().getItemCount() == 40);
        assertEquals(40, list.getAdapter().getItemCount());
        // I leave the app and come back: the list starts again at its first page.
        android.app.Instrumentation phone = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(home);
        phone.callActivityOnStop(home);
        phone.callActivityOnRestart(home);
        phone.callActivityOnStart(home);
        phone.callActivityOnResume(home);
        settle();
        // Back to 20 rows: the resume reloaded the first page in place of the 40 loaded rows.
        until(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        shows("视频49");
    }

    @Test
    public void theVideoTabIsMadeAnewWithAFollowOnItsWay() throws Exception {
        // Category 2, so 跳舞 shows only on the page that asks for that category.
        post("3", "100005", "2", "跳舞");
        start();
        tab(R.id.rbt_three);
        shows("小雨|唱歌|0|1");
        // I follow 小雨 and turn the phone before the reply comes: it is told, and the new screen lists the categories.
        View row = Driver.find(app.root(), "唱歌");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.findViewById(R.id.iv_follow).performClick();
        // The activity is recreated right after the click, with no idle between, so the follow
        // reply arrives after the old screen is gone; the toast and backend check show it still
        // took effect.
        home = (MainActivity) app.recreate();
        settle();
        toast("关注成功");
        assertTrue(follows("100003", "100001"));
        // Each of its pages asked for its own category: none comes up empty.
        shows("小雨|唱歌");
        shows("可可|跳舞");
        app.idle(500);
        // The wait lets any late page finish, so an empty-state text from a page that asked for
        // the wrong category would be caught.
        assertFalse(screen(), screen().contains("暂无数据"));
    }

    @Test
    public void aVideoPageLikesFollowsAndOpensTheProfileAndThePlayer() throws Exception {
        start();
        tab(R.id.rbt_three);
        shows("小雨|唱歌|0|1");
        // The like toggles the third text from 0 to 1 and records the liker's uid as a string in
        // the backend's loves array.
        tapInRow("唱歌", R.id.btn_dianzan);
        shows("小雨|唱歌|1|1");
        assertEquals("[\"100003\"]", video("1").get("loves").toString());
        tapInRow("唱歌", R.id.btn_dianzan);
        shows("小雨|唱歌|0|1");
        tapInRow("唱歌", R.id.iv_follow);
        toast("关注成功");
        assertTrue(follows("100003", "100001"));
        tapInRow("唱歌", R.id.iv_follow);
        toast("取消关注成功");
        assertFalse(follows("100003", "100001"));
        tapInRow("唱歌", R.id.iv_head);
        Intent profile = opened();
        assertEquals(VestPersonDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("square_to_uid"));
        tapInRow("唱歌", R.id.ll_video_contain);
        Intent player = opened();
        assertEquals(CommentVideoActivity.class.getName(), player.getComponent().getClassName());
        // Both extras carry "1": the video tapped has id 1.
        assertEquals("1", player.getStringExtra("position_tag"));
        assertEquals("1", player.getStringExtra("ID"));
    }

    /** From the video tab to the player, opened at this video, the last of the first category. */
    private Activity player(String title) throws Exception {
        // Scrolls to the last loaded row before searching, so the title must be the last video of
        // the first page. The final wait lets the player's pager lay that page out.
        start();
        tab(R.id.rbt_three);
        RecyclerView list = (RecyclerView) view(R.id.moments_rv);
        until(() -> list.getAdapter().getItemCount() > 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shows(title);
        tapInRow(title, R.id.ll_video_contain);
        Activity player = app.follow(3000);
        assertTrue(player instanceof CommentVideoActivity);
        settle();
        until(() -> page(title) != null);
        return player;
    }

    /** The player's page that shows this title. */
    private View page(String title) {
        // Returns null while the title is not laid out, which is what the caller's wait polls for.
        View v = Driver.find(app.current.findViewById(R.id.recycler_list), title);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private static boolean playing(View page) {
        // The playing state comes from the page's TextureVideoView.
        return ((com.tornenex.iol.view.TextureVideoView) page.findViewById(R.id.texture_view)).isPlaying();
    }

    @Test
    public void thePlayerOpensAtTheVideoSwipesPausesAndPlaysLikesAndFollows() throws Exception {
        post("3", "100005", "1", "跳舞");
        // I like and follow the newer video's author, not this one's.
        video("3").add("loves", new com.google.gson.JsonArray());
        video("3").getAsJsonArray("loves").add("100003");
        user("100003").add("follows", new com.google.gson.JsonArray());
        user("100003").getAsJsonArray("follows").add("100005");
        for (String id : new String[]{"1", "3"}) {
            // Each URL gets ShadowMediaPlayer info of 5000 ms, so Robolectric's MediaPlayer can
            // prepare and play it.
            video(id).addProperty("video_url", "http://oss.example/" + id + ".mp4");
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://oss.example/" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        }
        Activity player = player("唱歌");
        // It opens at the tapped video, the second of its page: a tap plays it, another pauses it.
        View page = page("唱歌");
        // A page fills the screen, its controls inside it.
        assertEquals(player.findViewById(android.R.id.content).getHeight(), page.getHeight());
        // Every control must sit inside the screen, not just exist in the page.
        for (int id : new int[]{R.id.img_thumb, R.id.head_img, R.id.exmine_iv_love, R.id.exmine_iv_more}) {
            assertTrue(Driver.onScreen(page.findViewById(id)));
        }
        assertTrue(Driver.onScreen(player.findViewById(R.id.iv_close)));
        Driver.assertReadable(page, R.id.tv_name, R.id.tv_title, R.id.tv_love, R.id.tv_comments);
        page.findViewById(R.id.img_thumb).performClick();
        until(() -> playing(page));
        assertTrue(playing(page));
        page.findViewById(R.id.img_thumb).performClick();
        until(() -> !playing(page));
        assertFalse(playing(page));
        page.findViewById(R.id.tv_love).performClick();
        // Two waits: first for the backend to record the like, then for the text to show it. The
        // page is looked up afresh each time, since the pager can bind a new view.
        until(() -> video("1").has("loves") && video("1").getAsJsonArray("loves").size() == 1);
        until(() -> "1".equals(((TextView) page("唱歌").findViewById(R.id.tv_love)).getText().toString()));
        assertEquals("1", ((TextView) page("唱歌").findViewById(R.id.tv_love)).getText().toString());
        page("唱歌").findViewById(R.id.iv_exmine_follow).performClick();
        toast("关注成功");
        assertTrue(follows("100003", "100001"));
        page("唱歌").findViewById(R.id.iv_exmine_follow).performClick();
        toast("取消关注成功");
        assertFalse(follows("100003", "100001"));
        // A swipe back goes to the newer video, which plays on a tap.
        RecyclerView pager = player.findViewById(R.id.recycler_list);
        // scrollBy moves the pager off its snapped page, and the negative fling then pages back to
        // the earlier item. The wait wants its top at 0, that is, fully snapped.
        pager.scrollBy(0, -200);
        pager.fling(0, -8000);
        until(() -> page("跳舞") != null && page("跳舞").getTop() == 0);
        app.idle(500);
        View first = page("跳舞");
        first.findViewById(R.id.img_thumb).performClick();
        until(() -> playing(first));
        assertTrue(playing(first));
        // Closing finishes the player activity.
        app.tap(R.id.iv_close);
        assertTrue(player.isFinishing());
    }

    @Test
    public void thePlayersCommentSheetListsAndPostsUpTo160Bytes() throws Exception {
        Activity player = player("唱歌");
        page("唱歌").findViewById(R.id.tv_comments).performClick();
        app.idle(300);
        // The comment sheet is a DialogFragment found by the tag ""; its dialog window's decor
        // view is searched because the sheet is not in the activity's view tree.
        View sheet = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) player)
                .getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        until(() -> String.join("|", Driver.texts(sheet)).contains("大海|好听"));
        assertTrue(String.join("|", Driver.texts(sheet)), String.join("|", Driver.texts(sheet)).contains("大海|好听"));
        Driver.assertInside(sheet, R.id.tv_close, R.id.rl_contain);
        assertTrue(Driver.readable(sheet.findViewById(R.id.tv_close)));
        // Tapping the bottom bar brings up the input before typing.
        app.tap(R.id.rl_contain);
        // 54 Chinese characters are 162 bytes: refused as too long.
        app.type(R.id.et_input_message, new String(new char[54]).replace("\0", "好"));
        // Too long is refused by a toast, with nothing posted.
        app.tap(R.id.confrim_btn);
        toast("评论内容过长");
        app.type(R.id.et_input_message, "太好听了");
        app.tap(R.id.confrim_btn);
        until(() -> String.join("|", Driver.texts(sheet)).contains("阿杰|太好听了"));
        // 2 is the seeded comment plus the new one.
        assertEquals(2, video("1").getAsJsonArray("comments").size());
        assertTrue(String.join("|", Driver.texts(sheet)).contains("阿杰|太好听了"));
        until(() -> "2".equals(((TextView) page("唱歌").findViewById(R.id.tv_comments)).getText().toString()));
        assertEquals("2", ((TextView) page("唱歌").findViewById(R.id.tv_comments)).getText().toString());
    }

    @Test
    public void thePlayerOpensTheAuthorAndItsMoreSheetBlocksOrReportsThem() throws Exception {
        Activity player = player("唱歌");
        page("唱歌").findViewById(R.id.head_img).performClick();
        Intent profile = opened();
        assertEquals(VestPersonDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("100001", profile.getStringExtra("square_to_uid"));
        // The more sheet reuses tv_send_photo for blocking and tv_send_video for reporting.
        page("唱歌").findViewById(R.id.exmine_iv_more).performClick();
        app.idle(300);
        shows("举报|拉黑|取消");
        Driver.assertInside(app.root(), R.id.tv_send_video, R.id.tv_send_photo, R.id.tv_cancel);
        assertTrue(Driver.readable(app.root().findViewById(R.id.tv_send_photo)));
        app.tap(R.id.tv_send_photo);
        toast("已拉黑");
        // A block is checked on the backend: user 100003's black array holds 100001.
        assertTrue(user("100003").getAsJsonArray("black").contains(new com.google.gson.JsonPrimitive("100001")));
        page("唱歌").findViewById(R.id.exmine_iv_more).performClick();
        app.idle(300);
        app.tap(R.id.tv_send_video);
        Intent report = opened();
        assertEquals(VestComplainActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("100001", report.getStringExtra("toUid"));
        Activity complain = app.start(report);
        // Submitting before anything is filled in is refused.
        app.tap(R.id.submit_btn);
        toast("请输入内容");
        // A reason is checked and text typed; the accepted complaint finishes the activity.
        app.tap(R.id.kite_cb);
        app.type(R.id.input_edt, "骗钱");
        app.tap(R.id.submit_btn);
        toast("投诉成功");
        assertTrue(complain.isFinishing());
    }

    @Test
    public void aPickedVideoGetsACoverAndIsPublished() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The gallery entries are made after the storage permissions are granted, and their file
        // paths are kept for the checks below.
        String picked = Gallery.putVideo("VID_1.mp4", 5).getPath();
        String cover = Gallery.putImage("IMG_1.jpg", 600, 400, 0x3366CC).getPath();
        // Through the phone login, which saves the server's config with its object storage.
        UserPrefs.getInstance().putBoolean("auto_login", false);
        // With auto_login off and no uid the launch ends on the phone login, which the assert
        // below checks.
        UserPrefs.getInstance().putString("user_uid", "");
        AppPrefs.getInstance().putBoolean("is_first", false);
        app.launch();
        assertTrue(app.follow(10000) instanceof com.tornenex.majiabao.login.activity.VestLoginPhoneActivity);
        app.type(R.id.edt_phone_number, "13800000003");
        app.tap(R.id.tv_getCode);
        // Waits until the backend has issued a code for the number and the request's dialog has
        // closed, then types that code.
        until(() -> app.backend.smsCodes.containsKey("13800000003") && app.dialog() == null);
        app.type(R.id.inputcode_editlinear, app.backend.smsCodes.get("13800000003"));
        home = (MainActivity) app.follow(10000);
        settle();
        tab(R.id.rbt_three);
        shows("唱歌");
        app.tap(R.id.iv_personal_data);
        shows("发布视频");
        assertFalse(screen(), screen().contains("发送"));
        app.tap(R.id.tv_send_video);
        app.pick(0);
        // The cover screen opens on the picked video; its answer is the chosen frame, which is uploaded.
        Intent choose = opened();
        assertEquals(com.tornenex.iol.activity.VideoCoverActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(picked, choose.getStringExtra("url"));
        // receiveResult hands home the cover screen's answer by hand: RESULT_OK with the cover
        // image path and a frame time of 5000 ms.
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("url", cover).putExtra("time", 5000));
        Activity add = app.follow(10000);
        assertTrue(add instanceof AddVideoActivity);
        // video_cober_url is the extra as the app spells it. Its object must already be on the
        // backend, so the cover was uploaded before AddVideoActivity opened.
        String coverUrl = add.getIntent().getStringExtra("video_cober_url");
        assertNotNull(coverUrl, app.backend.object(coverUrl));
        app.type(R.id.circle_edt, "新视频");
        // 新视频 is three characters, hence "3/100".
        assertEquals("3/100", ((TextView) add.findViewById(R.id.tv_maxlength)).getText().toString());
        app.tap(R.id.iv_fabu);
        toast("发布成功");
        assertTrue(add.isFinishing());
        // The backend appends new videos, so the published one is last.
        JsonObject published = app.backend.videos.get(app.backend.videos.size() - 1).getAsJsonObject();
        assertEquals("100003|新视频|" + coverUrl, published.get("uid").getAsString() + "|" + published.get("title").getAsString()
                + "|" + published.get("video_cover").getAsString());
        assertNotNull(app.backend.object(published.get("video_url").getAsString()));
        // The video tab is told, and its first page shows the new video.
        until(() -> Driver.find(home.getWindow().getDecorView(), "新视频") != null);
        assertNotNull(Driver.find(home.getWindow().getDecorView(), "新视频"));
    }

    // Mine and profiles

    @Test
    public void aProfileShowsTheUserAndTheirVideosFollowsAndOpensAChat() throws Exception {
        // A known URL on video 0, which belongs to 100001, lets the player intent be checked
        // below.
        app.backend.videos.get(0).getAsJsonObject().addProperty("video_url", "http://127.0.0.1/v1.mp4");
        start();
        tab(R.id.rbt_two);
        view(com.tornenex.majiabao.nearby.R.id.img_photo_one).performClick();
        Activity profile = app.follow(3000);
        assertTrue(profile instanceof VestPersonDataActivity);
        settle();
        shows("小雨");
        RecyclerView videos = (RecyclerView) profile.findViewById(com.tornenex.majiabao.nearby.R.id.recycler_view);
        until(() -> videos.getChildCount() > 0);
        // 100001 has exactly one video in the seeded data.
        assertEquals(1, videos.getChildCount());
        videos.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1/v1.mp4", opened().getStringExtra("video_select_url"));
        app.tap(com.tornenex.majiabao.nearby.R.id.iv_follow_status);
        toast("关注成功");
        assertTrue(follows("100003", "100001"));
        app.tap(com.tornenex.majiabao.nearby.R.id.iv_follow_status);
        toast("取消关注成功");
        assertFalse(follows("100003", "100001"));
        app.tap(com.tornenex.majiabao.nearby.R.id.iv_chat);
        Intent chat = opened();
        assertEquals(VestFriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("100001", chat.getStringExtra("toUid"));
        assertEquals("小雨", chat.getStringExtra("to_nickname"));
    }

    @Test
    public void theMineTabShowsMeAndOpensMyScreens() throws Exception {
        // One follow of 100003 and one fan, 100005, make both counts read 1; giving video 0 to
        // 100003 fills the mine list.
        user("100003").add("follows", new com.google.gson.JsonArray());
        user("100003").getAsJsonArray("follows").add("100001");
        user("100005").add("follows", new com.google.gson.JsonArray());
        user("100005").getAsJsonArray("follows").add("100003");
        app.backend.videos.get(0).getAsJsonObject().addProperty("uid", "100003");
        app.backend.videos.get(0).getAsJsonObject().addProperty("video_url", "http://127.0.0.1/v1.mp4");
        start();
        tab(R.id.rbt_five);
        shows("阿杰");
        RecyclerView videos = (RecyclerView) view(com.tornenex.majiabao.mine.R.id.recycler_view);
        until(() -> videos.getChildCount() > 0);
        videos.getChildAt(0).performClick();
        Intent play = opened();
        assertEquals(com.tornenex.iol.activity.AddPlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v1.mp4", play.getStringExtra("video_select_url"));
        assertEquals("1", ((TextView) view(com.tornenex.majiabao.mine.R.id.tv_follow_count)).getText().toString());
        assertEquals("1", ((TextView) view(com.tornenex.majiabao.mine.R.id.tv_fans_count)).getText().toString());
        view(com.tornenex.majiabao.mine.R.id.iv_settings).performClick();
        assertEquals(SettingActivity.class.getName(), opened().getComponent().getClassName());
        view(com.tornenex.majiabao.mine.R.id.madify_name_tv).performClick();
        assertEquals(EditPersonDataActivity.class.getName(), opened().getComponent().getClassName());
        // The follow list shows 100001, and the fans tab shows 100005 alone.
        view(com.tornenex.majiabao.mine.R.id.ll_follow_contain).performClick();
        Activity fans = app.follow(3000);
        assertTrue(fans instanceof FansAndFollowActivity);
        shows("小雨");
        app.tap(com.tornenex.majiabao.mine.R.id.tv_fans);
        shows("可可");
        assertFalse(screen(), screen().contains("小雨"));
    }
}
