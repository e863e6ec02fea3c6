package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.utils.SpUtils;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;
import zpSDK.zpSDK.BluetoothSocket;

/** Jobs 11-18: selling tickets, from the app's start to the printed ticket. */
@RunWith(RobolectricTestRunner.class)
public class Jobs11To18Test {

    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0);
        AppRun.pointAt(server);
        BluetoothSocket.PRINTED.clear();
    }

    @After
    public void stopServer() {
        AppRun.settle();
        server.stop();
    }

    /** Logs in as 1001 with a paired ZP printer and "use Bluetooth device" on; returns MainActivity. */
    static Activity loginMain() {
        BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("CC2-PRINTER");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        // The notices (2021) come once until acknowledged.
        return AppRun.started(AppRun.next(login), true);
    }

    /** Page i (single, return, cart) of the buy tab. */
    static View buyPage(Activity main, int i) {
        tab(main, 1);
        android.support.v4.app.Fragment buy = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("buyTicket");
        ((android.support.v4.view.ViewPager) buy.getView().findViewById(R.id.mViewPager)).setCurrentItem(i);
        AppRun.idle();
        for (android.support.v4.app.Fragment f : buy.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + i);
    }

    static void press(View root, int id) {
        if (!root.findViewById(id).performClick()) {
            throw new AssertionError("nothing handles " + id);
        }
        AppRun.idle();
    }

    /** Presses tab i of MainActivity's tab bar. */
    static void tab(Activity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(i).performClick();
        AppRun.idle();
    }

    /** The material dialog shown last and still showing. */
    static MaterialDialog dialog() {
        java.util.List<Dialog> l = ShadowDialog.getShownDialogs();
        for (int i = l.size() - 1; i >= 0; i--) {
            if (l.get(i) instanceof MaterialDialog && l.get(i).isShowing()) {
                return (MaterialDialog) l.get(i);
            }
        }
        return null;
    }

    /** Waits for a material dialog titled title. */
    static MaterialDialog waitDialog(String title) {
        AppRun.waitFor("dialog " + title + " (shown: " + (dialog() == null ? null : dialog().getTitleView().getText()) + ")", () -> dialog() != null && dialog().getTitleView().getText().toString().equals(title));
        return dialog();
    }

    /** Clicks row i of a list shown in the latest dialog. */
    static void pickRow(int i) {
        RecyclerView list = dialog().getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppRun.idle();
    }

    static void button(DialogAction a) {
        dialog().getActionButton(a).performClick();
        AppRun.idle();
    }

    /** PAY: cash, the preselected pay type, in the pay dialog (no dialog when cash is the only type); waits for the print screen. */
    static void payCash() {
        AppRun.waitFor("the pay dialog or the print screen", () -> AppRun.peekStarted() != null
                || dialog() != null && dialog().getTitleView().getText().toString().equals("订单待支付"));
        if (AppRun.peekStarted() == null) {
            button(DialogAction.POSITIVE);
        }
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null);
    }

    /** In BluetoothPrintActivity: connect the paired printer (first time) and print; waits for the print. */
    static void print(Activity bt) {
        if (BluetoothSocket.PRINTED.isEmpty()) {
            AppRun.press(bt, R.id.btn_connect_bluetooth);
            dialog().setSelectedIndex(0);
            button(DialogAction.POSITIVE);
            AppRun.press(bt, R.id.btn_to_print);
        }
        AppRun.waitFor("the printout", () -> BluetoothSocket.PRINTED.contains("PRINT"));
    }

    static String printed() {
        return String.join(" | ", BluetoothSocket.PRINTED);
    }

    /** Job 11: buy tab, single, query, pick bus B101, two adult tickets, lock 2005, cash 2006, printed tickets. */
    @Test
    public void job11SellsASingleJourneyTicket() {
        Activity main = loginMain();
        press(buyPage(main, 0), R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(main);
        RecyclerView types = submit.findViewById(R.id.mRecyclerView);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_plus_num_ticket).performClick();
        AppRun.press(submit, R.id.btn_submit_order);
        waitDialog("订单详情");
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("4", o.status);
        assertEquals(2, o.tickets.size());
        button(DialogAction.POSITIVE);
        payCash();
        print(AppRun.next(submit));
        AppRun.waitFor("the sale screen closed", submit::isFinishing);
        assertEquals("1", o.status);
        assertEquals(360.0, o.total, 0.01);
        for (Store.Ticket t : o.tickets) {
            assertEquals("1", t.status);
            assertTrue(printed(), printed().contains("車票號:" + t.no));
        }
        assertTrue(printed(), printed().contains("车票类型:成人票  180港币") && printed().contains("支付方式:现金"));
    }

    /** Job 12: buy tab, return, bus B101 out, return query (2020), B201 back, one adult, lock 2014, cash 2006, printed go and return. */
    @Test
    public void job12SellsAReturnTicket() {
        Activity main = loginMain();
        press(buyPage(main, 1), R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity back = AppRun.next(main);
        AppRun.press(back, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(back);
        String shown = ((TextView) submit.findViewById(R.id.tv_total_price)).getText().toString();
        AppRun.press(submit, R.id.btn_submit_order);
        waitDialog("订单详情");
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("2", o.kind);
        assertEquals(Double.parseDouble(shown), o.total, 0.01); // the round-trip fare shown is the one 2014 charges
        button(DialogAction.POSITIVE);
        payCash();
        print(AppRun.next(submit));
        AppRun.waitFor("the sale screen closed", submit::isFinishing);
        assertEquals("1", o.status);
        assertEquals(2, o.tickets.size());
        assertEquals("B101", o.tickets.get(0).busNo);
        assertEquals("B201", o.tickets.get(1).busNo);
        for (Store.Ticket t : o.tickets) {
            assertTrue(printed(), printed().contains(t.no));
        }
    }

    /** Job 11's check: an order form with no ticket is refused before any lock. */
    @Test
    public void submitWithNoTicketIsRefused() {
        Activity main = loginMain();
        press(buyPage(main, 0), R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(main);
        RecyclerView types = submit.findViewById(R.id.mRecyclerView);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_minus_num_ticket).performClick();
        AppRun.press(submit, R.id.btn_submit_order);
        assertEquals("至少购买一张车票", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.orders.isEmpty());
    }

    /** Job 11 after the screen turns: the rebuilt single page still opens the order form for the bus picked. */
    @Test
    public void job11SellsAfterTheScreenTurns() {
        Activity main = loginMain();
        buyPage(main, 0);
        main.recreate();
        AppRun.idle();
        Activity turned = ((org.robolectric.android.controller.ActivityController<?>) org.robolectric.util.ReflectionHelpers.getField(shadowOf(main), "controller")).get();
        press(buyPage(turned, 0), R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        assertEquals("com.melmerio.busticketsale.ui.activity.SingleTicketSubmitActivity", AppRun.peekStarted());
    }
}
