/*
 * Drives the real screens against a TicketServer. The Before step points the app at the server,
 * the test walks through the login, and the After step lets every request finish before the server
 * stops.
 */
package com.melmerio.busticketsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.ui.activity.LoginActivity;
import com.melmerio.busticketsale.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.TicketServer;

/** The start: SplashActivity opens the login screen; a login against the server opens MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0);
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        // Settles first so that no request of this run is still on its way when the server goes
        // away.
        AppRun.settle();
        server.stop();
    }

    @Test
    public void splashOpensLoginAndALoginOpensTheMainScreen() {
        Activity login = AppRun.launch();
        assertEquals(LoginActivity.class, login.getClass());

        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // peekStarted does not consume the started intent, so once MainActivity shows up there,
        // next can still take it and open that screen.
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));

        Activity main = AppRun.started(AppRun.next(login), true);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("1001", BaseApplication.getInstance().getUserName());
        assertTrue(BaseApplication.getInstance().getCityList().size() > 0);
    }
}
