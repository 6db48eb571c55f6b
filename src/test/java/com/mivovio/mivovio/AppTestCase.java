/*
 * Base of the app's Robolectric tests. startApp runs before each test: it starts or resets the
 * StubServer, sets the base URL property, initialises the app, logs out and clears the statics
 * that freshProcess names. settle runs after each test: it drains the main looper and closes every
 * activity that launch opened. The helpers in between drive the screens. launch and waitFor step
 * the main looper, while texts, latestToast, awaiting, codeSentTo and signIn read what the app or
 * the server holds at that moment.
 */
package com.mivovio.mivovio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mivovio.mivovio.account.UserManager;
import com.mivovio.mivovio.app.AppInitializer;
import com.mivovio.mivovio.fragment.main.NewestCardFragment;
import com.mivovio.mivovio.net.model.User;
import com.mivovio.mivovio.util.AppPrefs;
import com.mivovio.server.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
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

    /**
     * Static, so it lives as long as the sandbox's class loader: the first test in a sandbox
     * creates it, and later tests only reset it.
     */
    protected static StubServer server;
    /**
     * The loopback URL built by appending the value start(0) returns as the port.
     */
    private static String baseUrl;
    protected Application app;
    /**
     * Controllers of the activities launched in the current test, closed and cleared in settle.
     */
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = new StubServer(Paths.get("stubs/server/data.json"));
            baseUrl = "http://127.0.0.1:" + server.start(0);
        } else {
            server.reset();
        }
        // Each Robolectric sandbox (one per graphics mode) has a server of its own, while the
        // setting is the JVM's: the clients made in this sandbox (ServerApi.init) read this one's.
        System.setProperty("mivovio.base.url", baseUrl);
        app = RuntimeEnvironment.getApplication();
        // The host has no native libraries folder; Fresco's SoLoader needs one to start.
        app.getApplicationInfo().nativeLibraryDir = new File("target/native").getAbsolutePath();
        AppInitializer.initAll(app);
        // Clears any user an earlier test in the same sandbox left logged in.
        UserManager.getInstance().updateUser(null);
        freshProcess();
    }

    /**
     * What a new process starts with, where the app and its libraries keep it in statics that
     * outlive a test in its sandbox: EventBus's registrations and sticky events, ButterKnife's
     * tap flag (a test that ends right after a tap leaves it down), the home's invitation card
     * not closed yet, no first use done (AppPrefs holds the first test's preferences), and pay
     * unpaid.
     */
    private static void freshProcess() throws ReflectiveOperationException {
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus, with no
        // registrations and no sticky events.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(NewestCardFragment.class, "showCodeView", true);
        Field preferences = AppPrefs.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        ((SharedPreferences) preferences.get(AppPrefs.getInstance())).edit().clear().commit();
        PayTask.setPaid(false);
    }

    /**
     * Passes null as the instance, which works only for static fields; setAccessible opens private
     * ones.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Whether a screen's request (the Disposable field it clears on the answer) is still out. */
    protected static boolean awaiting(Object screen, String request) {
        try {
            Field field = screen.getClass().getDeclaredField(request);
            field.setAccessible(true);
            return field.get(screen) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs what the test's last clicks posted (ButterKnife re-enables clicks there, for the next
     * test too), then closes the activities it launched, so none stays registered (EventBus).
     */
    @After
    public void settle() {
        // Idles before closing, so tasks the last clicks posted still run against live activities.
        idle();
        for (ActivityController<?> controller : launched) controller.close();
        launched.clear();
    }

    /** A small picture (40 x 30, PNG) in the app's cache, as the user's gallery hands one over. */
    protected static File picture(String name) throws IOException {
        // The file is overwritten on each call with the same name, so tests can reuse a name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The verify code in the last SMS the server sent to a phone, as the user reads it. */
    protected static String codeSentTo(String phone) {
        // Strips every non-digit, so "code: 4821." becomes "4821". Any other digits in the text
        // would be kept as well.
        return server.smsTo(phone).replaceAll("\\D", "");
    }

    /** Logs in as a seeded user of the server, as the app stores a user after log-in. */
    protected User signIn(String uid) {
        // Maps the server's stored user row to the app's User with Gson and stores it as the
        // current user.
        User user = new Gson().fromJson(server.store().find("users", "uid", uid), User.class);
        UserManager.getInstance().updateUser(user);
        return user;
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; the idle then runs whatever
        // those steps posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    protected void waitFor(String what, BooleanSupplier condition) {
        // Polls for up to 10 seconds, idling before each check so that main-thread callbacks
        // posted by network answers run. It sleeps 20 ms between checks and fails the test when
        // time runs out.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast: utilcode's ToastUtils shows it in a view of its own. */
    protected static String latestToast() {
        idle();
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // A toast without a custom view is read through ShadowToast's text. Otherwise the message
        // TextView inside its view is read, and the result is null when there is no toast or no
        // such TextView.
        if (toast != null && toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        TextView text = toast == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** The texts a screen shows, in view order. */
    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a view shows (a screen's or a dialog's window), in view order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not shown is skipped along with its whole subtree. Empty texts are left
        // out, and children are visited depth-first in index order.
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
