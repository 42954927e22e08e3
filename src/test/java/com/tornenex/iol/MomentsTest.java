/*
 * Covers moments, their details, the short-video grid and pager, the composers and the mine tab's
 * moment lists, for seed users signed in through UserPrefs. Each case checks both the screen and
 * the backend's JSON state: moments, videos, users, config, calls and uploaded objects. The
 * helpers build on each other. home signs in and launches, moments adds the entertainment tab, and
 * detail, videos and cityVideo open deeper screens. row, moment, video and page find list rows by
 * text and retry while replies arrive, and eventually reruns an assertion with idle() between
 * tries. Backend state is changed before launch, so the first requests already see it. tearDown
 * resets two static flags that single tests set.
 */
package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornenex.iol.activity.ComplainActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.view.TextureVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;

/** Moments and short videos, as a signed-in man (seed user 100003, 阿杰) uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentsTest {
    private Driver app;

    @Before
    public void setUp() throws Throwable {
        // Nothing is launched here: tests first change backend or preference state that the launch
        // must see, then call home or one of the helpers built on it.
        app = new Driver();
    }

    @After
    public void tearDown() throws Throwable {
        // The paused choreographer and the player's Wi-Fi-tip flag are static, so they are reset
        // here. Otherwise they would carry over into the next test run in the same process.
        app.stop();
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
    }

    /** Starts the app signed in as uid (token seed-token-N): it goes to the home screen. */
    private void home(String uid) throws Throwable {
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        UserPrefs.getInstance().putString("user_uid", uid);
        // The token is derived from the uid by dropping its first five characters: "100003" gives
        // "3" and so "seed-token-3", the same token HomeTest uses for that user.
        UserPrefs.getInstance().putString("user_token", "seed-token-" + uid.substring(5));
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.launch();
        // follow(10000) returns the activity that ends up current; the launch must land on
        // MainActivity for a signed-in user.
        assertTrue(app.follow(10000) instanceof MainActivity);
        app.idle(1000);
    }

    /** Opens the entertainment tab as uid. */
    private void moments(String uid) throws Throwable {
        home(uid);
        app.tap(R.id.entertainment_rb);
        app.idle(1000);
    }

    private String screen() {
        return String.join("|", app.texts());
    }

    /** The row of a list whose TextView textId reads text. */
    private View row(int listId, int textId, String text) throws Throwable {
        // Up to 50 tries, 100 ms apart, about 5 s in all. The list is looked up again on each try,
        // because it may not exist yet (hence the null check) or may have been rebuilt by a
        // reload. Only attached children are searched, so a row must be laid out on screen; tests
        // scroll first where needed.
        for (int tries = 0; tries < 50; tries++, app.idle(100)) {
            RecyclerView list = app.root().findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View v = list.getChildAt(i);
                TextView t = v.findViewById(textId);
                // The text must equal the whole TextView text, not just occur in it.
                if (t != null && text.equals(t.getText().toString())) return v;
            }
        }
        throw new AssertionError("no row " + text + " in " + screen());
    }

    private View moment(String content) throws Throwable {
        return row(R.id.moments_rv, R.id.tv_content, content);
    }

    /**
     * The click goes straight to the child view inside the row. The half second after it lets the
     * request the click starts get its reply.
     */
    private void tap(View row, int id) throws Throwable {
        row.findViewById(id).performClick();
        app.idle(500);
    }

    /** Runs the check until it passes, letting the app run between tries (at most 5 s), as the replies come. */
    private void eventually(ThrowingRunnable check) throws Throwable {
        // Runs at most 51 times: the failure from the try with i == 50 is rethrown, so the wait
        // between tries is at most 50 × 100 ms = 5 s.
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (Throwable e) {
                if (i == 50) throw e;
                app.idle(100);
            }
        }
    }

    /** Pulls a refresh layout down (refresh) or up (load more) and lets it go. */
    private void pull(int layoutId, boolean down) throws Throwable {
        View v = app.root().findViewById(layoutId);
        long t = SystemClock.uptimeMillis();
        // Drags from the view's centre by 400 px, down for refresh and up (negative) for load
        // more. The four moves step a quarter each: for down, y+100, y+200, y+300 and y+400, 10 ms
        // apart, then release at +50 ms.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = down ? 400 : -400;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y + dy, 0));
        // The spinner springs out, the reply comes, the layout holds it for a second and springs back.
        app.idle(2000);
    }

    /**
     * Linear search by the "id" string; null when no item has it, which tests use to see that a
     * deletion reached the backend. Every item searched must carry an "id" field.
     */
    private JsonObject stored(com.google.gson.JsonArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return items.get(i).getAsJsonObject();
        }
        return null;
    }

    /** Adds a moment by uid to the stand-in's state. */
    private JsonObject post(String uid, String content) {
        JsonObject m = new JsonObject();
        // The id is derived from the list size before adding, so a list of 4 moments gives "14".
        // Each post grows the list, so consecutive posts get distinct ids.
        m.addProperty("id", String.valueOf(app.backend.moments.size() + 10));
        m.addProperty("uid", uid);
        m.addProperty("content", content);
        m.addProperty("is_interaction", "0");
        m.add("imgs", new JsonArray());
        // Seconds since the epoch, stored as a string like the other fields.
        m.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        app.backend.moments.add(m);
        // Returns the object held in the backend list, so a caller can still add fields such as
        // imgs or video_url before the app asks for it.
        return m;
    }

    @Test
    public void theFeedRefreshesAndLoadsTheNextPageByCursor() throws Throwable {
        moments("100003");
        // Twenty-two new moments on top of the seeded ones make more than one page of 20, so both
        // the first page and a second page can be checked.
        for (int i = 1; i <= 22; i++) post("100001", "第" + i + "条");
        pull(R.id.refreshLayout, true);
        RecyclerView list = app.root().findViewById(R.id.moments_rv);
        eventually(() -> assertEquals(20, list.getAdapter().getItemCount()));
        eventually(() -> assertTrue(screen(), screen().contains("第22条")));
        // Scrolling to position 19, the last row of the first page, puts the list at its end so
        // the upward pull asks for the next page.
        list.scrollToPosition(19);
        app.idle(200);
        pull(R.id.refreshLayout, false);
        // Once the next page is appended the adapter holds every moment the backend has, so all
        // the rest came in that load.
        eventually(() -> assertEquals(app.backend.moments.size(), list.getAdapter().getItemCount()));

        // Deleting my own moment there reloads the first page instead of appending after the last.
        list.scrollToPosition(24);
        tap(moment("今天跑了十公里"), R.id.lnly_report);
        app.tap(R.id.tv_del);
        app.tap(R.id.tv_config);
        eventually(() -> assertNull(stored(app.backend.moments, "2")));
        // After the deletion the adapter holds 20 items again, not one fewer than before, which
        // shows the first page was reloaded.
        eventually(() -> assertEquals(20, list.getAdapter().getItemCount()));
        assertFalse(screen(), screen().contains("今天跑了十公里"));
    }

    @Test
    public void aLikeAndAnUnlikeCountOnTheServer() throws Throwable {
        moments("100003");
        tap(moment("新学了一首歌"), R.id.tv_love);
        // The row is fetched again inside the check, because a refreshed list may rebind or
        // replace the view first found.
        eventually(() -> assertEquals("1", ((TextView) moment("新学了一首歌").findViewById(R.id.tv_love)).getText().toString()));
        // "loves" is a JSON array of uids; toString gives its compact form, so one like by 100003
        // reads ["100003"].
        eventually(() -> assertEquals("[\"100003\"]", stored(app.backend.moments, "3").get("loves").toString()));
        tap(moment("新学了一首歌"), R.id.tv_love);
        eventually(() -> assertEquals("0", ((TextView) moment("新学了一首歌").findViewById(R.id.tv_love)).getText().toString()));
        eventually(() -> assertEquals("[]", stored(app.backend.moments, "3").get("loves").toString()));
    }

    @Test
    public void aCommentFromTheBottomPopupShowsInItsRow() throws Throwable {
        moments("100003");
        tap(moment("新学了一首歌"), R.id.tv_comments);
        app.type(R.id.et_input, "唱得真好");
        app.tap(R.id.tv_send);
        app.idle(500);
        // The comment popup must close once the comment is sent.
        eventually(() -> assertNull(app.dialog()));
        eventually(() -> assertEquals("唱得真好", stored(app.backend.moments, "3").getAsJsonArray("comment").get(0).getAsJsonObject().get("content").getAsString()));
        String row = String.join("|", texts(moment("新学了一首歌")));
        eventually(() -> assertTrue(row, row.contains("唱得真好") && row.contains("|1|")));
    }

    /**
     * Collects texts depth first, each TextView before the views under it and children in child
     * order, so the result follows the layout order of the view tree.
     */
    private java.util.List<String> texts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    @Test
    public void aRowOpensTheMomentsDetail() throws Throwable {
        moments("100003");
        moment("新学了一首歌").performClick();
        app.follow(1000);
        // The activity is compared by simple class name as a string.
        eventually(() -> assertEquals("MommentDetailActivity", app.current.getClass().getSimpleName()));
        eventually(() -> assertTrue(screen(), screen().contains("小雨") && screen().contains("新学了一首歌")));
    }

    @Test
    public void theAvatarOpensTheProfileOfAWomanButNotMineOrAnotherMans() throws Throwable {
        // Posted before launch, so the first feed request already includes this moment by 100006.
        post("100006", "周末去爬山");
        moments("100003");
        tap(moment("周末去爬山"), R.id.iv_head);
        tap(moment("今天跑了十公里"), R.id.iv_head);
        // getNextStartedActivity removes what it returns from the queue, so this one null covers
        // both taps above: neither 100006's avatar nor the user's own started anything.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(moment("新学了一首歌"), R.id.iv_head);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        // The profile is opened for the poster's uid, 100001.
        assertEquals("100001", next.getStringExtra("toUid"));
    }

    @Test
    public void myOwnMomentIsDeletedAfterTheConfirm() throws Throwable {
        moments("100003");
        tap(moment("今天跑了十公里"), R.id.lnly_report);
        app.tap(R.id.tv_del);
        // The delete asks for confirmation before any request, so the confirmation text shows
        // first.
        eventually(() -> assertTrue(screen(), screen().contains("要删除这个动态吗？")));
        app.tap(R.id.tv_config);
        app.idle(500);
        eventually(() -> assertNull(stored(app.backend.moments, "2")));
        eventually(() -> assertFalse(screen(), screen().contains("今天跑了十公里")));
    }

    @Test
    public void anotherOnesMomentIsReportedOrTheirMomentsBlacklisted() throws Throwable {
        moments("100003");
        tap(moment("新学了一首歌"), R.id.lnly_report);
        app.tap(R.id.tv_report);
        // The report opens ComplainActivity directly; the intent carries the poster's uid in
        // "toUid".
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("toUid"));
        tap(moment("新学了一首歌"), R.id.lnly_report);
        app.tap(R.id.tv_black);
        eventually(() -> assertTrue(screen(), screen().contains("确定要将Ta加入黑名单吗？")));
        app.tap(R.id.tv_config);
        app.idle(500);
        // Blacklisting writes the poster's uid into the signed-in user's "black" array, and their
        // moments leave the feed.
        eventually(() -> assertEquals("[\"100001\"]", app.backend.users.get("100003").get("black").toString()));
        eventually(() -> assertFalse(screen(), screen().contains("新学了一首歌")));
    }

    @Test
    public void theFirstMomentGuideOpensTheComposerOrCloses() throws Throwable {
        // 大海 (100006) has posted nothing yet.
        moments("100006");
        // User 100006 has no moments, so the guide shows its two lines in the feed.
        eventually(() -> assertTrue(screen(), screen().contains("发布第一条动态|让更多人认识你")));
        app.tap(R.id.mg_iv_close);
        eventually(() -> assertFalse(screen(), screen().contains("发布第一条动态")));
        // Relaunching through moments() checks that closing the guide keeps it closed on a later
        // launch.
        moments("100006");
        eventually(() -> assertFalse(screen(), screen().contains("发布第一条动态")));
        // Writing "0" under is_show_moment_guide brings the guide back on the next launch, as the
        // tap on its button below needs.
        AppPrefs.getInstance().put("is_show_moment_guide", "0");
        moments("100006");
        app.tap(R.id.mg_iv_go_moment);
        assertEquals("AddMomentActivity", app.follow(1000).getClass().getSimpleName());
    }

    /** Opens the detail of a moment from the feed. */
    private void detail(String content) throws Throwable {
        // The moment must be among the rows the feed shows after launch for moment() to find it.
        moments("100003");
        moment(content).performClick();
        app.follow(1000);
    }

    private String text(int id) {
        // Looks in app.root() and casts, so the id must name a TextView on the current screen.
        return ((TextView) app.root().findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheMomentInFullAndCountsTheView() throws Throwable {
        detail("西湖边散步");
        // The poster's name and age, then the moment's text, and a relative time that ends in "天前"
        // for a moment days old.
        eventually(() -> assertTrue(screen(), screen().contains("晴天|25|") && screen().contains("西湖边散步") && screen().contains("天前")));
        eventually(() -> assertEquals("评论 2", text(R.id.tv_comments)));
        eventually(() -> assertEquals("点赞 1", text(R.id.tv_love)));
        eventually(() -> assertTrue(screen(), screen().contains("阿杰:|好美|大海:|我也去过")));
        // Opening the detail once raises the moment's "show_num" to "1" in the backend.
        eventually(() -> assertEquals("1", stored(app.backend.moments, "1").get("show_num").getAsString()));
    }

    @Test
    public void theDetailLikesAndUnlikes() throws Throwable {
        detail("西湖边散步");
        // User 100003 already likes this seeded moment (the count reads "点赞 1"), so the first tap
        // unlikes it and the second likes it again.
        app.tap(R.id.tv_love);
        eventually(() -> assertEquals("点赞 0", text(R.id.tv_love)));
        eventually(() -> assertEquals("[]", stored(app.backend.moments, "1").get("loves").toString()));
        app.tap(R.id.tv_love);
        eventually(() -> assertEquals("点赞 1", text(R.id.tv_love)));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onTheDefaultScreenTheDetailListsEveryCommentAndScrollsToTheLast() throws Throwable {
        moments("100003");
        ((RecyclerView) app.root().findViewById(R.id.moments_rv)).scrollToPosition(2);
        moment("西湖边散步").performClick();
        app.follow(1000);
        RecyclerView comments = app.current.findViewById(R.id.comments_rv);
        eventually(() -> assertEquals(2, comments.getChildCount()));
        // The second comment row must be reachable on this small screen, not hidden below the
        // fold.
        assertTrue(app.reachable(comments.getChildAt(1)));
    }

    @Test
    public void aCommentAndAReplyToACommenterShowInTheDetail() throws Throwable {
        detail("西湖边散步");
        app.tap(R.id.tv_comments);
        app.type(R.id.et_input, "下次一起");
        app.tap(R.id.tv_send);
        eventually(() -> assertEquals("评论 3", text(R.id.tv_comments)));
        // 大海's name opens a reply to him; my own opens nothing.
        row(R.id.comments_rv, R.id.tv_content, "好美").findViewById(R.id.tv_name).performClick();
        eventually(() -> assertNull(app.dialog()));
        row(R.id.comments_rv, R.id.tv_content, "我也去过").findViewById(R.id.tv_name).performClick();
        eventually(() -> assertEquals("回复 大海", ((TextView) app.root().findViewById(R.id.et_input)).getHint().toString()));
        app.type(R.id.et_input, "好啊");
        app.tap(R.id.tv_send);
        eventually(() -> assertTrue(screen(), screen().contains("阿杰:|下次一起|阿杰 回复 大海:|好啊")));
        JsonArray comments = stored(app.backend.moments, "1").getAsJsonArray("comment");
        // Index 3 is the reply: two seeded comments, then the comment sent above, then this one.
        // Its "to_uid" is the commenter replied to, 100006.
        eventually(() -> assertEquals("100006", comments.get(3).getAsJsonObject().get("to_uid").getAsString()));
    }

    @Test
    public void theCommentListExpandsAndCollapsesToTwoRows() throws Throwable {
        detail("西湖边散步");
        app.tap(R.id.tv_comments);
        app.type(R.id.et_input, "下次一起");
        app.tap(R.id.tv_send);
        RecyclerView comments = app.current.findViewById(R.id.comments_rv);
        // With three comments, "展开" shows all three and "收起" cuts the list back to two items.
        app.tap(R.id.rl_open_close);
        eventually(() -> assertEquals("收起", text(R.id.tv_open_close)));
        eventually(() -> assertEquals(3, comments.getAdapter().getItemCount()));
        app.tap(R.id.rl_open_close);
        eventually(() -> assertEquals("展开", text(R.id.tv_open_close)));
        eventually(() -> assertEquals(2, comments.getAdapter().getItemCount()));
    }

    @Test
    public void theDetailsPicturesOpenInTheSwipingPhotoViewer() throws Throwable {
        JsonArray imgs = new JsonArray();
        imgs.add("http://oss.example/a.jpg");
        imgs.add("http://oss.example/b.jpg");
        // Replacing "imgs" on the returned object changes the moment the backend serves, since
        // post returns the object in its list.
        post("100001", "两张照片").add("imgs", imgs);
        detail("两张照片");
        ((RecyclerView) app.current.findViewById(R.id.image_rv)).getChildAt(1).performClick();
        app.follow(1000);
        eventually(() -> assertEquals("PhotoSquareActivity", app.current.getClass().getSimpleName()));
        eventually(() -> assertEquals("2/2", text(R.id.title_tv)));
        ((ViewPager) app.current.findViewById(R.id.photo_view_pager)).setCurrentItem(0);
        eventually(() -> assertEquals("1/2", text(R.id.title_tv)));
        app.tap(R.id.back_img);
        eventually(() -> assertTrue(app.current.isFinishing()));
    }

    /** Lets the stand-in's video URL play in the player (a 5 s clip). */
    private void playable(String url) {
        // MediaInfo(5000, 0) gives the clip a 5000 ms duration and no preparation delay, so the
        // shadow player has a known clip for this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private boolean playing() {
        // Looks for the first texture_view under the current activity's recycler_view and asks
        // whether it is playing.
        return ((TextureVideoView) app.current.findViewById(R.id.recycler_view).findViewById(R.id.texture_view)).isPlaying();
    }

    /** A tap on the player's page plays, another pauses; back closes it. */
    private void playsPausesAndCloses() throws Throwable {
        // The same thumbnail view toggles: the first tap starts playback, the second pauses it.
        app.tap(R.id.img_thumb);
        eventually(() -> assertTrue(playing()));
        app.tap(R.id.img_thumb);
        eventually(() -> assertFalse(playing()));
        app.tap(R.id.rl_back);
        eventually(() -> assertTrue(app.current.isFinishing()));
    }

    @Test
    public void theDetailsVideoPlaysAndPausesInThePlayer() throws Throwable {
        JsonObject video = post("100001", "一段视频");
        video.addProperty("video_url", "http://oss.example/v.mp4");
        video.addProperty("video_cover_url", "http://oss.example/v.jpg");
        playable("http://oss.example/v.mp4");
        detail("一段视频");
        ((RecyclerView) app.current.findViewById(R.id.image_rv)).getChildAt(0).performClick();
        app.follow(1000);
        eventually(() -> assertEquals("VideoPlayActivity", app.current.getClass().getSimpleName()));
        playsPausesAndCloses();
    }

    @Test
    public void theDetailsAvatarOpensThePostersProfile() throws Throwable {
        detail("新学了一首歌");
        app.tap(R.id.iv_head);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("toUid"));
    }

    @Test
    public void myOwnMomentIsDeletedFromItsDetail() throws Throwable {
        detail("今天跑了十公里");
        app.tap(R.id.lnly_report);
        app.tap(R.id.tv_del);
        app.tap(R.id.tv_config);
        app.idle(300);
        eventually(() -> assertNull(stored(app.backend.moments, "2")));
        eventually(() -> assertTrue(app.current.isFinishing()));
    }

    @Test
    public void anotherOnesMomentIsReportedOrTheyAreBlacklistedFromTheDetail() throws Throwable {
        detail("新学了一首歌");
        app.tap(R.id.lnly_report);
        app.tap(R.id.tv_report);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("toUid"));
        app.tap(R.id.lnly_report);
        app.tap(R.id.tv_black);
        app.tap(R.id.tv_config);
        app.idle(300);
        eventually(() -> assertEquals("[\"100001\"]", app.backend.users.get("100003").get("black").toString()));
        eventually(() -> assertTrue(app.current.isFinishing()));
    }

    @Test
    public void anotherOnesMomentsFromTheirProfileLikeAndOpenTheDetail() throws Throwable {
        moments("100003");
        tap(moment("新学了一首歌"), R.id.iv_head);
        app.follow(1000);
        app.idle(500);
        // follow() returns the moment list activity, which is kept so the test can come back to it
        // after opening the detail.
        app.tap(R.id.rlly_moment_title);
        android.app.Activity list = app.follow(1000);
        eventually(() -> assertEquals("小雨", text(R.id.tv_title)));
        eventually(() -> assertTrue(screen(), screen().contains("新学了一首歌") && !screen().contains("西湖边散步")));
        tap(moment("新学了一首歌"), R.id.tv_love);
        // The like is stored on moment "3" just as it is from the main feed.
        eventually(() -> assertEquals("[\"100003\"]", stored(app.backend.moments, "3").get("loves").toString()));
        eventually(() -> assertEquals("1", ((TextView) moment("新学了一首歌").findViewById(R.id.tv_love)).getText().toString()));
        moment("新学了一首歌").performClick();
        assertEquals("MommentDetailActivity", app.follow(1000).getClass().getSimpleName());
        eventually(() -> assertNull(app.dialog()));
        // Back on the list, it reloads: her moment posted meanwhile shows.
        post("100001", "又唱了一首");
        // Pausing and resuming the list through the instrumentation stands for coming back to it.
        // app.current is set back because the Driver's helpers read that field, and the resume
        // reload brings the moment posted meanwhile.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        app.current = list;
        eventually(() -> assertTrue(screen(), screen().contains("又唱了一首")));
        // The comments open the detail with the comment box up.
        tap(moment("新学了一首歌"), R.id.tv_comments);
        assertEquals("MommentDetailActivity", app.follow(1000).getClass().getSimpleName());
        // texts() reports an input's hint with a "(hint) " prefix, so this shows the empty comment
        // box is already on screen.
        eventually(() -> assertTrue(screen(), screen().contains("(hint) 说点什么…")));
    }

    /** Opens a row of the mine tab. */
    private void mine(int rowId) throws Throwable {
        // Each call relaunches as 100003, then opens the mine tab, then the given row, and waits
        // for the started screen.
        home("100003");
        app.tap(R.id.my_rb);
        app.tap(rowId);
        app.follow(1000);
        app.idle(500);
    }

    @Test
    public void myMomentsAreLikedCommentedAndDeleted() throws Throwable {
        mine(R.id.tv_mine_moment);
        eventually(() -> assertEquals("我的动态", text(R.id.tv_title)));
        eventually(() -> assertTrue(screen(), screen().contains("今天跑了十公里") && !screen().contains("新学了一首歌")));
        tap(moment("今天跑了十公里"), R.id.tv_love);
        eventually(() -> assertEquals("1", ((TextView) moment("今天跑了十公里").findViewById(R.id.tv_love)).getText().toString()));
        tap(moment("今天跑了十公里"), R.id.tv_comments);
        app.type(R.id.et_input, "加油");
        app.tap(R.id.tv_send);
        eventually(() -> assertEquals("加油", stored(app.backend.moments, "2").getAsJsonArray("comment").get(0).getAsJsonObject().get("content").getAsString()));
        // The row reads its text, then like count 1 and comment count 1, then the new comment with
        // its author.
        eventually(() -> assertTrue(screen(), screen().contains("今天跑了十公里|1|1|阿杰:|加油")));
        tap(moment("今天跑了十公里"), R.id.img_report);
        eventually(() -> assertTrue(screen(), screen().contains("删除")));
        // On the user's own moment the menu's tv_report item reads "删除" and deletes without a
        // further confirm.
        app.tap(R.id.tv_report);
        app.idle(300);
        eventually(() -> assertNull(stored(app.backend.moments, "2")));
        // With the only own moment gone, the list shows its empty text.
        eventually(() -> assertTrue(screen(), screen().contains("暂无动态")));
    }

    @Test
    public void theMomentsILikedAreReportedOrUnliked() throws Throwable {
        mine(R.id.tv_mine_like_moment);
        eventually(() -> assertEquals("喜欢的动态", text(R.id.tv_title)));
        // The liked list holds only moments 100003 likes: the seeded one by 100002, not the user's
        // own.
        eventually(() -> assertTrue(screen(), screen().contains("西湖边散步") && !screen().contains("今天跑了十公里")));
        tap(moment("西湖边散步"), R.id.img_report);
        eventually(() -> assertTrue(screen(), screen().contains("举报")));
        app.tap(R.id.tv_report);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), next.getComponent().getClassName());
        // Here the menu reports: the complaint is filed against the poster, 100002.
        assertEquals("100002", next.getStringExtra("toUid"));
        tap(moment("西湖边散步"), R.id.tv_love);
        eventually(() -> assertEquals("[]", stored(app.backend.moments, "1").get("loves").toString()));
        // Unliking removes the moment from this list, which then shows its empty text.
        eventually(() -> assertTrue(screen(), screen().contains("暂无喜欢的动态")));
    }

    /** Clicks the row of a list that shows text. */
    private void click(int listId, String text) throws Throwable {
        click(app.root(), listId, text);
    }

    /**
     * Retries the search up to 50 times, 100 ms apart. A row matches when any one of its TextViews
     * has exactly this text, since List.contains compares whole strings.
     */
    private void click(View root, int listId, String text) throws Throwable {
        View row = find(root, listId, text);
        for (int tries = 0; row == null && tries < 50; tries++, app.idle(100)) row = find(root, listId, text);
        if (row == null) throw new AssertionError("no row " + text + " in " + screen());
        row.performClick();
        app.idle(500);
    }

    /** The row that shows text, in the first list of this id under v that has one. */
    private View find(View v, int listId, String text) {
        // A view with the list's id is searched first. If none of its rows match, the search still
        // goes on into its children and siblings, so the first list of that id that has the row
        // wins.
        if (v.getId() == listId && v instanceof RecyclerView) {
            for (int i = 0; i < ((RecyclerView) v).getChildCount(); i++) {
                if (texts(((RecyclerView) v).getChildAt(i)).contains(text)) return ((RecyclerView) v).getChildAt(i);
            }
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View row = find(((android.view.ViewGroup) v).getChildAt(i), listId, text);
            if (row != null) return row;
        }
        return null;
    }

    /** Opens the short-video page of the entertainment tab as uid. */
    private void videos(String uid) throws Throwable {
        moments(uid);
        // The short-video page is an entry of the rct_nearby_title list, opened by its label.
        click(R.id.rct_nearby_title, "短视频");
    }

    private View video(String title) throws Throwable {
        return row(R.id.recycler_view, R.id.tv_title, title);
    }

    /** Adds 可可's videos 视频3 to 视频last to the stand-in's state. */
    private void addVideos(int last) {
        // Ids run from "103" for 视频3; addVideos(24) adds 22 videos, "103" to "124", all by 100005
        // and with an empty video_url.
        for (int i = 3; i <= last; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(100 + i));
            v.addProperty("uid", "100005");
            v.addProperty("title", "视频" + i);
            v.addProperty("video_url", "");
            app.backend.videos.add(v);
        }
    }

    @Test
    public void theVideoGridLikesAndPagesByTwenty() throws Throwable {
        videos("100003");
        tap(video("唱歌"), R.id.rl_zan);
        eventually(() -> assertEquals("1", ((TextView) video("唱歌").findViewById(R.id.tv_zan)).getText().toString()));
        // Video likes use the same "loves" uid array as moments.
        eventually(() -> assertEquals("[\"100003\"]", stored(app.backend.videos, "1").get("loves").toString()));
        tap(video("唱歌"), R.id.rl_zan);
        eventually(() -> assertEquals("[]", stored(app.backend.videos, "1").get("loves").toString()));
        // Twenty-two more videos on top of the seeded ones fill more than one page of 20.
        addVideos(24);
        pull(R.id.swipeLayout, true);
        RecyclerView grid = app.root().findViewById(R.id.recycler_view);
        eventually(() -> assertEquals(20, grid.getAdapter().getItemCount()));
        eventually(() -> assertTrue(screen(), screen().contains("视频24")));
        grid.scrollToPosition(19);
        app.idle(200);
        pull(R.id.swipeLayout, false);
        // After the second page the grid holds every video the backend has.
        eventually(() -> assertEquals(app.backend.videos.size(), grid.getAdapter().getItemCount()));
    }

    /** Opens the city-video pager at the tapped video of the grid. */
    private void cityVideo(String uid, String title) throws Throwable {
        videos(uid);
        // Tapping a grid tile opens the pager at that video.
        video(title).performClick();
        app.follow(1000);
        app.idle(300);
    }

    private View page(String title) throws Throwable {
        // Pager pages are found by their tv_content text, the video's title.
        return row(R.id.recycler_list, R.id.tv_content, title);
    }

    @Test
    public void theVideoPagerSwipesToTheNextPlaysPausesAndLikes() throws Throwable {
        // Video "1" is the one titled 唱歌 (its likes are checked below); it gets a URL the player
        // knows.
        stored(app.backend.videos, "1").addProperty("video_url", "http://oss.example/1.mp4");
        playable("http://oss.example/1.mp4");
        cityVideo("100003", "跑步");
        eventually(() -> assertEquals("CityVideoActivity", app.current.getClass().getSimpleName()));
        // 大海 likes 唱歌 meanwhile: the page swiped to shows its fresh count.
        app.as("100006", "api/home.Cityvideo/love", "video_id", "1");
        RecyclerView pager = app.current.findViewById(R.id.recycler_list);
        // A fast vertical fling moves the pager on to the next video, whose count is read fresh.
        pager.fling(0, 8000);
        app.idle(500);
        eventually(() -> assertEquals("1", ((TextView) page("唱歌").findViewById(R.id.tv_love)).getText().toString()));
        Driver.assertReadable(page("唱歌"), R.id.tv_name, R.id.tv_content, R.id.tv_love, R.id.tv_comments, R.id.tv_share, R.id.tv_call_video);
        page("唱歌").findViewById(R.id.img_thumb).performClick();
        app.idle(200);
        eventually(() -> assertTrue(((TextureVideoView) page("唱歌").findViewById(R.id.texture_view)).isPlaying()));
        page("唱歌").findViewById(R.id.img_thumb).performClick();
        app.idle(200);
        eventually(() -> assertFalse(((TextureVideoView) page("唱歌").findViewById(R.id.texture_view)).isPlaying()));
        tap(page("唱歌"), R.id.tv_love);
        // Likes are appended in order: 100006's from before, then 100003's from the tap.
        eventually(() -> assertEquals("[\"100006\",\"100003\"]", stored(app.backend.videos, "1").get("loves").toString()));
        eventually(() -> assertEquals("2", ((TextView) page("唱歌").findViewById(R.id.tv_love)).getText().toString()));
        tap(page("唱歌"), R.id.tv_love);
        eventually(() -> assertEquals("[\"100006\"]", stored(app.backend.videos, "1").get("loves").toString()));
    }

    @Test
    public void thePosterIsFollowedAndUnfollowedFromTheirVideo() throws Throwable {
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.iv_attention);
        // Following writes the poster's uid into the signed-in user's "follows" array, and the
        // icon's selected state follows it.
        eventually(() -> assertEquals("[\"100001\"]", app.backend.users.get("100003").get("follows").toString()));
        eventually(() -> assertTrue(page("唱歌").findViewById(R.id.iv_attention).isSelected()));
        tap(page("唱歌"), R.id.iv_attention);
        eventually(() -> assertEquals("[]", app.backend.users.get("100003").get("follows").toString()));
        eventually(() -> assertFalse(page("唱歌").findViewById(R.id.iv_attention).isSelected()));
    }

    @Test
    public void aVideosCommentsAreReadWrittenAndMineDeleted() throws Throwable {
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.tv_comments);
        eventually(() -> assertTrue(screen(), screen().contains("大海|好听")));
        app.tap(R.id.rl_contain);
        app.type(R.id.et_input_message, "太好听了");
        app.tap(R.id.confrim_btn);
        app.idle(300);
        JsonArray comments = stored(app.backend.videos, "1").getAsJsonArray("comments");
        // Index 1 is the new comment, after the seeded one at index 0.
        eventually(() -> assertEquals("太好听了", comments.get(1).getAsJsonObject().get("content").getAsString()));
        // The input bar closes; the sheet shows the new comment first and the page the new count.
        app.root().findViewById(R.id.rl_inputdlg_view).performClick();
        // The comment sheet is a DialogFragment with its own window. Its decor view is taken as
        // the root for later searches, which then look into that window.
        View sheet = ((android.support.v4.app.DialogFragment) ((android.support.v4.app.FragmentActivity) app.current)
                .getSupportFragmentManager().findFragmentByTag("")).getDialog().getWindow().getDecorView();
        eventually(() -> assertTrue(String.join("|", texts(sheet)).contains("阿杰|太好听了")));
        eventually(() -> assertEquals("2", ((TextView) app.current.findViewById(R.id.recycler_list).findViewById(R.id.tv_comments)).getText().toString()));
        // 大海's comment can't be deleted; mine can.
        click(sheet, R.id.recycler_list, "好听");
        Driver.assertInside(app.root(), R.id.tv_delete);
        app.tap(R.id.tv_delete);
        app.idle(300);
        // The delete request for the other user's comment is refused: both comments remain and the
        // server's message comes up as a toast.
        eventually(() -> assertEquals(2, comments.size()));
        eventually(() -> assertEquals("只能删除自己的评论", ShadowToast.getTextOfLatestToast()));
        // The delete menu stays open after the refusal, so it is cancelled before the next row is
        // clicked.
        app.dialog().cancel();
        click(sheet, R.id.recycler_list, "太好听了");
        app.tap(R.id.tv_delete);
        app.idle(300);
        eventually(() -> assertEquals(1, comments.size()));
        eventually(() -> assertFalse(String.join("|", texts(sheet)).contains("太好听了")));
    }

    /** Installs the share platform's app and grants the storage that sharing asks for. */
    private void installed(String app) {
        // Registering a PackageInfo makes the package manager report this package as installed;
        // storage is granted in the same step.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = app;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aVideoIsSharedToAnInstalledAppAndTheShareCounted() throws Throwable {
        installed("com.tencent.mm");
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.tv_share);
        Driver.assertInside(app.root(), R.id.share_wechat, R.id.share_sina, R.id.tv_cancel);
        assertTrue(Driver.readable(app.root().findViewById(R.id.share_wechat)));
        app.tap(R.id.share_wechat);
        // The share is sent as an intent aimed at the installed package, with the share link as
        // EXTRA_TEXT.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        eventually(() -> assertEquals("com.tencent.mm", sent.getPackage()));
        eventually(() -> assertEquals("http://share.example/video/1", sent.getStringExtra(Intent.EXTRA_TEXT)));
        // The backend counts the share in "share_num", and the page shows the new count.
        eventually(() -> assertEquals("1", stored(app.backend.videos, "1").get("share_num").getAsString()));
        eventually(() -> assertEquals("1", ((TextView) app.current.findViewById(R.id.recycler_list).findViewById(R.id.tv_share)).getText().toString()));
    }


    @Test
    public void thePosterIsReportedOrTheirProfileOpenedButNotAnAnchorsByAnAnchor() throws Throwable {
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.ll_report);
        app.tap(R.id.tv_report);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComplainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("toUid"));
        tap(page("唱歌"), R.id.head_img);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("toUid"));
        // 可可 is an anchor herself.
        cityVideo("100005", "唱歌");
        tap(page("唱歌"), R.id.head_img);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void moreVideosAreForVipsOnlyOthersAreOfferedVip() throws Throwable {
        cityVideo("100003", "跑步");
        pull(R.id.refreshLayout, true);
        // A user without VIP who pulls for more videos is offered VIP instead, and the confirm
        // opens OpenVipV2Activity.
        eventually(() -> assertTrue(screen(), screen().contains("去开通")));
        app.tap(R.id.tv_config);
        assertEquals("OpenVipV2Activity", app.follow(1000).getClass().getSimpleName());
        // Marking 100003 as VIP and adding videos before reopening lets the pager page through 20
        // and then the rest.
        app.backend.users.get("100003").addProperty("is_vip", "1");
        addVideos(24);
        cityVideo("100003", "视频24");
        pull(R.id.refreshLayout, true);
        RecyclerView pager = app.current.findViewById(R.id.recycler_list);
        eventually(() -> assertEquals(20, pager.getAdapter().getItemCount()));
        eventually(() -> assertTrue(screen(), screen().contains("视频24")));
        pager.scrollToPosition(19);
        app.idle(200);
        pull(R.id.refreshLayout, false);
        eventually(() -> assertEquals(app.backend.videos.size(), pager.getAdapter().getItemCount()));
    }

    @Test
    public void aTextMomentIsPublishedFirstInTheFeedWithTheDaysReward() throws Throwable {
        // 大海 (100006) has posted nothing today.
        moments("100006");
        android.app.Activity home = app.current;
        // The user may have no "coin" field yet, in which case the count starts at 0.
        int coins = app.backend.users.get("100006").has("coin") ? app.backend.users.get("100006").get("coin").getAsInt() : 0;
        app.tap(R.id.img_add_moment);
        app.follow(1000);
        // With no text the publish button is disabled, and it must stay readable in both states.
        eventually(() -> assertFalse(app.current.findViewById(R.id.iv_fabu).isEnabled()));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.iv_fabu);
        app.type(R.id.circle_edt, "第一次发动态");
        // The counter shows the character count over the limit: "第一次发动态" is 6 characters, so
        // "6/200".
        eventually(() -> assertEquals("6/200", text(R.id.tv_content_count)));
        eventually(() -> assertTrue(app.current.findViewById(R.id.iv_fabu).isEnabled()));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.iv_fabu);
        app.type(R.id.circle_edt, "");
        eventually(() -> assertFalse(app.current.findViewById(R.id.iv_fabu).isEnabled()));
        // A 201-character string, built from 201 NUL characters replaced by '字'. The counter's
        // "200/200" shows input stops at the limit.
        app.type(R.id.circle_edt, new String(new char[201]).replace('\0', '字'));
        eventually(() -> assertEquals("200/200", text(R.id.tv_content_count)));
        app.type(R.id.circle_edt, "第一次发动态");
        app.tap(R.id.iv_fabu);
        app.idle(300);
        eventually(() -> assertTrue(ShadowToast.showedToast("发布成功")));
        eventually(() -> assertTrue(app.current.isFinishing()));
        // The published moment is the last one in the backend list, with its uid and text.
        JsonObject posted = app.backend.moments.get(app.backend.moments.size() - 1).getAsJsonObject();
        eventually(() -> assertEquals("100006", posted.get("uid").getAsString()));
        eventually(() -> assertEquals("第一次发动态", posted.get("content").getAsString()));
        // The reward comes up on the home screen; the feed, refreshed, starts with the new moment.
        app.current = home;
        app.idle(500);
        eventually(() -> assertTrue(screen(), screen().contains("动态任务奖励")));
        // The day's first moment adds 20 coins to the count read before publishing.
        eventually(() -> assertEquals(coins + 20, app.backend.users.get("100006").get("coin").getAsInt()));
        app.dialog().dismiss();
        pull(R.id.refreshLayout, true);
        RecyclerView feed = app.root().findViewById(R.id.moments_rv);
        // The first child of the refreshed feed must be the new moment.
        eventually(() -> assertEquals("第一次发动态", ((TextView) feed.getChildAt(0).findViewById(R.id.tv_content)).getText().toString()));
    }

    @Test
    public void aPictureMomentIsPublishedFromTheMineTab() throws Throwable {
        mine(R.id.tv_mine_picture_moment);
        // The picture composer's release button is disabled until there is content; text alone
        // then publishes.
        eventually(() -> assertFalse(app.current.findViewById(R.id.tv_release).isEnabled()));
        Driver.assertReadable(app.current.getWindow().getDecorView(), R.id.tv_release);
        app.type(R.id.circle_edt, "今天天气不错");
        app.tap(R.id.tv_release);
        app.idle(300);
        eventually(() -> assertTrue(ShadowToast.showedToast("发布成功")));
        eventually(() -> assertTrue(app.current.isFinishing()));
        eventually(() -> assertEquals("今天天气不错", app.backend.moments.get(app.backend.moments.size() - 1).getAsJsonObject().get("content").getAsString()));
    }

    @Test
    public void thePosterIsCalledFromTheirVideoButNotAMan() throws Throwable {
        cityVideo("100003", "跑步");
        tap(page("跑步"), R.id.tv_call_video);
        // The poster of 跑步 is not an anchor, so the call is refused with a toast and no live call
        // is recorded.
        eventually(() -> assertEquals("只能与主播通话", ShadowToast.getTextOfLatestToast()));
        assertTrue(app.backend.liveCalls.isEmpty());
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.tv_call_video);
        // Calling the poster of 唱歌 records live call "1" addressed to 100001 and opens
        // InviteCallActivity.
        eventually(() -> assertEquals("100001", app.backend.liveCalls.get("1").get("to").getAsString()));
        assertEquals("InviteCallActivity", app.follow(2000).getClass().getSimpleName());
    }

    @Test
    public void theShareSheetOffersQqOnlyWithItsKeyAndCountsOnlyDoneShares() throws Throwable {
        installed("com.tencent.mobileqq");
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.tv_share);
        // Without an appid and key in the config, both share_qq options are hidden, even with
        // their package installed.
        assertEquals(View.GONE, app.root().findViewById(R.id.share_qq).getVisibility());
        assertEquals(View.GONE, app.root().findViewById(R.id.share_qzone).getVisibility());
        // Weibo isn't installed: the share fails and isn't counted.
        app.tap(R.id.share_sina);
        // The share_sina package is not installed, so the share fails with a toast and "share_num"
        // is never written.
        eventually(() -> assertEquals("SINA 分享失败啦", ShadowToast.getTextOfLatestToast()));
        assertFalse(stored(app.backend.videos, "1").has("share_num"));
        app.tap(R.id.tv_cancel);
        // The keys are put into the backend's config before reopening, so the app reads them on
        // the next open and shows both options.
        JsonObject key = app.backend.config.getAsJsonObject("androidState").getAsJsonObject("qq");
        key.addProperty("appid", "1100");
        key.addProperty("key", "qqkey");
        cityVideo("100003", "唱歌");
        tap(page("唱歌"), R.id.tv_share);
        assertEquals(View.VISIBLE, app.root().findViewById(R.id.share_qzone).getVisibility());
        app.tap(R.id.share_qq);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        eventually(() -> assertEquals("1", stored(app.backend.videos, "1").get("share_num").getAsString()));
    }

    /** Opens the moment composer from the entertainment tab, with storage granted. */
    private RecyclerView composer() throws Throwable {
        // Storage is granted first, then the entertainment tab's add button opens the composer;
        // the picture grid is returned.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        moments("100003");
        app.tap(R.id.img_add_moment);
        app.follow(1000);
        return app.current.findViewById(R.id.pic_rv);
    }

    private void publish(int editId, int buttonId, String content) throws Throwable {
        app.type(editId, content);
        app.tap(buttonId);
        eventually(() -> assertTrue(ShadowToast.showedToast("发布成功")));
    }

    private JsonObject last() {
        // The most recently added moment, where a publish lands.
        return app.backend.moments.get(app.backend.moments.size() - 1).getAsJsonObject();
    }

    @Test
    public void theComposerTakesUpToNinePicturesAndARemovedOneIsLeftOut() throws Throwable {
        // Nine images, each a different colour, 0x111111 × i: IMG_9 is 0x999999.
        for (int i = 1; i <= 9; i++) Gallery.putImage("IMG_" + i + ".jpg", 60, 40, 0x111111 * i);
        RecyclerView grid = composer();
        eventually(() -> assertEquals("请文明发布，违规内容将被删除", text(R.id.tv_moment_tip)));
        // Cancelling closes the composer; it is then opened again for the real run.
        app.tap(R.id.tv_cancel);
        assertTrue(app.current.isFinishing());
        grid = composer();
        // The first tile of the empty grid is the add tile, which opens the picker.
        grid.getChildAt(0).performClick();
        app.pick(0, 1, 2, 3, 4, 5, 6, 7, 8);
        RecyclerView pics = grid;
        // Nine pictures and no add tile; removing one brings the tile back.
        eventually(() -> assertEquals(9, pics.getChildCount()));
        // With nine pictures there is no add tile: index 8 is a picture, and its remove icon
        // shows. After one is removed, index 8 is the add tile again and its icon is gone.
        eventually(() -> assertEquals(View.VISIBLE, pics.getChildAt(8).findViewById(R.id.iv_select).getVisibility()));
        tap(pics.getChildAt(0), R.id.iv_select);
        eventually(() -> assertEquals(View.GONE, pics.getChildAt(8).findViewById(R.id.iv_select).getVisibility()));
        publish(R.id.circle_edt, R.id.iv_fabu, "八张照片");
        eventually(() -> assertEquals("八张照片", last().get("content").getAsString()));
        JsonArray imgs = last().getAsJsonArray("imgs");
        assertEquals(8, imgs.size());
        // Each published URL must name an object the backend actually received, so all eight
        // pictures were uploaded.
        for (int i = 0; i < 8; i++) assertTrue(app.backend.object(imgs.get(i).getAsString()) != null);
    }

    @Test
    public void theComposerTakesOneVideoWithItsCoverPreviewsAndPublishesIt() throws Throwable {
        String video = Gallery.putVideo("VID_1.mp4", 5).getPath();
        RecyclerView grid = composer();
        android.app.Activity composer = app.current;
        grid.getChildAt(0).performClick();
        app.pick(0);
        // Picking a video starts VideoCoverActivity for a result, passing the video file's path as
        // "url".
        Intent choose = shadowOf(composer).getNextStartedActivityForResult().intent;
        // The short class name may be relative or qualified; the regex drops everything up to the
        // last dot.
        assertEquals("VideoCoverActivity", choose.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(video, choose.getStringExtra("url"));
        String cover = Gallery.putImage("IMG_1.jpg", 72, 128, 0x3366CC).getPath();
        // The cover path and a time of 5000 ms are sent back as the cover screen's result, which
        // leads to the upload call checked next.
        shadowOf(composer).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("url", cover).putExtra("time", 5000));
        eventually(() -> assertTrue(app.backend.calls.contains("api/User.Video/add")));
        eventually(() -> assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.play_img).getVisibility()));
        tap(grid.getChildAt(0), R.id.play_img);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("VideoPlayActivity", play.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        publish(R.id.circle_edt, R.id.iv_fabu, "一段视频");
        eventually(() -> assertEquals("一段视频", last().get("content").getAsString()));
        // The 5000 ms returned as "time" is published as "5", in seconds.
        assertEquals("5", last().get("video_time").getAsString());
        assertTrue(app.backend.object(last().get("video_url").getAsString()) != null);
        assertTrue(app.backend.object(last().get("video_cover_url").getAsString()) != null);
    }

    @Test
    public void thePictureComposerUploadsPicturesAndPublishesThoseLeft() throws Throwable {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_1.jpg", 60, 40, 0x3366CC);
        Gallery.putImage("IMG_2.jpg", 60, 40, 0xCC6633);
        mine(R.id.tv_mine_picture_moment);
        RecyclerView grid = app.current.findViewById(R.id.moment_photo_rv);
        grid.getChildAt(0).performClick();
        app.pick(0, 1);
        // Two picked pictures plus the add tile make 3 children; removing one leaves 2.
        eventually(() -> assertEquals(3, grid.getChildCount()));
        // Pictures alone may be published.
        eventually(() -> assertTrue(app.current.findViewById(R.id.tv_release).isEnabled()));
        tap(grid.getChildAt(0), R.id.iv_select);
        eventually(() -> assertEquals(2, grid.getChildCount()));
        app.tap(R.id.tv_release);
        eventually(() -> assertTrue(ShadowToast.showedToast("发布成功")));
        // Only the picture left in the grid is published.
        assertEquals(1, last().getAsJsonArray("imgs").size());
        assertTrue(app.backend.object(last().getAsJsonArray("imgs").get(0).getAsString()) != null);
    }

    @Test
    public void aBurntVideoFromTheChatPlaysAndPausesInItsPlayer() throws Throwable {
        // 阿明 (100008) pays for 晴天's burn-after-reading video, the next to last row of their chat. Frames come at the
        // clock's pace, so the chat's endless notice marquee doesn't hold idle() at one instant.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        home("100008");
        app.tap(R.id.message_rb);
        app.tap(R.id.talked_rb);
        app.tapText("晴天");
        app.follow(1000);
        app.idle(1000);
        RecyclerView chat = app.current.findViewById(R.id.friend_chat_rv);
        // The row is counted from the adapter's end, so its place does not depend on how many rows
        // come before it.
        int row = chat.getAdapter().getItemCount() - 1 - 6;
        chat.scrollToPosition(row);
        app.idle(200);
        // findViewHolderForAdapterPosition needs the row laid out, hence the scroll and idle
        // before it.
        chat.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.content).performClick();
        app.tap(R.id.tv_config);
        Intent next = null;
        // peekNextStartedActivity leaves the intent queued for follow() below. Polls up to 50
        // times, 100 ms apart.
        for (int t = 0; next == null && t < 50; t++, app.idle(100)) next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        java.util.List<?> urls = (java.util.List<?>) next.getSerializableExtra("urls");
        // The clip's URL is taken from the intent's "urls" list and made known to the player
        // before the player screen starts.
        playable(((com.common.sns.bean.MyVideoItemBean) urls.get(0)).getVideoUrl());
        assertEquals("VideoPlayV2Activity", app.follow(1000).getClass().getSimpleName());
        playsPausesAndCloses();
    }

    @Test
    public void myVideoStartsInThePlayerFromTheVestMineTab() throws Throwable {
        // With "android_state" set to "1" in the config the app shows the tabs with rbt_five,
        // whose list holds the user's videos.
        app.backend.config.getAsJsonObject("androidState").addProperty("android_state", "1");
        // Seed video "1" is given to 100003 with a URL and cover, so it appears in that user's
        // list.
        JsonObject mine = stored(app.backend.videos, "1");
        mine.addProperty("uid", "100003");
        mine.addProperty("video_url", "http://oss.example/1.mp4");
        mine.addProperty("video_cover", "http://oss.example/1.jpg");
        AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
        app.launch();
        app.follow(10000);
        app.idle(1000);
        app.tap(R.id.rbt_five);
        View videos = null;
        // Polls until the list exists and has at least one child, at most 50 times, 100 ms apart.
        for (int t = 0; (videos == null || ((RecyclerView) videos).getChildCount() == 0) && t < 50; t++, app.idle(100)) {
            videos = app.root().findViewById(com.tornenex.majiabao.mine.R.id.recycler_view);
        }
        ((RecyclerView) videos).getChildAt(0).performClick();
        android.app.Activity player = app.follow(1000);
        assertEquals("AddPlayVideoActivity", player.getClass().getSimpleName());
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard view = player.findViewById(R.id.video_player);
        assertEquals("http://oss.example/1.mp4", view.url);
        // The static flag marks the Wi-Fi tip as already shown, so the start button goes straight
        // to preparing; tearDown resets it.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = true;
        view.startButton.performClick();
        assertEquals(fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.CURRENT_STATE_PREPARING, view.currentState);
    }

}
