package com.melmerio.busticketsale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.ui.activity.SplashActivity;
import com.melmerio.busticketsale.utils.CrashHandler;
import com.melmerio.busticketsale.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;

/** Runs the app as a user does, in Robolectric: from the launcher activity, screen by screen. */
public final class AppRun {

    /** A crash on one of the app's threads. */
    public static volatile Throwable crash;

    private AppRun() {
    }

    /** The app's own server setting (SetServerActivity's "other" address) pointed at the stand-in. */
    public static void pointAt(TicketServer server) {
        crash = null;
        // SpUtils keeps the preferences of the first app it saw: each run starts as a new install.
        try {
            Field prefs = SpUtils.class.getDeclaredField("prefs$delegate");
            prefs.setAccessible(true);
            ((SharedPreferences) ((Lazy<?>) prefs.get(null)).getValue()).edit().clear().commit();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The app's CrashHandler passes a crash on to the handler it found at start, else it ends the
        // process (the test JVM): give it one that fails the run instead.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            crash = e;
            e.printStackTrace();
        });
        CrashHandler.Companion.getInstance().init(RuntimeEnvironment.getApplication());
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getSERVER_ADDRESS(), server.url());
    }

    /** Starts the manifest's launcher activity, SplashActivity, and returns the screen it opens. */
    /** The launcher screen of the last launch (it finishes once it has opened the next). */
    public static Activity splash;

    public static Activity launch() {
        // The user grants what the app asks for at its first start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        return next(splash);
    }

    /** The activity that was started last from the app, created and resumed. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity next = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types into a view of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Presses a view of the screen. */
    public static void press(Activity screen, int id) {
        View view = screen.findViewById(id);
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a press on " + screen.getResources().getResourceEntryName(id));
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run the replies that come back from the server until cond holds. */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (crash != null) {
                throw new AssertionError("the app crashed", crash);
            }
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The activity started last, without consuming it. */
    public static String peekStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() == null ? intent.toString() : intent.getComponent().getClassName();
    }

    /** Visible texts of a screen, top to bottom. */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into target/NAME.png (needs the NATIVE graphics mode). */
    public static File screenshot(Activity screen, String name) throws Exception {
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("app.outDir", "target"), name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
