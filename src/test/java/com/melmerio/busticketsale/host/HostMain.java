package com.melmerio.busticketsale.host;

import android.app.Activity;

import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.ui.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.TicketServer;

/**
 * The app's host: starts the ticketing server replacement, points the app's server setting at it, starts the
 * manifest's launcher activity in Robolectric and follows the screens it opens, printing each screen's visible
 * texts and saving a screenshot under target/. With -Dhost.user and -Dhost.password it logs in and ends on
 * MainActivity. Robolectric has no JUnit-free bootstrap, so main() runs one session through JUnitCore.
 */
public final class HostMain {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.aClass(Session.class));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println("host: " + (result.wasSuccessful() ? "done" : "failed"));
        // Robolectric keeps a non-daemon main thread alive: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {

        @Test
        public void run() throws Exception {
            TicketServer server = TicketServer.start(Integer.getInteger("host.port", 0), Integer.getInteger("host.tlsPort", 443));
            try {
                AppRun.pointAt(server);
                System.out.println("host: server " + server.url());
                Activity screen = AppRun.launch();
                show(AppRun.splash);
                show(screen);
                String user = System.getProperty("host.user", "");
                if (user.isEmpty()) {
                    return;
                }
                AppRun.type(screen, R.id.et_username, user);
                AppRun.type(screen, R.id.et_password, System.getProperty("host.password", ""));
                AppRun.press(screen, R.id.login_btn);
                AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
                show(AppRun.next(screen));
            } finally {
                server.stop();
            }
        }

        private static void show(Activity screen) throws Exception {
            String name = screen.getClass().getSimpleName();
            File png = AppRun.screenshot(screen, "screen-" + name);
            System.out.println("host: screen " + name + " " + AppRun.texts(screen) + " -> " + png);
        }
    }
}
