package com.tornenex.iol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornenex.iol.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import cn.tornenex.login.UserPrefs;

/** Uploads to the object storage: a picked image goes to the stand-in's storage and becomes the avatar. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    private Driver app;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        app = new Driver();
        UserPrefs.getInstance().putString("user_uid", "100003");
        UserPrefs.getInstance().putString("user_token", "seed-token-3");
        UserPrefs.getInstance().putBoolean("auto_login", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery.putImage("IMG_0001.jpg", 600, 400, 0x3366CC);
        // The home screen loads the config, which holds the storage settings.
        main = app.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        app.idle(1500);
        app.tap(R.id.my_rb);
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    /** The avatar screen, from the mine tab's head through the profile editor. */
    private void openAvatar() throws Exception {
        app.tap(R.id.ll_mine_head);
        app.follow(1000);
        app.tap(R.id.rl_person_image);
        app.follow(1000);
    }

    @Test
    public void aPickedImageIsStoredAndBecomesTheAvatar() throws Exception {
        openAvatar();
        app.tap(R.id.tv_replace_picture);
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        until(() -> !app.backend.users.get("100003").get("avatar").getAsString().isEmpty());

        // The profile holds the stand-in's URL, and the stand-in the square crop of the picked image.
        String avatar = app.backend.users.get("100003").get("avatar").getAsString();
        assertTrue(avatar, avatar.startsWith(cn.tornenex.login.AppPrefs.getInstance().getString("apiDomain", "-") + "iol-media/"));
        BufferedImage stored = ImageIO.read(new ByteArrayInputStream(app.backend.object(avatar)));
        assertEquals(stored.getWidth(), stored.getHeight());
        assertEquals(0x33, (stored.getRGB(10, 10) >> 16) & 0xFF, 8);

        // The profile screen, opened again, loads it from there.
        app.current = main;
        app.tap(R.id.ll_mine_head);
        app.follow(1000);
        ImageView head = app.current.findViewById(R.id.img_update_head);
        String path = URI.create(avatar).getPath().substring(1);
        // Under load the drawable may be set before the image is fetched: wait for both.
        until(() -> head.getDrawable() != null && app.backend.calls.lastIndexOf(path) > app.backend.calls.indexOf(path));
        assertTrue(app.backend.calls.toString(), app.backend.calls.lastIndexOf(path) > app.backend.calls.indexOf(path));
        assertNotNull(head.getDrawable());
    }

    /** Lets the app run until the condition holds, for at most ten seconds. */
    private void until(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 10000 && !done.getAsBoolean(); t += 100) app.idle(100);
    }

    /** Opens the profile completion screen from the mine tab, and waits until it has loaded the profile. */
    private void openProfileCompletion() throws Exception {
        app.tap(R.id.tv_mine_perfect);
        app.follow(1000);
        until(() -> app.dialog() == null);
    }

    /** Completing the profile: the avatar row picks an image and uploads it, which fails. */
    private void failToUploadFromProfileCompletion() throws Exception {
        app.tap(R.id.rl_head_portrai);
        app.pick(0);
        until(() -> app.dialog() == null);
        // The picked image was cropped for the upload; the loading dialog is gone, the row still asks for an avatar,
        // the profile keeps none.
        assertEquals(1, app.current.getCacheDir().list((dir, name) -> name.startsWith("crop_")).length);
        assertNull(app.dialog());
        assertEquals("", ((TextView) app.current.findViewById(R.id.tv_head_portrait)).getText().toString());
        assertEquals("", app.backend.users.get("100003").get("avatar").getAsString());
        assertTrue(app.backend.objects.isEmpty());
    }

    @Test
    public void anUploadWhileTheStandInIsDownFails() throws Exception {
        openProfileCompletion();
        app.backend.stop();
        failToUploadFromProfileCompletion();
    }

    @Test
    public void anAvatarUploadWhileTheStandInIsDownSaysSo() throws Exception {
        openAvatar();
        app.backend.stop();
        app.tap(R.id.tv_replace_picture);
        app.tap(R.id.tv_select_photo);
        app.pick(0);
        until(() -> "头像上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadSignedWithARevokedKeyIsRefused() throws Exception {
        openProfileCompletion();
        // The storage's secret changed after the app read the config: its signature no longer matches.
        app.backend.config.getAsJsonObject("system").addProperty("oss_access_key_secret", "rotated-secret");
        failToUploadFromProfileCompletion();
        assertTrue(app.backend.calls.toString(), app.backend.calls.stream().anyMatch(c -> c.startsWith("iol-media/")));
    }
}
