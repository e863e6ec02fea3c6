package com.melmerio.busticketsale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.http.HttpPostUtil;
import com.melmerio.busticketsale.http.okhttp.OkhttpUtil;
import com.melmerio.busticketsale.ui.activity.SplashActivity;
import com.melmerio.busticketsale.utils.CrashHandler;
import com.melmerio.busticketsale.utils.FileDataUtils;
import com.melmerio.busticketsale.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.Lazy;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
            // A new process has a new event bus: the screens of earlier runs, still registered on the old
            // one, no longer hear this run's events (a scan or a reload) and send their own requests.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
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

    /**
     * Waits until the main screen has handled what it asks for at its start, so that no reply of it comes
     * between a test's later steps: the dictionary (6016) in memory and in its file, the day's clean-up of
     * earlier checks, the notice list (2021) while the user hasn't acknowledged it, as the user then does
     * when told to, and the update check (0103), which shows nothing while the version is the latest.
     */
    public static Activity started(Activity main, boolean acknowledge) {
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        boolean notices = "".equals(SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.getNOTIFY_DATA(), ""));
        waitFor("the dictionary (6016) and the day's clean-up", () -> !BaseApplication.getInstance().getBusUploadRemarks().isEmpty()
                && FileDataUtils.INSTANCE.dictFileIsExist(main)
                && today.equals(SpUtils.INSTANCE.getSharedPreferences(AppConstants.INSTANCE.getCheckTicketData(), "")));
        if (notices) {
            waitFor("the notices (2021)", () -> notices(main) != null);
            if (acknowledge) {
                notices(main).getActionButton(DialogAction.NEUTRAL).performClick();
                idle();
            }
        }
        settle();
        return main;
    }

    private static MaterialDialog notices(Activity main) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context owner = d.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (d instanceof MaterialDialog && d.isShowing() && owner == main
                    && main.getString(R.string.notify).contentEquals(((MaterialDialog) d).getTitleView().getText())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /**
     * Waits until the app has no request on its way and the main looper has handled every reply, so that
     * none reaches the next run (a test's last step may leave one, such as the update check's, 0103).
     */
    public static void settle() {
        waitFor("the app's requests", () -> running(OkhttpUtil.class) + running(HttpPostUtil.class) == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int running(Class<?> owner) {
        try {
            Field client = owner.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher calls = ((OkHttpClient) client.get(null)).dispatcher();
            return calls.queuedCallsCount() + calls.runningCallsCount();
        } catch (ReflectiveOperationException e) {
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

    /** Lets the main looper run the replies that come back from the server until cond holds (a slow machine may take a while). */
    public static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 60000;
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
