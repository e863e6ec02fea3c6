/*
 * Drives the app end to end for jobs 61 to 64 against a local ticket server: the reserve balance
 * screen, feedback, and two web pages. Each test logs in as 1001 and opens the More tab, then
 * follows tiles by their shown text. Results are checked from screen texts, toasts, the URL loaded
 * into a WebView, or the server's store. Some tests change the seeded user 1001 before logging in
 * so that the server answers differently.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.http.HttpAddress;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.ui.activity.PassagerDetailActivity;
import com.melmerio.busticketsale.ui.activity.ReserveBalanceActivity;
import com.melmerio.busticketsale.ui.activity.ShowWebViewActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;

/** Jobs 61-64: reserve balance, feedback, the port statistics page and the passenger page, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // a tall screen: the lower More tiles are laid out, no scrolling needed
public class Jobs61To64Test {

    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh server per test, on a free port the system picks; AppRun.pointAt sends the app's
        // requests to it.
        server = TicketServer.start(0);
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        // AppRun.settle runs while the server still answers, before it is stopped.
        AppRun.settle();
        server.stop();
    }

    /** Logs in as 1001 and returns the main screen showing the More tab. */
    private static Activity moreTab() {
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        // The main screen must be the next started activity; it is brought up here, and then its
        // More tab is pressed.
        Activity main = AppRun.started(AppRun.next(login), true);
        click(main, "更多");
        return main;
    }

    /** Presses the tile or entry showing text and returns the screen it opens. */
    private static Activity open(Activity from, String text) {
        click(from, text);
        // The clicked tile must start a screen, which AppRun.next returns; a tile that only shows
        // a toast leaves nothing to return.
        return AppRun.next(from);
    }

    private static void click(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        AppRun.idle();
    }

    /**
     * Depth-first in child order: the first shown TextView with exactly this text wins, and null
     * is returned when none matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    private Map<String, Object> user1001() {
        // Returns the live seed entry of user 1001, so tests can change what the server answers;
        // get() throws if the seed has no such user.
        return server.store.seed.users.stream().filter(u -> "1001".equals(u.get("LoginName"))).findFirst().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity web) {
        // The URL the screen last loaded into its webView.
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void job61ReserveBalanceShowsOrgAccountAndBalance() {
        // The seeded balance 8888.5 must be shown with two decimals as 8888.50.
        user1001().put("SurplusAmount", "8888.5");
        Activity balance = open(open(moreTab(), "其他模块"), "预存款");
        assertEquals(ReserveBalanceActivity.class, balance.getClass());
        // The balance comes from a request, so the test waits until its text is no longer empty.
        AppRun.waitFor("the balance", () -> !text(balance, R.id.tv_reserve_balance).isEmpty());
        assertEquals("拱北口岸站", text(balance, R.id.tv_org_name));
        assertEquals("1001", text(balance, R.id.tv_account));
        assertEquals("8888.50", text(balance, R.id.tv_reserve_balance));
    }

    @Test
    public void job61AUserWithoutReservesGetsTheMessageInstead() {
        // With IsReserves 0 the tile only shows a toast and starts no screen, so peekStarted must
        // be null.
        user1001().put("IsReserves", "0");
        Activity others = open(moreTab(), "其他模块");
        click(others, "预存款");
        assertEquals("您没有预存款权限", ShadowToast.getTextOfLatestToast());
        assertNull(AppRun.peekStarted());
    }

    @Test
    public void job62FeedbackChecksItsFieldsThenReachesTheServer() {
        Activity form = open(open(moreTab(), "其他模块"), "意见反馈");
        // The contact field starts filled with the login name.
        assertEquals("1001", text(form, R.id.et_feedback_poser));
        AppRun.press(form, R.id.btn_feedback);
        assertEquals("标题不能为空且不能超过50字", ShadowToast.getTextOfLatestToast());
        // Builds a title of 51 identical characters, one more than the 50 allowed; with content
        // filled in, the title check still fails.
        AppRun.type(form, R.id.et_feedback_title, new String(new char[51]).replace('\0', '票'));
        AppRun.type(form, R.id.et_feedback_content, "检票口排队太长");
        AppRun.press(form, R.id.btn_feedback);
        assertEquals("标题不能为空且不能超过50字", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.et_feedback_title, "检票口");
        // A 301-character content, one over the limit of 300, fails the content check.
        AppRun.type(form, R.id.et_feedback_content, new String(new char[301]).replace('\0', '长'));
        AppRun.press(form, R.id.btn_feedback);
        assertEquals("内容不能为空且不能超过300字", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.et_feedback_content, "检票口排队太长");
        // Clearing the contact is the last check; until all three pass, nothing reaches the
        // server.
        AppRun.type(form, R.id.et_feedback_poser, "");
        AppRun.press(form, R.id.btn_feedback);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.feedback.isEmpty());

        AppRun.type(form, R.id.et_feedback_poser, "张三");
        AppRun.press(form, R.id.btn_feedback);
        // After the reply the form closes itself; the success toast and a single stored entry with
        // the three fields are checked then.
        AppRun.waitFor("the reply", form::isFinishing);
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store.feedback.size());
        Map<String, String> f = server.store.feedback.get(0);
        assertEquals("检票口", f.get("ProposalTitle"));
        assertEquals("检票口排队太长", f.get("ProposalContent"));
        assertEquals("张三", f.get("Proposer"));
    }

    @Test
    public void job63PortStatisticsAndTheTicketInfoMoreQueryOpenTheirPages() {
        Activity main = moreTab();
        Activity port = open(main, "口岸统计");
        assertEquals(ShowWebViewActivity.class, port.getClass());
        assertEquals("口岸统计", text(port, R.id.tv_title));
        // The port statistics tile opens the shared web view screen titled with the tile's text
        // and loads HttpAddress's Kouan_tj address.
        assertEquals(HttpAddress.INSTANCE.getKouan_tj(), loaded(port));

        // Ticket info's "more query" opens the address the dictionary (type 9989, 6016 at login) gives.
        AppRun.waitFor("the dictionary", () -> !BaseApplication.getInstance().getTicketUrl().isEmpty());
        // Opened only after the dictionary has loaded; otherwise the ticket URL would still be
        // empty.
        Activity info = open(main, "车票查询");
        AppRun.press(info, R.id.btn_more_query);
        Activity more = AppRun.next(info);
        // The more-query page must load the server's base URL followed by this path.
        assertEquals(server.store.baseUrl + "/xgzl/bus/busLifeCycle.jsp", loaded(more));
    }

    @Test
    public void job64PassengerDetailOpensThePageOfTheLoggedInUser() {
        Activity page = open(moreTab(), "乘客信息");
        assertEquals(PassagerDetailActivity.class, page.getClass());
        assertEquals("乘客信息", text(page, R.id.tv_title));
        // The page address is PASSAGER_BASE_PATH followed by the user name parameter of the
        // logged-in user.
        assertEquals(HttpAddress.INSTANCE.getPASSAGER_BASE_PATH() + "&userName=1001", loaded(page));
    }
}
