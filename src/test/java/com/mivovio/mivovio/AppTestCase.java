package com.mivovio.mivovio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.app.AppInitializer;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The app as its tests meet it: the stand-in server on a loopback port (fresh state from its data
 * file for each test), the app pointed at it through its base URL setting and initialised as
 * MainActivity does, and no one logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    protected Application app;

    @Before
    public void startApp() throws IOException {
        if (server == null) {
            server = new StubServer(Paths.get("stubs/server/data.json"));
            System.setProperty("mivovio.base.url", "http://127.0.0.1:" + server.start(0));
        } else {
            server.reset();
        }
        app = RuntimeEnvironment.getApplication();
        // The host has no native libraries folder; Fresco's SoLoader needs one to start.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        AppInitializer.initAll(app);
        UserManager.getInstance().updateUser(null);
    }

    /**
     * Runs what the main looper still holds: ButterKnife's clicks stay disabled (a static flag)
     * until the runnable they post runs, and a looper reset between tests would drop it.
     */
    @After
    public void settle() {
        idle();
    }

    /** Logs in as a seeded user of the server, as the app stores a user after log-in. */
    protected User signIn(String uid) {
        User user = new Gson().fromJson(server.store().find("users", "uid", uid), User.class);
        UserManager.getInstance().updateUser(user);
        return user;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts a screen shows, in view order. */
    protected static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The text of the latest toast: utilcode's ToastUtils puts it in the toast's own view. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
