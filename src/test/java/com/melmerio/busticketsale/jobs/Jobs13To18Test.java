package com.melmerio.busticketsale.jobs;

import static com.melmerio.busticketsale.jobs.Jobs11To18Test.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.eventBus.SetDefaultStationEventBus;
import com.melmerio.busticketsale.eventBus.StartTimeEvent;
import com.melmerio.busticketsale.ui.activity.GAoSellTicketActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.Store;
import server.TicketServer;
import zpSDK.zpSDK.BluetoothSocket;

/** Jobs 13-18: the cart, add ticket, package, boat, port quick sale and HK-Macau line sales, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs13To18Test {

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

    /** A pull down on a SmartRefreshLayout; Robolectric doesn't run the spinner's settling animation, so its end hands on to the listener. */
    static void pull(View layout) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) ((ViewGroup) layout).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
        for (int y = 25; y <= 800; y += 25) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 800, 0));
        assertTrue("the pull took", swipe.isRefreshing());
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        AppRun.idle();
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        return list.findViewHolderForAdapterPosition(i);
    }

    /** Prints on the Bluetooth print screen and waits until it has printed everything and closed (ZP prints wait a few seconds a ticket). */
    static Activity printAll(Activity bt) {
        print(bt);
        for (int i = 0; !bt.isFinishing(); i++) {
            try {
                AppRun.waitFor("the print screen closed", bt::isFinishing);
            } catch (AssertionError e) {
                if (i == 3 || AppRun.crash != null) throw e;
            }
        }
        return bt;
    }

    /** Prints on the Bluetooth print screen the caller opened for a result, and hands its result back. */
    static void printBack(Activity caller) {
        ShadowActivity.IntentForResult req = shadowOf(caller).getNextStartedActivityForResult();
        Activity bt = printAll(AppRun.next(caller));
        shadowOf(caller).receiveResult(req.intent, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
        AppRun.idle();
    }

    /** Presses the More tab, then the tile of R.array.more_tabs index idx; returns the screen it opens. */
    static Activity tile(Activity main, int idx) {
        tab(main, 4);
        String title = main.getResources().getStringArray(R.array.more_tabs)[idx];
        RecyclerView rv = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("more").getView().findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = row(rv, i).itemView;
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_tab_title)).getText())) {
                item.performClick();
                AppRun.idle();
                return AppRun.next(main);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    static String cartFile() throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "com.melmerio.busticketsale/txt/data/cartTicketOrder.txt");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    /** Job 13: two single orders parked in the cart; the cart (pulled from its file) shows them; one opened, one deleted (2011); the cart paid in cash (2006, the phone build offers no other pay type), printed; the file rewritten empty. */
    @Test
    public void job13PaysTheCart() throws Exception {
        Activity main = loginMain();
        for (int i = 0; i < 2; i++) {
            press(buyPage(main, 0), R.id.btn_query_ticket);
            waitDialog("班次信息");
            pickRow(0);
            Activity submit = AppRun.next(main);
            AppRun.press(submit, R.id.btn_submit_order);
            waitDialog("订单详情");
            button(DialogAction.NEGATIVE);
            assertTrue(submit.isFinishing());
        }
        List<Store.Order> orders = new ArrayList<>(server.store.orders.values());
        AppRun.waitFor("the cart file", () -> { try { return cartFile().contains(orders.get(1).no); } catch (Exception e) { return false; } });
        View cart = buyPage(main, 2);
        pull(cart.findViewById(R.id.mRefreshLayout));
        RecyclerView list = cart.findViewById(R.id.mRecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).itemView.performClick();
        Activity info = AppRun.next(main);
        assertTrue(AppRun.texts(info).toString(), AppRun.texts(info).contains(orders.get(1).no));
        row(list, 0).itemView.performLongClick();
        AppRun.idle();
        waitDialog("提示");
        button(DialogAction.POSITIVE);
        AppRun.waitFor("the cancel", () -> orders.get(0).status.equals("2"));
        AppRun.waitFor("the cart row gone", () -> list.getAdapter().getItemCount() == 1);
        press(cart, R.id.btn_cart_to_pay);
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null);
        printAll(AppRun.next(main));
        Store.Order o = orders.get(1);
        assertEquals("1", o.status);
        assertEquals("1", o.payType);
        for (Store.Ticket t : o.tickets) {
            assertTrue(printed(), printed().contains(t.no));
        }
        AppRun.waitFor("the cart file rewritten", () -> { try { return !cartFile().contains(o.no); } catch (Exception e) { return false; } });
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Job 14: More tile 4, add ticket: query, bus B101, one adult in add mode (2024), cash 2006, printed. */
    @Test
    public void job14AddsATicket() {
        Activity main = loginMain();
        Activity add = tile(main, 4);
        AppRun.press(add, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(add);
        AppRun.press(submit, R.id.btn_submit_order);
        waitDialog("订单详情");
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("3", o.kind);
        button(DialogAction.POSITIVE);
        payCash();
        printAll(AppRun.next(submit));
        assertEquals("1", o.status);
        assertEquals(1, o.tickets.size());
        assertEquals("B101", o.tickets.get(0).busNo);
        assertTrue(printed(), printed().contains(o.tickets.get(0).no));
    }

    /** Job 14: a start station picked by hand (香洲站, not the city's first) stays picked when the arrival city is changed after it. */
    @Test
    public void job14KeepsTheStartStationPickedWhenTheArrivalCityChanges() {
        Activity main = loginMain();
        Activity add = tile(main, 4);
        AppRun.press(add, R.id.tv_start_station);
        Jobs1To10Test.popupTap("香洲站");
        AppRun.press(add, R.id.tv_arrive_city);
        Jobs1To10Test.popupTap("澳门");
        assertEquals("澳门", ((TextView) add.findViewById(R.id.tv_arrive_city)).getText().toString());
        assertEquals("香洲站", ((TextView) add.findViewById(R.id.tv_start_station)).getText().toString());
    }

    /** Job 15: More tile 1, packages (2016, only those on sale), P01 in cash (2015), printed vouchers, the result list. */
    @Test
    public void job15SellsAPackage() {
        Activity main = loginMain();
        Activity list = tile(main, 1);
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        AppRun.waitFor("the packages", () -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).itemView.performClick();
        Activity detail = AppRun.next(list);
        AppRun.press(detail, R.id.btn_change_current); // HKD → RMB
        AppRun.press(detail, R.id.btn_submit_order);
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null);
        printBack(detail);
        waitDialog("套票信息");
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("5", o.kind);
        assertEquals(300, o.total, 0.01);
        List<Store.Voucher> sold = new ArrayList<>();
        for (Store.Voucher v : server.store.vouchers.values()) if (o.no.equals(v.orderNo)) sold.add(v);
        assertEquals(2, sold.size());
        for (Store.Voucher v : sold) assertTrue(printed(), printed().contains(v.no));
        assertTrue(printed(), printed().contains("珠港往返套票") && printed().contains("150人民币"));
    }

    static Activity boat(Activity main) {
        Activity boat = tile(main, 14);
        AppRun.waitFor("the routes", () -> "香港上环".contentEquals(((TextView) boat.findViewById(R.id.tv_arrive_station)).getText()));
        return boat;
    }

    /** Job 16: More tile 14, boat routes (2053), sailings (2004), the first, one adult locked (2005), cash 2006, printed. */
    @Test
    public void job16SellsABoatTicket() {
        Activity main = loginMain();
        Activity boat = boat(main);
        AppRun.press(boat, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(boat);
        submitPayCashAndPrint(submit);
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("1", o.status);
        assertEquals("HK09", o.tickets.get(0).off);
        assertTrue(printed(), printed().contains(o.tickets.get(0).no));
    }

    /** Job 16, round trip: "buy return" ticked, J101 out; the start port changed to 香港上环 (2053's return route), J201 back; two 2005 locks, two 2006 in cash, both printed. */
    @Test
    public void job16SellsABoatRoundTrip() {
        Activity main = loginMain();
        Activity boat = boat(main);
        ((android.widget.CheckBox) boat.findViewById(R.id.cb_buy_back_ticket)).setChecked(true);
        AppRun.press(boat, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        AppRun.press(boat, R.id.tv_start_station);
        row(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.droplist_recyclerView), 1).itemView.performClick();
        AppRun.idle();
        assertEquals("九洲港", ((TextView) boat.findViewById(R.id.tv_arrive_station)).getText().toString());
        AppRun.press(boat, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(boat);
        submitPayCashAndPrint(submit);
        List<Store.Order> orders = new ArrayList<>(server.store.orders.values());
        assertEquals(2, orders.size());
        String[] legs = {"J101", "J201"};
        for (int i = 0; i < 2; i++) {
            Store.Ticket t = orders.get(i).tickets.get(0);
            assertEquals("1", orders.get(i).status);
            assertEquals(legs[i], t.busNo);
            assertTrue(printed(), printed().contains(t.no));
        }
    }

    /** Job 17: More tile 15, port bus K101 from dictionary 7128, two tickets locked (2005) and paid in cash (2006), printed; query total (2061); More 27 lists the overnight bus of 7129. */
    @Test
    public void job17QuickSalesPortTickets() {
        Activity main = loginMain();
        Activity sell = tile(main, 15);
        row(sell.findViewById(R.id.mRecyclerView), 0).itemView.performClick();
        AppRun.idle();
        waitDialog("提示").getCustomView().findViewById(R.id.iv_add).performClick();
        button(DialogAction.POSITIVE);
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null);
        printAll(AppRun.next(sell));
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("1", o.status);
        assertEquals(140, o.total, 0.01);
        for (Store.Ticket t : o.tickets) {
            assertEquals("K101", t.busNo);
            assertTrue(printed(), printed().contains(t.no));
        }
        AppRun.press(sell, R.id.btn_query_totalNum);
        AppRun.waitFor("the totals (2061)", () -> ((TextView) sell.findViewById(R.id.tv_totalNum)).getText().toString().startsWith("今日售出：2 张"));
        Activity night = tile(main, 27);
        assertEquals("T801", ((TextView) row(night.findViewById(R.id.mRecyclerView), 0).itemView.findViewById(R.id.tv_bus_no)).getText().toString());
    }

    /** Job 17: the confirmed ticket-count dialog closes with the lock (2005), so no second tap can lock the tickets again. */
    @Test
    public void job17ConfirmedPortSaleDialogCloses() {
        Activity main = loginMain();
        Activity sell = tile(main, 15);
        row(sell.findViewById(R.id.mRecyclerView), 0).itemView.performClick();
        AppRun.idle();
        android.app.Dialog count = waitDialog("提示");
        button(DialogAction.POSITIVE);
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null);
        assertFalse(count.isShowing());
        printAll(AppRun.next(sell));
        assertEquals(1, server.store.orders.size());
    }

    /** Page i (single, return) of the HK-Macau sale screen. */
    static View gaoPage(Activity sell, int i) {
        android.support.v4.app.Fragment buy = ((FragmentActivity) sell).getSupportFragmentManager().findFragmentByTag("gaoBuyTicket");
        ((android.support.v4.view.ViewPager) buy.getView().findViewById(R.id.mViewPager)).setCurrentItem(i);
        AppRun.idle();
        for (android.support.v4.app.Fragment f : buy.getChildFragmentManager().getFragments()) if (f.getUserVisibleHint()) return f.getView();
        throw new AssertionError("no page " + i);
    }

    /** Submits the order, confirms its detail, pays cash and prints what the print screen gets. */
    private static void submitPayCashAndPrint(Activity submit) {
        AppRun.press(submit, R.id.btn_submit_order);
        waitDialog("订单详情");
        button(DialogAction.POSITIVE);
        payCash();
        printAll(AppRun.next(submit));
    }

    /** More tile 32 → sell → page (0 single, 1 return): query (2004) and pick the first bus; the screen it opens. */
    private static Activity gaoBus(int page) {
        Activity main = loginMain();
        Activity module = tile(main, 32);
        row(module.findViewById(R.id.mRecyclerView), 0).itemView.performClick();
        AppRun.idle();
        Activity sell = AppRun.next(module);
        press(gaoPage(sell, page), R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        return AppRun.next(sell);
    }

    /** Job 18: More tile 32, sell, single: the line's cities (G1095 → N1199), query (2004), G101, one adult locked (2005), cash 2006, printed. */
    @Test
    public void job18SellsAHongKongMacauLineTicket() {
        Activity submit = gaoBus(0);
        submitPayCashAndPrint(submit);
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("1", o.status);
        assertEquals("G101", o.tickets.get(0).busNo);
        assertEquals(65, o.total, 0.01);
        assertTrue(printed(), printed().contains(o.tickets.get(0).no));
    }

    /** Job 18, charter: single G101, "all tickets" takes every free seat and the rental coupon of dictionary 9712 (RC0001); 2005, cash 2006, one charter ticket printed (action 33). */
    @Test
    public void job18ChartersAHongKongMacauLineBus() {
        Activity submit = gaoBus(0);
        AppRun.press(submit, R.id.cb_all_tickets);
        assertEquals("RC0001", ((TextView) submit.findViewById(R.id.et_couponNo)).getText().toString());
        submitPayCashAndPrint(submit);
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("1", o.status);
        assertEquals("RC0001", o.coupon);
        assertEquals(40, o.tickets.size());
        assertTrue(java.util.Arrays.stream(server.store.seats.get("G101|" + o.tickets.get(0).date)).allMatch(java.util.Objects::nonNull));
        assertTrue(printed(), printed().contains("包车类型:【包车】") && printed().contains("Rental|" + o.tickets.get(0).no + ","));
    }

    /** Job 18, return: More tile 32, sell, return page, G101 out; GAoBackTicketActivity's return query (2020), G201 back; one adult locked as a round trip (2014), cash 2006, go and return printed. */
    @Test
    public void job18SellsAHongKongMacauLineReturn() {
        Activity back = gaoBus(1);
        AppRun.press(back, R.id.btn_query_ticket);
        waitDialog("班次信息");
        pickRow(0);
        Activity submit = AppRun.next(back);
        String shown = ((TextView) submit.findViewById(R.id.tv_total_price)).getText().toString();
        submitPayCashAndPrint(submit);
        assertTrue(back.isFinishing() && submit.isFinishing());
        Store.Order o = server.store.orders.values().iterator().next();
        assertEquals("2", o.kind);
        assertEquals(Double.parseDouble(shown), o.total, 0.01); // the round-trip fare shown is the one 2014 charges
        assertEquals("1", o.status);
        assertEquals(2, o.tickets.size());
        assertEquals("G101", o.tickets.get(0).busNo);
        assertEquals("G201", o.tickets.get(1).busNo);
        for (Store.Ticket t : o.tickets) assertTrue(printed(), printed().contains(t.no));
    }

    /** Job 18: after the sale screen is recreated (a rotation), a default-station change and a new day reach every page without an error, and the query still works. */
    @Test
    public void job18PagesTakeEventsAfterTheSaleScreenIsRecreated() {
        Activity main = loginMain();
        Activity module = tile(main, 32);
        row(module.findViewById(R.id.mRecyclerView), 0).itemView.performClick();
        AppRun.idle();
        android.content.Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity sell = Robolectric.buildActivity(GAoSellTicketActivity.class, intent).setup().recreate().get();
        AppRun.idle();
        ErrorWatcher watcher = new ErrorWatcher();
        EventBus.getDefault().register(watcher);
        try {
            EventBus.getDefault().post(new SetDefaultStationEventBus());
            EventBus.getDefault().post(new StartTimeEvent());
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        assertTrue(watcher.errors.toString(), watcher.errors.isEmpty());
        press(gaoPage(sell, 0), R.id.btn_query_ticket);
        waitDialog("班次信息");
    }

    /** What EventBus caught from its subscribers. */
    public static class ErrorWatcher {
        final List<Throwable> errors = new ArrayList<>();

        @Subscribe
        public void onError(SubscriberExceptionEvent e) {
            errors.add(e.throwable);
        }
    }

    /** Job 13's check: paying an empty cart only says so; nothing is sent. */
    @Test
    public void payingAnEmptyCartIsRefused() {
        Activity main = loginMain();
        press(buyPage(main, 2), R.id.btn_cart_to_pay);
        assertEquals(main.getString(R.string.cart_is_empty), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.orders.isEmpty());
        assertEquals(null, AppRun.peekStarted());
    }
}
