package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;

/** Jobs 38-49 and 55: checking sold tickets and uploading departures, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs38To55Test {
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0);
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A ticket sold on bus B101 today (what a 2005 lock and 2006 pay leave in the store). */
    private Store.Ticket sold(String no, String seat) {
        Store.Ticket t = new Store.Ticket();
        t.no = no; t.orderNo = "O" + no; t.busNo = "B101"; t.date = TODAY; t.time = "0830"; t.seat = seat;
        t.typeCode = "4"; t.typeName = "成人票"; t.currency = "1"; t.status = "1"; t.on = "ZH01"; t.off = "HK01";
        t.from = "ZH"; t.to = "HK"; t.price = 100;
        server.store.tickets.put(no, t);
        return t;
    }

    private Activity main() {
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        AppRun.waitFor("the main screen", () -> AppRun.peekStarted() != null);
        return AppRun.next(login);
    }

    /** Opens a More tile by its title. */
    private static Activity more(Activity main, String tile) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        AppRun.idle();
        click(main, tile);
        return AppRun.next(main);
    }

    /** Presses the view showing text (or the first of its parents that takes the press). */
    static void click(Activity screen, String text) {
        View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + AppRun.texts(screen));
        while (!v.performClick()) v = (View) v.getParent();
        AppRun.idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Waits for a new dialog (other than the one given) and returns it. */
    static MaterialDialog dialog(String what, Dialog old) {
        AppRun.waitFor(what, () -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void button(MaterialDialog d, DialogAction a) {
        d.getActionButton(a).performClick();
        AppRun.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void job38_busCheckOnTheQueryTab() {
        sold("T1", "01");
        sold("T2", "02");
        Activity main = main();
        AppRun.press(main, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL); // all
        button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold tickets (6002)", () -> "2".equals(text(main, R.id.tv_unChecked_num)));
        assertEquals("B101,B102,K101", text(main, R.id.tv_current_busNo));

        AppRun.press(main, R.id.btn_input_ticketNo);
        MaterialDialog input = dialog("the ticket number input", buses);
        input.getInputEditText().setText("T1");
        button(input, DialogAction.POSITIVE);
        AppRun.waitFor("the check (6003)", () -> server.store.tickets.get("T1").checked);
        AppRun.waitFor("the checked count", () -> "1".equals(text(main, R.id.tv_checked_num)));
        assertEquals(false, server.store.tickets.get("T2").checked);
        System.out.println(AppRun.texts(main) + " " + ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job46_verifyOneTicketByBusNumber() {
        sold("T1", "01");
        Activity main = main();
        Activity check = more(main, "单票验票");
        AppRun.type(check, R.id.et_bus_no, "B102");
        AppRun.type(check, R.id.et_ticketNo, "T1");
        AppRun.press(check, R.id.btn_check_ticket);
        AppRun.waitFor("the refusal (6003)", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("非本班次车票，应乘B101", ShadowToast.getTextOfLatestToast());
        AppRun.type(check, R.id.et_bus_no, "B101");
        AppRun.press(check, R.id.btn_check_ticket);
        AppRun.waitFor("the check (6003)", check::isFinishing);
        assertTrue(server.store.tickets.get("T1").checked);
    }
}
