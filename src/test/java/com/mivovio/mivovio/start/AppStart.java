/*
 * Drives the app screen by screen under Robolectric: start() builds each activity from the Intent
 * the one before it started, and idle() moves the main looper forward in 20 ms steps, starting any
 * services the app asked for along the way. show() prints the visible texts found by collectTexts
 * and writes a numbered PNG. The shot counter is shared across all screens, so the files sort in
 * the order screens and tabs were shown. find() picks out a screen's first TabLayout so every
 * later tab is selected and captured too. Only the splash gets the long wait for a next screen;
 * later screens are checked once, after their tabs.
 */
package com.mivovio.mivovio.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.activity.splash.SplashActivity;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AppPrefs;
import com.mivovio.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part of running the app here. It starts the stand-in server on a free
 * loopback port and points the app at it, then runs the app under Robolectric as Android would:
 * App, SplashActivity, and each screen that one starts (login on first use, or main with its five
 * tabs). For each screen it prints the class and the visible texts, and saves a screenshot under
 * target/screens. Run it with the README's start command; `mvn test` leaves it out. The system
 * property mivovio.start.user (a seeded uid) starts as that returning user instead of first use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * Longest wall-clock time, in ms, that waitForNextScreen gives the splash to start another
     * screen; if it runs out, the loop below never runs and only the splash is captured.
     */
    private static final long WAIT_MS = 30_000;
    private final File screens = new File("target/screens");
    /**
     * Pre-incremented in show, so the first file is 01-..., and numbering runs on across every
     * screen and tab.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Paths.get("stubs/server/data.json"));
        // start(0) returns the port it bound, and the base URL is set as a system property before
        // any screen is built, so the screens' requests go to this server.
        System.setProperty("mivovio.base.url", "http://127.0.0.1:" + server.start(0));
        Application app = RuntimeEnvironment.getApplication();
        // The host has no native libraries folder; Fresco's SoLoader needs one to start.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        // The user allows what the splash asks for.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.mkdirs();
        // The empty default means first use: no stored user, so the splash leads to login.
        String uid = System.getProperty("mivovio.start.user", "");
        if (!uid.isEmpty()) {
            // A returning user: stored as the app keeps a logged-in user, first use done.
            UserManager.getInstance().updateUser(new Gson().fromJson(
                    server.store().find("users", "uid", uid), User.class));
            AppPrefs.getInstance().clearFirstUse();
        }

        // setup() takes the activity through create, start and resume to visible, as a launch
        // would.
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        Intent next = waitForNextScreen(activity);
        while (next != null) {
            // Building with the started Intent hands the new activity its extras as Android would;
            // the previous activity is left as it was, not finished.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Gives the new screen's first requests and layout passes time to run before the
            // capture.
            idle(500);
            show(activity);
            TabLayout tabs = find(activity.getWindow().getDecorView(), TabLayout.class);
            if (tabs != null) {
                // Starts at 1 because tab 0 was already captured by the show call above.
                for (int i = 1; i < tabs.getTabCount(); i++) {
                    tabs.getTabAt(i).select();
                    idle(1000);
                    show(activity);
                }
            }
            // A null here ends the run, for example on a screen that starts nothing while its tabs
            // are shown.
            next = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    /** Runs the main looper until the screen starts another one, or the wait is over. */
    private Intent waitForNextScreen(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            idle(100);
            // Polls roughly every 100 ms and returns the first activity the screen started.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    /**
     * The do-while runs at least one 20 ms step even when ms is 0. Each step moves the looper
     * clock 20 ms and then sleeps 20 ms of real time, so replies from the server's threads can
     * arrive.
     */
    private void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // The looper's clock moves with the wall clock, so layout passes and delayed posts run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Called in every step, so a service requested by a task that just ran starts in the
            // same pass.
            startServices();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Starts the services the app asked for, as Android would. */
    private static void startServices() {
        Intent intent;
        // Drains the whole queue, so a service started from another's onStartCommand is also
        // picked up here. startCommand(0, 1) passes flags 0 and start id 1.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                // A class name that can't be loaded stops the whole run instead of being skipped.
                throw new IllegalStateException(e);
            }
        }
    }

    private void show(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        // The third capture of MainActivity, for example, becomes
        // target/screens/03-MainActivity.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        System.out.println("== " + activity.getClass().getName() + "  (" + file + ")");
        System.out.println("   " + String.join(" | ", texts));
        // Bitmap.createBitmap rejects a width or height of 0, so a root not yet laid out still
        // gets a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds no
        // texts.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trimmed, with line breaks flattened, so each text stays on the single printed
                // line joined by " | ".
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }

    /** Breadth first, so a screen's own tab bar comes before the tab bars inside its tabs. */
    private static <T extends View> T find(View root, Class<T> type) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // Returns the first match in breadth-first order, or null once the queue is empty.
            if (type.isInstance(view)) return type.cast(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) queue.add(group.getChildAt(i));
            }
        }
        return null;
    }
}
