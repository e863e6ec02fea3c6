/*
 * Runs after-sales jobs 31 to 37 (refund, change, batch change, ticket info, difference payments
 * and the bill flow) with a new TicketServer for each test. Setup logs in as 1001, keeps the
 * resulting MainActivity in main, and turns on Bluetooth printing so each job's print screen
 * writes into the static BluetoothSocket.PRINTED list. Tickets are sold by posting XML messages
 * straight to the server: 2005 to lock, 2006 to pay, 2014 for a round trip and 2050 for a charge.
 * The UI is then driven through helpers: more opens a More tile, dialog waits for a titled
 * MaterialDialog, and printed follows a print screen and returns its lines. Some jobs reuse static
 * helpers of Jobs38To55Test and Jobs40To55Test.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.melmerio.busticketsale.utils.SpUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;
import zpSDK.zpSDK.BluetoothSocket;

/** Jobs 31-37 (after-sales) from the app's start, on tickets sold through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Jobs31To37Test {
    /**
     * Eight digits (year, month, day), used as the DepartureDate in the sale messages.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
    private TicketServer server;
    /**
     * The MainActivity opened in start. more, tabView, page and several jobs all work on it.
     */
    private Activity main;

    @Before
    public void start() throws Exception {
        server = TicketServer.start(0);
        AppRun.pointAt(server);
        // PRINTED is static and so survives between tests; it is cleared here. printed also counts
        // only the lines added after its own start.
        BluetoothSocket.PRINTED.clear();
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // Waits until the started activity's name ends with MainActivity.
        AppRun.waitFor("the main screen", () -> AppRun.peekStarted() != null && AppRun.peekStarted().endsWith("MainActivity"));
        main = AppRun.started(AppRun.next(login), true);
        // Settings: print on a paired ZP Bluetooth printer, picked earlier.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        BaseApplication.getInstance().setConnectBluetoothName("CC2-P1");
        BaseApplication.getInstance().setConnectBluetoothAddr("00:11:22:33:44:55");
    }

    @After
    public void stop() {
        AppRun.settle();
        server.stop();
    }

    /** Sells n adult tickets on bus today (2005 lock, 2006 cash pay) and returns the order number. */
    String sell(String bus, int n) throws Exception {
        // Currency "1" is the default. job32 passes "2" for HKD.
        return sell(bus, n, "1");
    }

    String sell(String bus, int n, String currency) throws Exception {
        // TicketNumStr is a ticket type and a count: 4-n asks for n tickets of type 4, and job35
        // sends 6-2 for two child tickets. The OrderNo from the 2005 reply is then paid in cash
        // with 2006.
        String order = field(post("2005", "<BusNo>" + bus + "</BusNo><DepartureDate>" + TODAY + "</DepartureDate><TicketNumStr>4-" + n
                + "</TicketNumStr><Currency>" + currency + "</Currency>"), "OrderNo");
        post("2006", "<OrderNo>" + order + "</OrderNo><PayType>1</PayType>");
        return order;
    }

    String ticket(String order, int i) {
        // Ticket i of the order, counted from 0, as the server's store holds it.
        return server.store.orders.get(order).tickets.get(i).no;
    }

    String post(String code, String body) throws Exception {
        // Posts the XML envelope, with MsgCode and operator 1001 in HEAD and the body wrapped in
        // REQ followed by the code.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("<ROOT><HEAD><MsgCode>" + code + "</MsgCode><OperID>1001</OperID></HEAD><BODY><REQ" + code + ">" + body + "</REQ" + code
                    + "></BODY></ROOT>").getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole reply. Any RspCode other than 0000
            // fails the test, with the reply as the message.
            String rsp = s.useDelimiter("\\A").next();
            assertEquals(rsp, "0000", field(rsp, "RspCode"));
            return rsp;
        }
    }

    static String field(String xml, String tag) {
        // Takes the first <tag>text</tag> whose text has no nested tags, or returns an empty
        // string when there is none. For example, field("<a><OrderNo>42</OrderNo></a>", "OrderNo")
        // gives "42".
        Matcher m = Pattern.compile("<" + tag + ">([^<]*)</" + tag + ">").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    /** Opens a More tile by its title. */
    Activity more(String tile) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        AppRun.idle();
        // Tab index 4 was pressed to show the More fragment. Its grid is then scrolled 400 pixels
        // at a time, up to 10 times, until the tile's text is found.
        View tiles = tabView("more", R.id.mRecyclerView);
        for (int i = 0; i < 10 && find(tiles, tile) == null; i++) {
            tiles.scrollBy(0, 400);
            AppRun.idle();
        }
        click(main, tile);
        return AppRun.next(main);
    }

    static RecyclerView lay(RecyclerView list) {
        // Measures and lays the list out at 480 by 800 pixels, so view holders exist for
        // findViewHolderForAdapterPosition and find. Only rows that fit in that height get
        // holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** A view of the main screen's tab fragment tagged tag. */
    <T extends View> T tabView(String tag, int id) {
        // Looks the fragment up by its tag in the support fragment manager and searches its view
        // for id.
        return ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
    }

    /** Presses the view showing text (or the first of its parents that takes the press). */
    static void click(Activity screen, String text) {
        // Unlike the first file's find, this one requires isShown, so the view and all its
        // ancestors must be visible. It also uses contentEquals on the CharSequence.
        View v = find(screen.getWindow().getDecorView(), text);
        // The failure message lists the texts on the screen.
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

    /** The dialog titled title, once it shows. */
    static MaterialDialog dialog(String title) {
        // Waits until the latest dialog is a showing MaterialDialog whose title starts with title.
        // Matching on the prefix allows titles that carry a number, such as "订单号" followed by an
        // order number, as in job37.
        AppRun.waitFor(title, () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().startsWith(title));
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void yes(MaterialDialog d) {
        // Idles after the click so the dialog's result has been handled before the caller
        // continues.
        d.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.idle();
    }

    /** The print screen the job opened prints on the paired printer, and hands its result back; returns what was printed. */
    String printed(Activity from) {
        // Waits for BluetoothPrintActivity to be started. It then notes how many lines PRINTED
        // holds and waits both for a PRINT line at or after that index and for the print screen to
        // finish.
        AppRun.waitFor("the print screen", () -> AppRun.peekStarted() != null && AppRun.peekStarted().endsWith("BluetoothPrintActivity"));
        int before = BluetoothSocket.PRINTED.size();
        Activity p = AppRun.next(from);
        AppRun.waitFor("the printout", () -> BluetoothSocket.PRINTED.lastIndexOf("PRINT") >= before && p.isFinishing());
        ShadowActivity sp = shadowOf(p);
        // If the print screen set a result, that result is delivered to from with the print
        // screen's own intent, so the caller's result handling runs as it would after a real
        // return.
        if (sp.getResultIntent() != null) shadowOf(from).receiveResult(p.getIntent(), sp.getResultCode(), sp.getResultIntent());
        AppRun.idle();
        return String.join("\n", BluetoothSocket.PRINTED.subList(before, BluetoothSocket.PRINTED.size()));
    }

    /** Picks row i of the list a dialog shows. */
    static void pick(MaterialDialog d, int i) {
        // Lays out the dialog's list, then clicks row i.
        row(d.getRecyclerView(), i);
    }

    static void row(RecyclerView list, int i) {
        lay(list);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        AppRun.idle();
    }

    /** The Query tab's page of the given fragment class. */
    View page(Class<?> type) {
        // Searches the child fragments of the "queryTicket" fragment for the given class, and
        // returns that fragment's view, or null when there is none.
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("queryTicket").getChildFragmentManager().getFragments())
            if (type.isInstance(f)) return f.getView();
        return null;
    }

    @Test
    public void job31RefundATicket() throws Exception {
        // Two tickets are sold and only the first is refunded.
        String order = sell("B101", 2), no = ticket(order, 0);
        Activity refund = more("退票");
        AppRun.type(refund, R.id.et_ticketNo, no);
        AppRun.press(refund, R.id.btn_refund);
        MaterialDialog d = dialog("退票");
        // The refund keeps a 10 percent fee: 160 paid minus 16 gives 144.
        assertTrue(d.getContentView().getText().toString(), d.getContentView().getText().toString().contains("退款金额：144人民币"));
        yes(d);
        String out = printed(refund);
        assertTrue(out, out.contains("退款金额:144人民币") && out.contains("支付方式:现金支付"));
        // The refunded ticket has status "2", while the other ticket of the same order keeps
        // status "1".
        Store.Ticket t = server.store.tickets.get(no);
        assertEquals("2", t.status);
        assertEquals("1", server.store.tickets.get(ticket(order, 1)).status);
        // refunded once: a second refund is refused
        Thread.sleep(1100);
        AppRun.type(refund, R.id.et_ticketNo, no);
        AppRun.press(refund, R.id.btn_refund);
        AppRun.waitFor("the refusal", () -> ("车票状态不允许退票:" + no).equals(ShadowToast.getTextOfLatestToast()));
        String single = sell("B101", 1); // the order-number channel: a one-ticket order refunded by its number (2008)
        Thread.sleep(1100);
        // Switches the input to the order-number channel before typing the order number.
        AppRun.press(refund, R.id.rb_channel_orderNo);
        AppRun.type(refund, R.id.et_ticketNo, single);
        AppRun.press(refund, R.id.btn_refund);
        yes(dialog("退票"));
        printed(refund);
        assertEquals("2", server.store.tickets.get(ticket(single, 0)).status);
        Activity check = more("单票验票"); // nor checked
        AppRun.type(check, R.id.et_bus_no, "B101");
        AppRun.type(check, R.id.et_ticketNo, no);
        AppRun.press(check, R.id.btn_check_ticket);
        // A refunded ticket is also refused at the check screen.
        AppRun.waitFor("the check refused (6003)", () -> "车票状态不允许检票".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void job31ACheckedTicketTakesOnlyAForcedRefund() throws Exception {
        String no = ticket(sell("B101", 1), 0);
        server.store.tickets.get(no).checked = true; // checked on the bus
        Activity refund = more("退票");
        AppRun.type(refund, R.id.et_ticketNo, no);
        AppRun.press(refund, R.id.btn_refund);
        // An ordinary refund of a checked ticket is refused with a toast; only the forced-refund
        // button goes through.
        AppRun.waitFor("the refusal", () -> ("车票已检，不能退票:" + no).equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1100);
        AppRun.press(refund, R.id.btn_must_refund);
        yes(dialog("退票"));
        String out = printed(refund);
        // 160 is the full price, with no 10 percent fee taken.
        assertTrue(out, out.contains("退款金额:160人民币")); // no fee
        assertEquals("2", server.store.tickets.get(no).status);
    }

    @Test
    public void job31TheSlipShowsThePaidAmountInCents() throws Exception {
        String no = ticket(sell("B101", 1), 0);
        server.store.tickets.get(no).price = 10.3; // refunded 9.27, fee 1.03
        Activity refund = more("退票");
        AppRun.type(refund, R.id.et_ticketNo, no);
        AppRun.press(refund, R.id.btn_refund);
        yes(dialog("退票"));
        String out = printed(refund);
        // The slip shows the paid price exactly as it was set, 10.3.
        assertTrue(out, out.contains("原支付金額:10.3人民币"));
    }

    @Test
    public void job32ChangeATicketPayingTheFee() throws Exception {
        String no = ticket(sell("B101", 1, "2"), 0); // sold in HKD: the fee (200910) is in HKD
        Activity change = more("改签");
        AppRun.type(change, R.id.et_ticketNo, no);
        AppRun.press(change, R.id.b_search);
        // Picks the first bus offered. It then confirms the prompt and both fee prompts.
        pick(dialog("选择新班次"), 0);
        yes(dialog("提示"));
        yes(dialog("改签手续费提示"));
        yes(dialog("改签手续费提示"));
        String receipt = printed(change);
        // The receipt shows a difference of 9 in HKD.
        assertTrue(receipt, receipt.contains("差價金额:9港币"));
        AppRun.waitFor("the success screen", () -> AppRun.peekStarted() != null && AppRun.peekStarted().endsWith("ChangeTicketSuccessActivity"));
        Activity done = AppRun.next(change);
        Store.Ticket old = server.store.tickets.get(no);
        // The old ticket has status "3".
        assertEquals("3", old.status);
        // The reprint from the success screen shows the bus number B101.
        AppRun.press(done, R.id.b_print);
        String out = printed(done);
        assertTrue(out, out.contains("B101"));
    }

    @Test
    public void job32BackingOutOfTheScannerKeepsTheChangeScreen() throws Exception {
        Activity change = more("改签");
        AppRun.press(change, R.id.iv_sao);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(scan), scan.getComponent().getClassName().endsWith("MipcaActivityCapture"));
        // The change screen receives a cancelled result with no data.
        shadowOf(change).receiveResult(scan, Activity.RESULT_CANCELED, null); // back pressed: no result intent
        AppRun.idle();
        // The ticket field stays empty.
        assertEquals("", ((TextView) change.findViewById(R.id.et_ticketNo)).getText().toString());
    }

    @Test
    public void job36TicketInfoAndItsHistory() throws Exception {
        String no = ticket(sell("B101", 1), 0);
        Activity info = more("车票查询");
        AppRun.press(info, R.id.btn_query);
        // An empty query is refused before any request is sent.
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(info, R.id.et_ticketNo, no);
        Thread.sleep(1100); // the button takes one press a second
        AppRun.press(info, R.id.btn_query);
        MaterialDialog d = dialog("车票详情");
        assertEquals(no, ((TextView) d.getCustomView().findViewById(R.id.tv_ticket_no)).getText().toString());
        assertEquals("B101", ((TextView) d.getCustomView().findViewById(R.id.tv_bus_no)).getText().toString());
        d.getActionButton(DialogAction.NEUTRAL).performClick();
        MaterialDialog ops = dialog("车票操作");
        assertEquals(2, ops.getRecyclerView().getAdapter().getItemCount()); // locked, sold
        ops.dismiss();
        d.dismiss();
        AppRun.press(info, R.id.btn_more_query);
        Activity web = AppRun.next(info);
        assertEquals(server.store.baseUrl + "/xgzl/bus/busLifeCycle.jsp", web.getIntent().getStringExtra("url")); // dictionary 9989
        View page = page(com.melmerio.busticketsale.ui.fragment.queryticket.CheckTicketInfoFragment.class); // the Query tab's page 1
        ((TextView) page.findViewById(R.id.et_ticketNo)).setText(no);
        // The same detail dialog opens from the Query tab's page.
        page.findViewById(R.id.btn_query).performClick();
        d = dialog("车票详情");
        assertEquals(no, ((TextView) d.getCustomView().findViewById(R.id.tv_ticket_no)).getText().toString());
    }

    @Test
    public void job34PayTheDifferenceOwedOnATicket() throws Exception {
        String no = ticket(sell("B101", 1), 0);
        Activity pay = more("车票补差价");
        AppRun.type(pay, R.id.et_ticketNo, no);
        AppRun.press(pay, R.id.btn_query);
        // Until the server records an amount owed, the query answers that no difference is needed.
        AppRun.waitFor("no difference owed", () -> "该车票无需补差价".equals(ShadowToast.getTextOfLatestToast()));
        Store.Ticket t = server.store.tickets.get(no);
        t.owe = 12;
        t.owedKind = "RC"; // a change made elsewhere whose fee is still owed
        Thread.sleep(1100);
        AppRun.press(pay, R.id.btn_query);
        MaterialDialog d = dialog("补差价提示");
        assertTrue(d.getContentView().getText().toString(), d.getContentView().getText().toString().contains("改簽費用:12"));
        yes(d); // one pay type (cash): paid at once
        String out = printed(pay);
        assertTrue(out, out.contains("差價金额:12"));
        // After payment, owe is 0 and charge is 12. The last argument is the allowed difference
        // for the double comparison.
        assertEquals(0, t.owe, 0);
        assertEquals(12, t.charge, 0);
    }

    @Test
    public void job37BillFlowCancelAnOrderAndPrintTheSummary() throws Exception {
        // a has 1 ticket and b has 2, so there are 2 orders with 3 tickets in all.
        String a = sell("B101", 1), b = sell("B101", 2);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        // Tab index 3 was pressed to show the bill flow.
        AppRun.idle();
        AppRun.press(main, R.id.btn_query_bill_flow);
        RecyclerView trades = (RecyclerView) tabView("billFlow", R.id.mRecyclerView);
        AppRun.waitFor("the trades", () -> trades.getAdapter().getItemCount() == 2);
        row(trades, 0);
        MaterialDialog tickets = dialog("订单号");
        // substring(3) drops the three-character title prefix, which leaves the order number of
        // the row picked.
        String picked = tickets.getTitleView().getText().toString().substring(3), other = picked.equals(a) ? b : a;
        // The dialog lists every ticket of the picked order.
        assertEquals(server.store.orders.get(picked).tickets.size(), ((RecyclerView) tickets.getCustomView().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        // The neutral button cancels the order, and the confirmation's neutral button goes ahead
        // with the cancellation.
        tickets.getActionButton(DialogAction.NEUTRAL).performClick();
        dialog("提示").getActionButton(DialogAction.NEUTRAL).performClick();
        AppRun.waitFor("the list reloaded", () -> find(lay(trades), "已退票") != null);
        // Only the picked order gets status "3"; the other order stays at "1".
        assertEquals("3", server.store.orders.get(picked).status);
        assertEquals("1", server.store.orders.get(other).status);
        AppRun.press(main, R.id.tv_condition);
        MaterialDialog types = dialog(main.getString(R.string.query_bill_flow));
        // Filtering to refund trades leaves exactly the cancelled order.
        pick(types, types.getItems().indexOf("退票交易"));
        assertEquals(1, trades.getAdapter().getItemCount());
        assertTrue(find(lay(trades), picked) != null);
        AppRun.press(main, R.id.btn_print_bill);
        yes(dialog("打印账单流水"));
        String out = printed(main);
        assertTrue(out, out.contains("订单:2 票数:3") && out.contains("1:320")); // the cancelled order adds no money
    }

    @Test
    public void job35PayAnOtherDifferenceForATypedAmount() throws Exception {
        String no = ticket(sell("B101", 1), 0);
        Activity pay = more("批量补差价");
        AppRun.type(pay, R.id.et_ticketNo, no);
        AppRun.press(pay, R.id.btn_query);
        // Without a difference type chosen, the query is refused.
        assertEquals("请选择补差价类型", ShadowToast.getTextOfLatestToast());
        AppRun.press(pay, R.id.tv_dif_price_type);
        // Picks row 2 of the type list; this type takes the amount typed in et_orderAmount.
        pick(dialog("差價類型"), 2);
        Thread.sleep(1100);
        AppRun.press(pay, R.id.btn_query);
        assertEquals("补差价金额不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(pay, R.id.et_orderAmount, "25");
        Thread.sleep(1100);
        AppRun.press(pay, R.id.btn_query);
        String out = printed(pay);
        assertTrue(out, out.contains("差價金额:25"));
        // The typed 25 becomes the ticket's charge.
        assertEquals(25, server.store.tickets.get(no).charge, 0);
    }

    @Test
    public void job35UpgradeScannedChildTicketsAtTheQuotedDifference() throws Exception {
        // Sells two tickets of type 6 on one order and pays for them in cash.
        String order = field(post("2005", "<BusNo>B101</BusNo><DepartureDate>" + TODAY + "</DepartureDate><TicketNumStr>6-2</TicketNumStr><Currency>1</Currency>"), "OrderNo");
        post("2006", "<OrderNo>" + order + "</OrderNo><PayType>1</PayType>");
        Activity pay = more("批量补差价");
        silent();
        AppRun.press(pay, R.id.iv_sao);
        Activity capture = AppRun.next(pay);
        RecyclerView added = pay.findViewById(R.id.openRecyclerView);
        // Each scan adds one row. n is a fresh final copy of i + 1, because the lambda cannot
        // capture the loop variable.
        for (int i = 0; i < 2; i++) {
            Jobs38To55Test.scan(capture, ticket(order, i));
            int n = i + 1;
            AppRun.waitFor("the scanned ticket added", () -> added.getAdapter().getItemCount() == n);
        }
        // Closing the scanner returns to the payment screen.
        capture.finish();
        AppRun.press(pay, R.id.tv_dif_price_type);
        pick(dialog("差價類型"), 0); // child to adult
        AppRun.press(pay, R.id.tv_to_ticket_type);
        pick(dialog("目標票種"), 0); // 成人票
        AppRun.press(pay, R.id.tv_query_dif_price);
        TextView amount = pay.findViewById(R.id.et_orderAmount);
        // The quote arrives after the request, so the test waits until the amount is filled.
        AppRun.waitFor("the quote (2059)", () -> amount.getText().length() > 0);
        // The quote is 160 for two tickets, which puts 80 on each ticket, as the charge check
        // below expects.
        assertEquals("160", amount.getText().toString());
        AppRun.press(pay, R.id.btn_query); // one pay type (cash): 2050 for each ticket
        String out = printed(pay);
        assertTrue(out, out.contains(ticket(order, 0)) && out.contains(ticket(order, 1)));
        assertEquals(80, server.store.tickets.get(ticket(order, 1)).charge, 0);
    }

    void silent() {
        ((android.media.AudioManager) main.getSystemService(android.content.Context.AUDIO_SERVICE)).setRingerMode(android.media.AudioManager.RINGER_MODE_SILENT); // no scanner beep
    }

    @Test
    public void job32ChangeATicketFromTheCheckScanner() throws Exception {
        sell("K101", 1); // the bus checked, same stations as B101
        String no = ticket(sell("B101", 1), 0);
        // Starts a check on bus K101, presses the bus list's neutral and then positive buttons,
        // and waits until one sold ticket is shown as unchecked.
        AppRun.type(main, R.id.et_busNo, "K101");
        AppRun.press(main, R.id.btn_bus_check_ticket);
        MaterialDialog buses = Jobs38To55Test.dialog("the bus list (6001)", null);
        Jobs38To55Test.button(buses, DialogAction.NEUTRAL);
        Jobs38To55Test.button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold tickets (6002)", () -> "1".equals(((TextView) main.findViewById(R.id.tv_unChecked_num)).getText().toString()));
        silent();
        AppRun.press(main, R.id.btn_open_scan);
        Activity capture = AppRun.next(main);
        Jobs38To55Test.scan(capture, no); // not on the list: its detail (2007)
        MaterialDialog detail = Jobs38To55Test.dialog("the ticket detail (2007)", buses);
        // For a scanned ticket not on this bus, the detail dialog's positive button offers to
        // change it.
        assertEquals("去改签", detail.getActionButton(DialogAction.POSITIVE).getText().toString());
        yes(detail);
        AppRun.waitFor("the change screen", () -> AppRun.peekStarted() != null && AppRun.peekStarted().endsWith("ChangeTicketActivity"));
        Activity change = AppRun.next(capture);
        RecyclerView list = change.findViewById(R.id.mRecyclerView);
        // The change screen lists one bus.
        AppRun.waitFor("the buses of the check (2004)", () -> list.getAdapter().getItemCount() == 1);
        row(list, 0);
        yes(dialog("提示"));
        yes(dialog("改签手续费提示"));
        yes(dialog("改签手续费提示"));
        String receipt = printed(change);
        assertTrue(receipt, receipt.contains("差價金额:8港币")); // the fee dialog preselects the user's currency (UseCurr 3: HKD)
        // Advances the main looper by 1 second so the change screen can finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(change.isFinishing());
        Jobs40To55Test.result(capture, change);
        assertEquals("3", server.store.tickets.get(no).status);
        // Takes the last ticket on K101 in the store's iteration order, since reduce keeps the
        // later element each time.
        Store.Ticket moved = server.store.tickets.values().stream().filter(t -> "K101".equals(t.busNo)).reduce((a, b) -> b).get();
        AppRun.waitFor("the new ticket checked (6003)", () -> moved.checked && Jobs38To55Test.checkedToast(main));
    }

    @Test
    public void job33BatchChangeTwoTickets() throws Exception {
        String order = sell("B101", 2), t1 = ticket(order, 0), t2 = ticket(order, 1);
        // Works on the batch-change page of the Query tab. Both ticket numbers are added before
        // the search is run.
        View page = page(com.melmerio.busticketsale.ui.fragment.BatchChangeTicketFragment.class);
        for (String no : new String[]{t1, t2}) {
            ((TextView) page.findViewById(R.id.et_ticketNo)).setText(no);
            page.findViewById(R.id.btn_add_ticket_no).performClick();
        }
        page.findViewById(R.id.b_search).performClick();
        View p = page;
        // The new stations and date show once the search returns.
        AppRun.waitFor("the new stations", () -> p.findViewById(R.id.ll_station_date).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.b_batch_change_ticket).performClick();
        pick(dialog("选择新班次"), 0);
        AppRun.waitFor("the detail screen", () -> AppRun.peekStarted() != null && AppRun.peekStarted().endsWith("BatchChangeTicketDetailActivity"));
        // The detail screen is started from main, since the page lives in MainActivity.
        Activity detail = AppRun.next(main);
        AppRun.press(detail, R.id.btn_change_ticket);
        yes(dialog("提示"));
        String out = printed(detail);
        // Both tickets have status "3" after the batch change.
        assertEquals("3", server.store.tickets.get(t1).status);
        assertEquals("3", server.store.tickets.get(t2).status);
        assertTrue(out, out.contains("B101"));
    }

    @Test
    public void job31ARoundTripIsRefundedByOrderAndSequence() throws Exception {
        // Sells a round trip of one ticket on B101 and B201 with 2014.
        String order = field(post("2014", "<FstBusNo>B101</FstBusNo><FstDepartureDate>" + TODAY + "</FstDepartureDate><SecBusNo>B201</SecBusNo><SecDepartureDate>"
                + TODAY + "</SecDepartureDate><TicketNumStr>4-1</TicketNumStr>"), "OrderNo");
        post("2006", "<OrderNo>" + order + "</OrderNo><PayType>1</PayType>");
        Activity refund = more("退票");
        AppRun.type(refund, R.id.et_ticketNo, ticket(order, 0));
        AppRun.press(refund, R.id.btn_refund);
        yes(dialog("退票"));
        printed(refund);
        // Refunding the first ticket sets the whole order to status "3".
        assertEquals("3", server.store.orders.get(order).status);
    }

    @Test
    public void job37AChargeOrderReprintsItsDifferenceReceipt() throws Exception {
        String order = sell("B101", 1), no = ticket(order, 0);
        // Posts a cash charge of 12 on the sold ticket and keeps the ChargeOrderNo from the reply.
        String charge = field(post("2050", "<OrigOrderNo>" + order + "</OrigOrderNo><TicketNo>" + no + "</TicketNo><ChargeAmount>12</ChargeAmount><ChargePayType>1</ChargePayType>"), "ChargeOrderNo");
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        AppRun.idle();
        AppRun.press(main, R.id.btn_query_bill_flow);
        RecyclerView trades = (RecyclerView) tabView("billFlow", R.id.mRecyclerView);
        // The bill flow shows two trades, the sale and the charge. The test then clicks the row
        // showing the charge number.
        AppRun.waitFor("the trades", () -> trades.getAdapter().getItemCount() == 2);
        lay(trades);
        click(main, charge);
        MaterialDialog lines = dialog("订单号");
        RecyclerView line = lay(lines.getCustomView().findViewById(R.id.mRecyclerView));
        assertEquals("已售", ((TextView) line.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ticket_status)).getText().toString()); // paid
        lines.getActionButton(DialogAction.NEUTRAL).performClick(); // reprint, no cancel
        String out = printed(main);
        // The reprint shows the amount of 12 and the charge order number.
        assertTrue(out, out.contains("差價金额:12") && out.contains(charge));
    }

    @Test
    public void job37CancellingAWeChatOrderRefundsThroughWeChat() throws Exception {
        String order = field(post("2005", "<BusNo>B101</BusNo><DepartureDate>" + TODAY + "</DepartureDate><TicketNumStr>4-1</TicketNumStr><Currency>1</Currency>"), "OrderNo");
        // Pays with PayType 5 and the external reference WX0001.
        post("2006", "<OrderNo>" + order + "</OrderNo><PayType>5</PayType><ExtPayRefNo>WX0001</ExtPayRefNo>");
        android.content.ComponentName wx = new android.content.ComponentName("com.hft.convergedpay", "com.hft.convergedpay.Main"); // the WeChat pay app
        // Registers the activity with a launcher intent filter, so the package manager resolves
        // it.
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(wx, launcher);
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(3).performClick();
        AppRun.idle();
        AppRun.press(main, R.id.btn_query_bill_flow);
        RecyclerView trades = (RecyclerView) tabView("billFlow", R.id.mRecyclerView);
        AppRun.waitFor("the trade", () -> trades.getAdapter().getItemCount() == 1);
        row(trades, 0);
        dialog("订单号").getActionButton(DialogAction.NEUTRAL).performClick();
        dialog("提示").getActionButton(DialogAction.NEUTRAL).performClick();
        // Cancelling this order starts that activity instead of refunding on the server directly.
        AppRun.waitFor("the WeChat refund", () -> wx.getClassName().equals(AppRun.peekStarted()));
        Intent refund = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The refund request carries the paid 160 and the payment reference.
        assertEquals("160 WX0001", refund.getStringExtra("amount_data") + " " + refund.getStringExtra("referNum_data"));
        // Replies with a payResult of "000".
        shadowOf(main).receiveResult(refund, Activity.RESULT_OK, new Intent().putExtra("payResult", "000"));
        AppRun.idle();
        // Main then shows refund_success, the order gets status "3", and the trade list reloads.
        assertEquals(main.getString(R.string.refund_success), ShadowToast.getTextOfLatestToast());
        assertEquals("3", server.store.orders.get(order).status);
        AppRun.waitFor("the list reloaded", () -> find(lay(trades), "已退票") != null);
    }
}
