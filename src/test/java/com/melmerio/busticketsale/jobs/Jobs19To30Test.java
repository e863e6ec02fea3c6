/*
 * Runs the ticket app's jobs 19 to 30 end to end under Robolectric against an in-process
 * TicketServer. Each test seeds the server's store where it needs to, logs in through the real
 * login screen, and moves through tabs, tiles, lists and MaterialDialogs by pressing views. It
 * then checks toasts, dialog text, the store's records and the text the Bluetooth print stub
 * captured. A server is started and the app pointed at it before each test, and stopped after the
 * app settles. Every flow starts with login, and pairedPrinter must run before any screen that
 * prints.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.http.HttpAddress;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;

/** Jobs 19-30 (vouchers, collecting tickets, goods, members), each from the app's start as a user runs it. */
@RunWith(RobolectricTestRunner.class)
public class Jobs19To30Test {

    /**
     * Started anew for each test. Tests seed its store directly and read back what the app's
     * requests changed in it.
     */
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port. The app learns the address through pointAt
        // rather than a fixed one.
        server = TicketServer.start(0);
        // Has to happen before any screen launches, so every request the app builds goes to this
        // server.
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        // Runs before stop, so work the app still has pending is handled while the server is still
        // up.
        AppRun.settle();
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static Activity login() {
        // Empties the stored notice data before launch, so each login starts from the same notice
        // state whatever earlier tests left behind.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getNOTIFY_DATA(), "");
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // Only peeks at the started intent, so it stays queued for AppRun.next below to turn into
        // the running MainActivity.
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        // The notices dialog (2021) the user acknowledges.
        return AppRun.started(AppRun.next(login), true);
    }

    /** The view of MainActivity's tab fragment (tags of switchFragment), after pressing its tab. */
    private static View tab(Activity main, int index, String tag) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(index).performClick();
        // Lets the fragment switch commit. Otherwise findFragmentByTag returns null and the
        // getView call throws.
        AppRun.idle();
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Whether the latest dialog is a MaterialDialog showing with this title. */
    private static boolean titled(String title) {
        // Null when no MaterialDialog is showing. The check then yields false instead of throwing,
        // which lets waitFor poll it.
        MaterialDialog d = dialog();
        return d != null && d.getTitleView().getText().toString().equals(title);
    }

    /** Logs in, presses the More tab and the tile of R.array.more_tabs index idx; returns the screen it opens. */
    private static Activity tile(int idx) {
        // Convenience for tests that need nothing else from the main screen. Job 23a keeps the
        // main activity and uses the two-argument form.
        return tile(login(), idx);
    }

    private static Activity tile(Activity main, int idx) {
        // The tile is found by its shown title rather than its grid position, so it is found even
        // if the grid orders tiles differently from the array.
        String title = main.getResources().getStringArray(R.array.more_tabs)[idx];
        // Tab 4 holds the fragment tagged "more".
        RecyclerView rv = tab(main, 4, "more").findViewById(R.id.mRecyclerView);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = item(rv, i);
            // contentEquals compares the String title with the CharSequence the TextView returns,
            // whatever its concrete type.
            if (title.contentEquals(((TextView) item.findViewById(R.id.tv_tab_title)).getText())) {
                item.performClick();
                AppRun.idle();
                // The screen the tile started, already created and running.
                return AppRun.next(main);
            }
        }
        // Reached only when no row matched. It lists every shown title in the failure message to
        // show what the grid offered.
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) all.append(((TextView) item(rv, i).findViewById(R.id.tv_tab_title)).getText()).append(',');
        throw new AssertionError("no tile " + title + " in " + all);
    }

    /** The row view at position i of a list (scrolled into view). */
    private static View item(RecyclerView rv, int i) {
        // Robolectric does no real layout pass, so the list is measured and laid out by hand at
        // 1080 by 60000 pixels. That is tall enough that rows far down still get view holders. A
        // row outside this area would have no holder, and the call two lines down would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 60000);
        // Runs work the layout posted, such as binding, before the holder is read.
        AppRun.idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The MaterialDialog showing last (a loading dialog may stand above it). */
    private static MaterialDialog dialog() {
        // Shown dialogs stay in this list after dismissal, so each one is also checked with
        // isShowing.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks newest first. A LoadingDialog on top is not a MaterialDialog and is skipped, so
        // the dialog under it is returned.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) {
                return (MaterialDialog) shown.get(i);
            }
        }
        return null;
    }

    private static void positive() {
        // Throws if no MaterialDialog is showing. Callers press it only after a waitFor or a step
        // that opens one.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the click handler's posted work, such as the next request or dialog, before the
        // caller goes on.
        AppRun.idle();
    }

    /** The printer the user paired earlier (Settings → use Bluetooth device, a ZP "CC2…" printer). */
    private static void pairedPrinter() {
        // The preference and the application's connected-device name and address together are what
        // the print screens read as a paired printer.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        BaseApplication.getInstance().setConnectBluetoothName("CC2-4100");
        BaseApplication.getInstance().setConnectBluetoothAddr("00:11:22:33:44:55");
        // Empties the stub's capture, so printed() only holds what this test printed.
        zpSDK.zpSDK.BluetoothSocket.PRINTED.clear();
    }

    /** Follows the print screen the caller opened for a result until it finishes, then hands its result back. */
    private static void print(Activity caller) {
        // Peeked before AppRun.next consumes the start, because the request's intent and code are
        // needed to route the result back.
        ShadowActivity.IntentForResult request = shadowOf(caller).peekNextStartedActivityForResult();
        Activity bt = AppRun.next(caller);
        // The print screen finishes itself when printing ends. Its result is read only after that.
        AppRun.waitFor("the print", bt::isFinishing);
        // A plain startActivity carries request code -1. The result is handed back only when the
        // caller asked for one.
        if (request != null && request.requestCode >= 0) {
            // Gives the caller the same result code and intent that onActivityResult would get on
            // a device.
            shadowOf(caller).receiveResult(request.intent, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
        }
        AppRun.idle();
    }

    private static String printed() {
        // Joins the captured print chunks with newlines. Assertions only test containment and use
        // this text as their failure message.
        return String.join("\n", zpSDK.zpSDK.BluetoothSocket.PRINTED);
    }

    /** A paid order of one ticket on B101 today (as a counter sale leaves it), with the buyer's phone. */
    private Store.Ticket sold(String tel) {
        Store.Order o = new Store.Order();
        // Builds the order number from the phone's characters after index 7. For "13800000021"
        // that is "1ORD0021". The phone must be at least 8 characters long.
        o.no = "1ORD" + tel.substring(7);
        o.status = "1";
        o.payType = "1";
        o.tel = tel;
        o.created = "20260101120000";
        o.total = 160;
        Store.Ticket t = new Store.Ticket();
        // The ticket number takes the phone's characters from index 5. "13800000021" gives
        // "T000021".
        t.no = "T" + tel.substring(5);
        t.orderNo = o.no;
        t.busNo = "B101";
        // BASIC_ISO_DATE formats a LocalDate as yyyyMMdd, so the ticket is always dated the day
        // the test runs.
        t.date = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        t.time = "0830";
        t.seat = "01";
        t.typeCode = "4";
        t.typeName = "成人票";
        t.currency = "1";
        t.status = "1";
        t.on = "ZH01";
        t.off = "HK01";
        t.from = "ZH";
        t.to = "HK";
        t.price = 160;
        o.tickets.add(t);
        // Stores the same Ticket object the method returns. A test can then watch server-side
        // changes on it directly, as job 21 does with printFlag.
        server.store.orders.put(o.no, o);
        server.store.tickets.put(t.no, t);
        return t;
    }

    // ------------------------------------------------------------------ jobs

    /** Job 19: More 5 → voucher V0002 → 2017 → bus → lock → 2013 asks a charge (201399) → cash → receipt printed → 2013 PO → 2006 "已出票". */
    @Test
    public void job19IssuesATicketAgainstAVoucherPayingTheExchangeCharge() {
        pairedPrinter();
        Activity lock = tile(5);
        // Searching with the field still empty must hit the guard toast before any request is
        // sent.
        AppRun.press(lock, R.id.b_searchTicketInfo);
        assertEquals(lock.getString(R.string.ticket_not_empty), ShadowToast.getTextOfLatestToast());

        AppRun.type(lock, R.id.et_ticketNo, "V0002");
        AppRun.press(lock, R.id.b_searchTicketInfo);
        // The info panel turns visible only once the voucher lookup has answered.
        AppRun.waitFor("2017", () -> lock.findViewById(R.id.ll_ticketInfo).getVisibility() == View.VISIBLE);
        AppRun.press(lock, R.id.b_buyTicket);
        AppRun.waitFor("the bus list", () -> titled(lock.getString(R.string.bus_shift_info)));
        // Picks the first bus row of the dialog's list, then confirms it with the positive button.
        item(dialog().getRecyclerView(), 0).performClick();
        AppRun.idle();
        positive();
        AppRun.waitFor("the lock", () -> AppRun.peekStarted() != null);
        Activity pay = AppRun.next(lock);
        // Read from the pay screen to find the same order in the store afterwards.
        String orderNo = ((TextView) pay.findViewById(R.id.tv_orderNo)).getText().toString();

        AppRun.press(pay, R.id.b_pay);
        // Waits on the toast's prefix only, because the rest of the text varies.
        AppRun.waitFor("the charge", () -> ShadowToast.getTextOfLatestToast().startsWith("凭证兑换需补差价"));
        positive(); // cash, preselected
        print(pay); // the charge receipt
        // Passes the receipt text as the message, so a failure shows what was actually printed.
        assertTrue(printed(), printed().contains("80"));
        AppRun.waitFor("the issue", () -> dialog() != null && dialog().getContentView() != null
                && dialog().getContentView().getText().toString().startsWith("已出票"));
        // The order's first and only ticket, as the server recorded it after issuing.
        Store.Ticket t = server.store.orders.get(orderNo).tickets.get(0);
        assertEquals("1", t.status);
        assertEquals("V0002", t.voucherNo);
        assertTrue(dialog().getContentView().getText().toString().contains(t.no));
        // Exactly one exchange charge may be recorded for the single voucher.
        assertEquals(1, server.store.charges.size());
    }

    /** Job 20: Query tab → 锁票 → bus (2004) → vouchers V0001, V0002 (2017 each) → check (2051) → lock (2005) → charge paid in cash → 2013 V2 each + 2006 → "所有车票已锁定"; receipt printed. */
    @Test
    public void job20BooksABusForSeveralVouchers() {
        pairedPrinter();
        Activity main = login();
        // Tab 0 is the query fragment. Its inner TabLayout page 3 holds the lock-ticket view.
        View query = tab(main, 0, "queryTicket");
        ((android.support.design.widget.TabLayout) query.findViewById(R.id.mTabLayout)).getTabAt(3).select();
        AppRun.idle();
        android.support.v4.view.ViewPager pager = query.findViewById(R.id.mViewPager);
        // Takes the fragment at the same index, 3, from the pager's adapter to reach its view and
        // button.
        View lockTab = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        lockTab.findViewById(R.id.btn_query_ticket).performClick();
        AppRun.waitFor("2004", () -> titled(main.getString(R.string.bus_shift_info)));
        item(dialog().getRecyclerView(), 0).performClick();
        AppRun.idle();
        // Choosing a bus opens the voucher lock screen.
        Activity lock = AppRun.next(main);
        for (String no : new String[]{"V0001", "V0002"}) {
            AppRun.type(lock, R.id.et_voucherNo, no);
            AppRun.press(lock, R.id.btn_add_voucher_no);
            // The screen empties the field once it has accepted a voucher. Waiting for that keeps
            // the two additions from overlapping.
            AppRun.waitFor("2017", () -> ((TextView) lock.findViewById(R.id.et_voucherNo)).getText().length() == 0);
        }
        AppRun.press(lock, R.id.btn_batch_lock_ticket);
        // Before the check step, pressing lock is refused with this toast.
        assertEquals(lock.getString(R.string.must_more_than_one_ticket), ShadowToast.getTextOfLatestToast());
        AppRun.press(lock, R.id.btn_open_voucher_check);
        // The check is done when no LoadingDialog is showing any more.
        AppRun.waitFor("2051", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof com.melmerio.busticketsale.view.LoadingDialog && d.isShowing()));
        AppRun.press(lock, R.id.btn_batch_lock_ticket);
        AppRun.waitFor("2005", () -> AppRun.peekStarted() != null);
        Activity vouchers = AppRun.next(lock);
        // Port 1 on localhost refuses the connection, so the next request fails fast.
        HttpAddress.INSTANCE.setHTTP_PATH("http://127.0.0.1:1/tsp"); // the network drops: the booking fails with a message, the app stays
        AppRun.press(vouchers, R.id.btn_lock_ticket);
        positive();
        // The failure shows this message in a dialog instead of closing the screen.
        AppRun.waitFor("the booking error", () -> dialog() != null && "未知错误，可能抛锚了吧~".contentEquals(dialog().getContentView().getText()));
        positive();
        // Points back at the live server, so the retry on the same screen succeeds.
        HttpAddress.INSTANCE.setHTTP_PATH(server.url());
        AppRun.press(vouchers, R.id.btn_lock_ticket);
        positive(); // the exchange charge, in cash
        AppRun.waitFor("2013 and 2006", () -> AppRun.peekStarted() != null);
        assertEquals(vouchers.getString(R.string.all_ticket_has_lock), ShadowToast.getTextOfLatestToast());
        print(vouchers);
        int used = 0;
        // Counts issued tickets tied to a voucher. Each voucher must give exactly one, two in all.
        for (Store.Ticket t : server.store.tickets.values()) used += t.status.equals("1") && !t.voucherNo.isEmpty() ? 1 : 0;
        assertEquals(2, used);
        assertTrue(printed(), printed().contains("60"));
    }

    /** Job 21: Collect tab → order number → 2007 → the ticket picked → printed → 6009 marks it printed. */
    @Test
    public void job21CollectsAndPrintsAnOnlineSoldTicket() {
        Store.Ticket t = sold("13800000021");
        pairedPrinter();
        Activity main = login();
        View collect = tab(main, 2, "collectionTicket");
        ((TextView) collect.findViewById(R.id.et_ticketNo)).setText(t.no);
        // Searches by the ticket number typed into the collect tab's field.
        collect.findViewById(R.id.btn_take_ticket).performClick();
        AppRun.waitFor("the ticket list", () -> titled(main.getString(R.string.choose_print_ticket)));
        // Confirms the ticket selection dialog, which starts the print screen from the main
        // activity.
        positive();
        print(main);
        assertTrue(printed(), printed().contains(t.no));
        // t is the very object in the store, so the server's print mark shows up on it without a
        // fresh lookup.
        AppRun.waitFor("6009", () -> "1".equals(t.printFlag));
        // The mark records the logged-in operator, the same number login typed.
        assertEquals("1001", t.printOper);
    }

    /** Job 22: More 22 → phone channel → 2007 → printed insurance voucher. */
    @Test
    public void job22PrintsAnInsuranceVoucher() {
        Store.Ticket t = sold("13800000022");
        pairedPrinter();
        Activity bx = tile(22);
        // The phone channel makes the number field a phone number. The one typed below is the tel
        // the sold order holds.
        bx.findViewById(R.id.rb_channel_tel).performClick();
        AppRun.type(bx, R.id.et_ticketNo, "13800000022");
        AppRun.press(bx, R.id.btn_take_bx_voucher);
        AppRun.waitFor("the ticket list", () -> titled(bx.getString(R.string.choose_print_ticket)));
        positive();
        print(bx);
        assertTrue(printed(), printed().contains(t.no));
    }

    /** Job 23: More 11 → sale → category 手信 (7001) → product (7002) → detail (7003) → 2 of the small box → 7004 cash → printed. */
    @Test
    public void job23SellsGoodsForCashAndPrintsTheReceipt() {
        pairedPrinter();
        Activity menu = tile(11);
        AppRun.press(menu, R.id.ll_saleGoods);
        Activity sale = AppRun.next(menu);
        RecyclerView categories = sale.findViewById(R.id.recyclerView);
        // Waits for the category list to fill with the two categories the server offers.
        AppRun.waitFor("7001", () -> categories.getAdapter().getItemCount() == 2);
        item(categories, 0).performClick();
        AppRun.waitFor("7002", () -> titled("手信"));
        item(dialog().getRecyclerView(), 0).performClick();
        AppRun.waitFor("7003", () -> AppRun.peekStarted() != null);
        Activity detail = AppRun.next(sale);
        AppRun.press(detail, R.id.b_sale);
        // Selling with every quantity still empty is refused before any request is sent.
        assertEquals("未选择商品", ShadowToast.getTextOfLatestToast());

        RecyclerView skus = detail.findViewById(R.id.recyclerView);
        ((TextView) item(skus, 0).findViewById(R.id.et_num)).setText("2");
        AppRun.press(detail, R.id.b_sale);
        positive();
        AppRun.waitFor("7004", () -> AppRun.peekStarted() != null);
        print(detail);
        // Two goods tickets are recorded, one for each unit of the quantity 2.
        assertEquals(2, server.store.goodsTickets.size());
        // The order's total is stored as a string in the goods order map.
        assertEquals("76", server.store.goodsOrders.values().iterator().next().get("TotalAmount"));
        assertTrue(printed(), printed().contains("杏仁饼小盒"));
    }

    /** Job 23, a coupon product: 乘车券 → 7004 issues coupon(s) → 4004 → "去购票" hands the coupon number to the sale screens. */
    @Test
    public void job23aCouponProductLeadsToTheTicketSaleWithItsNumber() throws Exception {
        Activity main = login();
        Activity menu = tile(main, 11);
        AppRun.press(menu, R.id.ll_saleGoods);
        Activity sale = AppRun.next(menu);
        RecyclerView categories = sale.findViewById(R.id.recyclerView);
        AppRun.waitFor("7001", () -> categories.getAdapter().getItemCount() == 2);
        // The second category opens the coupon products instead of the souvenir ones.
        item(categories, 1).performClick();
        AppRun.waitFor("7002", () -> titled("乘车券"));
        item(dialog().getRecyclerView(), 0).performClick();
        AppRun.waitFor("7003", () -> AppRun.peekStarted() != null);
        Activity detail = AppRun.next(sale);
        ((TextView) item((RecyclerView) detail.findViewById(R.id.recyclerView), 0).findViewById(R.id.et_num)).setText("1");
        AppRun.press(detail, R.id.b_sale);
        positive();
        AppRun.waitFor("7004 and 4004", () -> titled("优惠券信息"));
        // The coupon number shown in the result dialog, checked against the application state
        // below.
        String couponNo = ((TextView) dialog().getCustomView().findViewById(R.id.tv_couponNo)).getText().toString();
        positive();
        // MainActivity is singleTask: the running one hears the new intent.
        assertEquals(android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(main.getComponentName(), 0).launchMode);
        // The intent the "去购票" button started, taken from the application's shadow.
        Intent go = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Delivered to the existing MainActivity through onNewIntent, not by starting another
        // instance.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, go);
        AppRun.idle();
        // The number kept in the application must match the end of the shown coupon number, or all
        // of it.
        assertTrue(couponNo, couponNo.endsWith(BaseApplication.getInstance().getCouponNo()));
    }

    /** Job 24: goods refund screen → ticket number → 7006 → tick → refund (7005) → list refreshed showing 已退款. */
    @Test
    public void job24RefundsAGoodsTicket() {
        java.util.Map<String, String> g = new java.util.LinkedHashMap<>();
        g.put("TicketNo", "6000024");
        g.put("OrderNo", "7000024");
        g.put("SKU", "G1-S");
        g.put("SKUName", "杏仁饼小盒");
        g.put("TicketPrice", "38");
        g.put("Currency", "1");
        g.put("OrderDate", "20260101");
        g.put("TicketStatus", "1");
        // The seeded ticket is in status "1". This test expects the refund to set it to "2" on
        // this same map.
        server.store.goodsTickets.put("6000024", g);
        Activity menu = tile(11);
        AppRun.press(menu, R.id.ll_refund);
        Activity refund = AppRun.next(menu);
        AppRun.type(refund, R.id.et_ticketNo, "6000024");
        AppRun.press(refund, R.id.b_search);
        RecyclerView list = refund.findViewById(R.id.recyclerView);
        // The adapter is set only when the lookup answers.
        AppRun.waitFor("7006", () -> list.getAdapter() != null);
        AppRun.press(refund, R.id.b_refund);
        // Refunding with no row ticked is refused with this toast.
        assertEquals("请选择车票", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) item(list, 0).findViewById(R.id.cb_check)).setChecked(true);
        AppRun.press(refund, R.id.b_refund);
        positive();
        // Waits for the server-side change and for the re-fetched list to show it. The list is
        // looked up again in case a refresh replaced its rows.
        AppRun.waitFor("7005 and the refreshed list", () -> "2".equals(g.get("TicketStatus"))
                && ((TextView) item((RecyclerView) refund.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_resultStatus)).getText().toString().equals("已退款"));
    }

    /** Job 26: goods menu → 日售清单 → 7007 for today → statistics and orders → title 打印 → printed summary. */
    @Test
    public void job26ListsAndPrintsTheDailySales() {
        java.util.Map<String, String> o = new java.util.LinkedHashMap<>();
        o.put("OrderNo", "7000026");
        // Stamped with the current time, so a query for today includes it.
        o.put("OrderDatetime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        o.put("OrderStatusCode", "1");
        o.put("OrderStatus", "已支付");
        o.put("PayType", "1");
        o.put("TicketNum", "2");
        o.put("TotalAmount", "76");
        o.put("OrderKind", "商品");
        o.put("PayAmount", "76");
        o.put("CurrencyType", "1");
        o.put("OperNo", "1001");
        o.put("CouponInfo", "");
        server.store.goodsOrders.put("7000026", o);
        pairedPrinter();
        Activity menu = tile(11);
        AppRun.press(menu, R.id.ll_orderList);
        Activity record = AppRun.next(menu);
        RecyclerView orders = record.findViewById(R.id.order_recyclerView);
        AppRun.waitFor("7007", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 1);
        // The row shows the amount followed by the currency name.
        assertEquals("订单金额:76人民币", ((TextView) item(orders, 0).findViewById(R.id.tv_orderMoney)).getText().toString());
        // The title bar's right text triggers printing of the summary.
        AppRun.press(record, R.id.simple_tv_right);
        print(record);
        assertTrue(printed(), printed().contains("76"));
    }

    /** More 19 → 积分兑换 → member phone → 4016; returns IntegralExchangeActivity. */
    private static Activity member() {
        // Tile 19 opens the member menu. Its first row is the points exchange.
        Activity users = tile(19);
        item((RecyclerView) users.findViewById(R.id.mRecyclerView), 0).performClick();
        Activity points = AppRun.next(users);
        AppRun.press(points, R.id.b_search);
        // Searching with no phone is refused before any request is sent.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        AppRun.type(points, R.id.et_phone, "13800000001");
        AppRun.press(points, R.id.b_search);
        // The account panel appears only after the member lookup answers.
        AppRun.waitFor("4016", () -> points.findViewById(R.id.ll_accountInfo).getVisibility() == View.VISIBLE);
        return points;
    }

    /** Job 27: member 13800000001 → package product (200 points) → SMS code (0101) → verify (0102) → 2015 pay "9" → 4018 → printed. */
    @Test
    public void job27ExchangesMemberPointsForAPackageTicket() {
        pairedPrinter();
        // Reaches into the seeded member's first account. Changes to this map are what the server
        // serves and updates, which the balance check below relies on.
        java.util.Map<String, Object> account = (java.util.Map<String, Object>) ((java.util.List<?>) server.store.seed.members.get(0).get("accounts")).get(0);
        account.put("Area", "1"); // a Hong Kong member: the code goes to 852 + the phone
        Activity points = member();
        // The account's starting balance as the app shows it.
        assertEquals("500", ((TextView) points.findViewById(R.id.tv_balance)).getText().toString());
        AppRun.press(points, R.id.b_product);
        item(dialog().getRecyclerView(), 0).performClick();
        AppRun.idle();
        // Kept so both code attempts below type into the same verification dialog.
        View verify = dialog().getCustomView();
        verify.findViewById(R.id.b_send).performClick();
        // The server keys the sent code by area prefix plus phone.
        AppRun.waitFor("0101", () -> server.store.smsCodes.containsKey("85213800000001") && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) verify.findViewById(R.id.et_code)).setText("000000".equals(server.store.smsCodes.get("85213800000001").get("code")) ? "111111" : "000000");
        positive();
        AppRun.waitFor("0102 refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) verify.findViewById(R.id.et_code)).setText(server.store.smsCodes.get("85213800000001").get("code"));
        positive();
        AppRun.waitFor("2015 and 4018", () -> AppRun.peekStarted() != null);
        print(points);
        assertTrue(printed(), printed().contains("珠港往返套票"));
        // 500 points less the product's 200 leaves 300 in the seeded account.
        assertEquals("300", account.get("Balance").toString());
    }

    /** Job 28: the member's 兑换记录 → dates (today) → 4020 lists the member's exchanges. */
    @Test
    public void job28ListsTheMembersExchangeRecords() {
        // An exchange the member made today (as 4018 records it).
        java.util.Map<String, String> rec = new java.util.LinkedHashMap<>();
        // Keyed to the seeded member's number, so the member's record query returns it.
        rec.put("MemNo", "800001");
        rec.put("CommOrderNo", "1ORD0028");
        rec.put("TranTypeCode", "2");
        rec.put("TranTypeName", "积分兑换");
        rec.put("TranAmount", "-200");
        // Stamped with the current time, so the default date range of today includes it.
        rec.put("TranDateTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        rec.put("ProductName", "珠港往返套票");
        server.store.points.add(rec);
        Activity points = member();
        AppRun.press(points, R.id.b_record);
        Activity records = AppRun.next(points);
        // Searches with the screen's default dates untouched.
        AppRun.press(records, R.id.b_search);
        RecyclerView list = records.findViewById(R.id.recyclerView);
        AppRun.waitFor("4020", () -> list.getAdapter().getItemCount() > 0);
    }

    /** Job 29: the member's 编辑 → 4015 pre-fills → new nickname → 4011 saves it. */
    @Test
    public void job29EditsTheMembersInfo() {
        Activity points = member();
        AppRun.press(points, R.id.b_edit);
        Activity edit = AppRun.next(points);
        // The edit screen is ready only once the member's stored nickname has been filled in.
        AppRun.waitFor("4015", () -> "陈先生".equals(((TextView) edit.findViewById(R.id.et_nickName)).getText().toString()));
        AppRun.type(edit, R.id.et_nickName, "陈大文");
        AppRun.press(edit, R.id.b_submit);
        // Waits until the server holds the new nickname and the edit screen has closed itself.
        AppRun.waitFor("4011", () -> "陈大文".equals(server.store.seed.members.get(0).get("NickName")) && edit.isFinishing());
        // The certificate number must survive the edit, so saving one field doesn't clear the
        // others.
        assertEquals("C1234567", server.store.seed.members.get(0).get("CerNo"));
    }

    /** Job 30: More 19 → 注册会员 → 0104 token → the registration page loaded in the WebView. */
    @Test
    public void job30OpensTheMemberRegistrationPage() {
        Activity users = tile(19);
        // The second row of the member menu opens the registration page.
        item((RecyclerView) users.findViewById(R.id.mRecyclerView), 1).performClick();
        Activity web = AppRun.next(users);
        android.webkit.WebView view = web.findViewById(R.id.webView);
        // Waits for the WebView to load any URL, which happens once the token request has
        // answered.
        AppRun.waitFor("0104", () -> shadowOf(view).getLastLoadedUrl() != null);
        // Not the formal server address, so the page is the registration page's test address.
        assertEquals("http://test.ticketing.example/ow-ticket-hk/management/management", shadowOf(view).getLastLoadedUrl());
    }
}
