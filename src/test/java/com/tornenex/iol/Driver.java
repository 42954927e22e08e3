package com.tornenex.iol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.socket.RxWebSocketUtils;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import net.tn.selector.SelectorActivity;

/** Runs the app under Robolectric against the backend stand-in, as a user would: start, look, tap, type. */
public class Driver {
    public final Backend backend;
    public Activity current;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    public Driver() throws Exception {
        backend = new Backend();
        // The setting that points the app at its server: the API base that relative "api/..." paths go to.
        AppPrefs.getInstance().putString("apiDomain", backend.start());
    }

    public void stop() throws Exception {
        // Screens stay registered on the process-wide EventBus until destroyed, and CurrentPageTag marks the page in
        // front until it stops: end them, newest first, through pause and stop as a closed screen goes, so that the
        // next test's events reach only its own screens (a call screen left marked drops every chat message).
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                if (!started.get(i).get().isDestroyed()) started.get(i).close();
            } catch (RuntimeException e) {
                // a screen's own teardown failed; it is gone either way
            }
        }
        // The socket client is a process-wide singleton: close it as the app does, so the next test's app opens its own.
        RxWebSocketUtils.getInstance().unregister();
        // FileProvider keeps each authority's roots for the process, but each test has files dirs of its own.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        backend.stop();
    }

    /** Starts the manifest's launcher activity. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        current = controller.get();
        idle(100);
        return current;
    }

    /** Makes the current screen anew, as turning the phone does: the old one saves its state and is destroyed. */
    public Activity recreate() throws InterruptedException {
        for (ActivityController<? extends Activity> c : started) {
            if (c.get() == current) current = c.recreate().get();
        }
        idle(100);
        return current;
    }

    /** Signs in as this seed user, as the login leaves the app, and opens the home screen. */
    public Activity signIn(String uid) throws Exception {
        JsonObject u = backend.users.get(uid);
        UserPrefs.getInstance().putString("user_uid", uid);
        UserPrefs.getInstance().putString("user_token", u.get("token").getAsString());
        UserPrefs.getInstance().putBoolean("auto_login", true);
        // What the start (consent accepted) and the login leave behind.
        MyApplication.init();
        UserPrefs.getInstance().putString("userType", u.get("user_type").getAsString());
        UserPrefs.getInstance().putString("gender", u.get("sex").getAsString());
        AppPrefs.getInstance().putString("pop_configuration_multistage_listv2",
                backend.config.getAsJsonObject("androidState").get("pop_configuration_multistage_listv2").toString());
        start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        idle(2000);
        return current;
    }

    /** Lets the main looper run, with server replies arriving from OkHttp's threads, for about ms of clock time. */
    public void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Waits (up to ms) for the current screen to open another one, and starts it. */
    public Activity follow(long ms) throws Exception {
        for (long t = 0; t < ms; t += 100) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return start(next);
            }
            idle(100);
        }
        return null;
    }

    /** The dialog showing over the current screen, if any. */
    public Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (c instanceof ContextWrapper && c != current) c = ((ContextWrapper) c).getBaseContext();
        return c == current ? d : null;
    }

    /** The root to read and tap: the front dialog if one shows, else the activity. */
    public View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current.getWindow().getDecorView();
    }

    public List<String> texts() {
        return texts(root());
    }

    /** The shown texts under v. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence s = ((TextView) v).getText();
            if (s != null && s.length() > 0) out.add(s.toString());
            else if (((TextView) v).getHint() != null) out.add("(hint) " + ((TextView) v).getHint());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Taps the view with this id in the front window. */
    public void tap(int id) throws InterruptedException {
        root().findViewById(id).performClick();
        idle(200);
    }

    /**
     * Ticks these rows of the media picker in front and confirms: the album dialog (cn.finalteam.rxgalleryfinal), or
     * the net.tn.selector screen that the current screen opened for a result, which then gets that result.
     */
    public void pick(int... rows) throws Exception {
        AlertDialog album = dialog() instanceof AlertDialog ? (AlertDialog) dialog() : null;
        ShadowActivity.IntentForResult asked = album == null ? shadowOf(current).getNextStartedActivityForResult() : null;
        Activity selector = asked == null ? null : Robolectric.buildActivity(SelectorActivity.class, asked.intent).setup().get();
        ListView list = album != null ? album.getListView()
                : (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        for (int row : rows) list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        if (album != null) {
            album.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        } else {
            ((ViewGroup) list.getParent()).getChildAt(1).performClick();
            shadowOf(current).receiveResult(asked.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        }
        idle(500);
    }

    /** Taps the shown list or grid row (or else the view) that holds this text. */
    public void tapText(String text) throws InterruptedException {
        View v = find(root(), text);
        // A list row may still be on its way from the server.
        for (int t = 0; v == null && t < 3000; t += 100) {
            idle(100);
            v = find(root(), text);
        }
        if (v == null) throw new AssertionError("nothing shows " + text + ": " + String.join("|", texts()));
        // As a finger would: the innermost view that answers taps, else the row of its list.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            if (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)) v = find(root(), text);
            v.performClick();
        }
        idle(300);
    }

    /** The shown text view under v that holds this text, if any. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether v shows whole, with a size, inside its window: where a finger finds it. */
    public static boolean onScreen(View v) {
        Rect r = new Rect();
        return v.isShown() && v.getHeight() > 0 && v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    /** Each of these views under root lies inside the screen, where a finger finds it. */
    public static void assertInside(View root, int... ids) {
        for (int id : ids) org.junit.Assert.assertTrue(root.getResources().getResourceEntryName(id), onScreen(root.findViewById(id)));
    }

    /** Each of these texts under root reads against what lies behind it. */
    public static void assertReadable(View root, int... ids) {
        for (int id : ids) org.junit.Assert.assertTrue(root.getResources().getResourceEntryName(id), readable(root.findViewById(id)));
    }

    /**
     * Whether t's text stands out from the colour behind it (3:1 at least, as for large text): what the views drawn
     * before it paint at its centre, their colours, shapes and placeholder images, over white. A video may show any
     * picture, so a text over one must read on black and on white.
     */
    public static boolean readable(TextView t) {
        return readable(t, 0xFF000000) && readable(t, 0xFFFFFFFF);
    }

    private static boolean readable(TextView t, int video) {
        int[] at = new int[2];
        t.getLocationInWindow(at);
        int[] back = {0xFFFFFFFF};
        paint(t.getRootView(), t, at[0] + t.getWidth() / 2, at[1] + t.getHeight() / 2, video, back);
        int text = ColorUtils.compositeColors(t.getCurrentTextColor(), back[0]);
        return ColorUtils.calculateContrast(text, back[0]) >= 3;
    }

    /** Lays onto back what v and the views in it paint at (x, y) of the window, in drawing order; true once t's background is on. */
    private static boolean paint(View v, TextView t, int x, int y, int video, int[] back) {
        if (v.getVisibility() != View.VISIBLE || v.getAlpha() == 0) return false;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        boolean inside = x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight();
        boolean holdsT = v == t || isAncestor(v, t);
        if (!inside && !holdsT) return false;
        over(back, v.getBackground());
        if (v == t) return true;
        if (inside && v instanceof ImageView) over(back, ((ImageView) v).getDrawable());
        if (inside && (v instanceof TextureView || v instanceof SurfaceView)) back[0] = video;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (paint(((ViewGroup) v).getChildAt(i), t, x, y, video, back)) return true;
            }
        }
        return false;
    }

    private static boolean isAncestor(View v, View t) {
        for (android.view.ViewParent p = t.getParent(); p != null; p = p.getParent()) if (p == v) return true;
        return false;
    }

    /** Lays d's colour onto back: a colour or shape by its fill, a state list by its current state, an image by its commonest pixel. */
    private static void over(int[] back, Drawable d) {
        if (d instanceof DrawableContainer) d = d.getCurrent();
        if (d instanceof LayerDrawable) {
            for (int i = 0; i < ((LayerDrawable) d).getNumberOfLayers(); i++) over(back, ((LayerDrawable) d).getDrawable(i));
            return;
        }
        Integer c = null;
        if (d instanceof ColorDrawable) {
            c = ((ColorDrawable) d).getColor();
        } else if (d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null) {
            c = ((GradientDrawable) d).getColor().getColorForState(d.getState(), ((GradientDrawable) d).getColor().getDefaultColor());
        } else if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            java.util.Map<Integer, Integer> count = new java.util.HashMap<>();
            for (int px = 0; px < b.getWidth(); px += Math.max(1, b.getWidth() / 16)) {
                for (int py = 0; py < b.getHeight(); py += Math.max(1, b.getHeight() / 16)) count.merge(b.getPixel(px, py), 1, Integer::sum);
            }
            c = count.entrySet().stream().max(java.util.Map.Entry.comparingByValue()).map(java.util.Map.Entry::getKey).orElse(0);
        }
        if (c != null) back[0] = ColorUtils.compositeColors(c, back[0]);
    }

    /** Another user's request to the stand-in, as their app sends it (uid "" for the operator's console); the reply. */
    public JsonObject as(String uid, String path, String... params) throws Exception {
        StringBuilder body = new StringBuilder(uid.isEmpty() ? "" : "uid=" + uid + "&token=" + backend.users.get(uid).get("token").getAsString());
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(VestConfig.getDomain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What the other side's RTC engine was told of the app's muting ("video 100003 true"). */
    public final List<String> remote = new ArrayList<>();

    /** The other side's RTC engine, joined to a call room's channel under its uid. */
    public RtcEngine joinChannel(String roomId, String uid) {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onUserMuteVideo(int uid, boolean muted) {
                remote.add("video " + uid + " " + muted);
            }

            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                remote.add("audio " + uid + " " + muted);
            }
        };
        RtcEngine engine = RtcEngine.create(config);
        engine.enableVideo();
        engine.joinChannel(null, backend.rooms.get(roomId).get("token").getAsString(), "", Integer.parseInt(uid));
        return engine;
    }

    /** Scrolls v into the screen, as a finger drags its page, and tells whether it then lies wholly inside. */
    public boolean reachable(View v) throws InterruptedException {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle(100);
        return onScreen(v);
    }

    public void type(int id, String text) {
        ((TextView) root().findViewById(id)).setText(text);
    }

    /**
     * Draws the screen as a phone shows it into a PNG: the current screen's window, then each window over it (a
     * dialog's or a popup's) at its place, with the dim that a dialog casts behind it.
     */
    @SuppressWarnings("unchecked")
    public File shot(String name) throws Exception {
        View screen = current.getWindow().getDecorView();
        int w = screen.getWidth() > 0 ? screen.getWidth() : 480, h = screen.getHeight() > 0 ? screen.getHeight() : 800;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        Object global = android.view.WindowManagerGlobal.getInstance();
        java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews"), params = global.getClass().getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        List<View> windows = (List<View>) views.get(global);
        List<android.view.WindowManager.LayoutParams> places = (List<android.view.WindowManager.LayoutParams>) params.get(global);
        screen.draw(canvas);
        for (int i = 0; i < windows.size(); i++) {
            View v = windows.get(i);
            android.view.WindowManager.LayoutParams p = places.get(i);
            // Other screens and their dialogs stay out; a popup made on the application's context shows over this one.
            Context c = v.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (p.type == android.view.WindowManager.LayoutParams.TYPE_BASE_APPLICATION || (c instanceof Activity && c != current)
                    || !v.isShown() || v.getWidth() == 0) continue;
            if ((p.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (p.dimAmount * 255), 0, 0, 0));
            }
            // A dialog lies at its window's gravity; a popup at the place it was shown (its gravity and offsets).
            Rect at = new Rect();
            android.view.Gravity.apply(p.gravity == 0 ? android.view.Gravity.CENTER : p.gravity, v.getWidth(), v.getHeight(),
                    new Rect(0, 0, w, h), p.x, p.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            v.draw(canvas);
            canvas.restore();
        }
        File f = new File("target/screens/" + name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
