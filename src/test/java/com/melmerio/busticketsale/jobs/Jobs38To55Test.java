/*
 * Robolectric tests that run the app from its launch screen against a local TicketServer, covering
 * ticket checks on the query tab, station, holiday, overnight and single-ticket screens, the
 * scanner, departure uploads and batch queries. Each test seeds the server's store with tickets
 * through sold(), logs in, reaches a screen through a More tile, then drives dialogs, popup lists
 * and list rows with the static helpers. Views are found by the text they show, and a press goes
 * to the nearest view or parent that takes it. The server field is replaced before each test,
 * while app singletons such as BatchCheckTicketInfoManager and OvernightCheckTicketDatas keep
 * their contents from one test to the next.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenletro.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.datas.OvernightCheckTicketDatas;
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.time.format.DateTimeFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;

/** Jobs 38-49 and 55: checking sold tickets and uploading departures, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs38To55Test {
    /**
     * BASIC_ISO_DATE gives eight digits (year, month, day) with no separators, so a ticket's date
     * and a batch's createTime prefix use the same form.
     */
    static final String TODAY = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);

    /** The server's batch holding the ticket (a cached upload of an earlier test may arrive first). */
    static Map<String, String> batch(TicketServer s, String ticket) {
        // contains() matches a substring of the tickets field, and get() throws
        // NoSuchElementException when no stored batch holds the number.
        return s.store.batches.stream().filter(b -> b.get("tickets").contains(ticket)).findFirst().get();
    }
    /**
     * A fresh server for each test; job48 sets it to null after stopping it itself.
     */
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        // The server has to exist before pointAt runs, because every test launches the app only
        // after this setup.
        server = TicketServer.start(0);
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        // settle runs while the server is still up, so the app's pending work does not meet a
        // stopped server.
        AppRun.settle();
        // The null check covers job48, which has already stopped its server.
        if (server != null) server.stop();
    }

    /** A ticket sold on bus B101 today (what a 2005 lock and 2006 pay leave in the store). */
    private Store.Ticket sold(String no, String seat) {
        // The map keeps this same object, so a caller that changes a field after sold() returns
        // (for example sold("T3","03").busNo = "B201") changes the stored ticket as well.
        Store.Ticket t = new Store.Ticket();
        t.no = no; t.orderNo = "O" + no; t.busNo = "B101"; t.date = TODAY; t.time = "0830"; t.seat = seat;
        t.typeCode = "4"; t.typeName = "成人票"; t.currency = "1"; t.status = "1"; t.on = "ZH01"; t.off = "HK01";
        t.from = "ZH"; t.to = "HK"; t.price = 100;
        server.store.tickets.put(no, t);
        return t;
    }

    private Activity main() {
        // Launch, then login; the result is the screen that login() waits for.
        return login(AppRun.launch());
    }

    /** Logs in as 1001 on the login screen; MainActivity once the dictionary (6016) is in. */
    static Activity login(Activity login) {
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // Blocks until the login press has started another activity.
        AppRun.waitFor("the main screen", () -> AppRun.peekStarted() != null);
        return AppRun.started(AppRun.next(login), true);
    }

    /** Opens a More tile by its title. */
    static Activity more(Activity main, String tile) {
        ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(4).performClick();
        // Runs the work queued by the click on the fifth tab (index 4) before the tab's views are
        // searched.
        AppRun.idle();
        ViewGroup tabs = main.findViewById(R.id.fl_container);
        View grid = null; // the shown tab's grid, with all rows of tiles laid out
        // If more than one child is visible, the last visible one's grid is used.
        for (int i = 0; i < tabs.getChildCount(); i++) if (tabs.getChildAt(i).getVisibility() == View.VISIBLE) grid = tabs.getChildAt(i).findViewById(R.id.mRecyclerView);
        // An exact height of 9000 pixels makes the RecyclerView bind every row of tiles, so find()
        // can reach tiles below the fold.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, grid.getWidth(), 9000);
        click(main, tile);
        // The activity the tile started.
        return AppRun.next(main);
    }

    /** Presses the view showing text (or the first of its parents that takes the press). */
    static void click(Activity screen, String text) {
        // The search covers the whole window, dialogs excluded.
        View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + AppRun.texts(screen));
        while (!v.performClick()) v = (View) v.getParent();
        AppRun.idle();
    }

    static View find(View v, String text) {
        // GONE and INVISIBLE subtrees are skipped, so a text that is present but hidden does not
        // count as found.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters exactly: no trimming, and no partial match.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first in child order, so the first matching view wins.
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Waits for a new dialog (other than the one given) and returns it. */
    static MaterialDialog dialog(String what, Dialog old) {
        // Passing null as old accepts any MaterialDialog that is showing; passing the current one
        // makes the wait hold until a different dialog is on top.
        AppRun.waitFor(what, () -> ShadowDialog.getLatestDialog() != old && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void button(MaterialDialog d, DialogAction a) {
        // Idling after the click lets the dialog's callbacks and any started work run before the
        // caller checks the result.
        d.getActionButton(a).performClick();
        AppRun.idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A check screen (the CHECK core): bus check of all buses (6001, 6002), then T1 typed in and checked (6003). */
    private MaterialDialog check(Activity main, String no) {
        // Callers must seed exactly two tickets, no+"1" and no+"2", on bus B101 today; the wait
        // below expects an unchecked count of "2".
        AppRun.press(main, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL); // all
        button(buses, DialogAction.POSITIVE);
        // Waiting for the dialog to close as well as for the count means the new bus's tickets are
        // on screen, not the ones from before.
        AppRun.waitFor("the sold tickets (6002)", () -> !buses.isShowing() && "2".equals(text(main, R.id.tv_unChecked_num)));
        assertTrue(text(main, R.id.tv_current_busNo).contains("B101"));
        AppRun.press(main, R.id.btn_input_ticketNo);
        MaterialDialog input = dialog("the ticket number input", buses);
        // With no = "4700" this types "47001", and "47002" must stay unchecked.
        input.getInputEditText().setText(no + "1");
        button(input, DialogAction.POSITIVE);
        // Both the server flag and the toast must hold, so the server has seen the check and the
        // screen has reported it.
        AppRun.waitFor("the check (6003)", () -> server.store.tickets.get(no + "1").checked && checkedToast(main));
        assertEquals(false, server.store.tickets.get(no + "2").checked);
        // The input dialog is still open, so callers can type another number or close it with
        // NEGATIVE.
        return input;
    }

    @Test
    public void job38_busCheckOnTheQueryTab() {
        sold("T1", "01");
        sold("T2", "02").passengerNo = "M1234567";
        Activity main = main();
        Jobs40To55Test.turnOn(more(main, "设置"), R.string.set_ticket_check_special);
        // Sets one bus number on the query tab before the bus check runs.
        AppRun.type(main, R.id.et_busNo, "B101"); // one bus
        MaterialDialog input = check(main, "T");
        input.getInputEditText().setText("T1"); // again: the screen refuses it, the server sees one check
        button(input, DialogAction.POSITIVE);
        // The server's log for T1 must still hold one entry after the second attempt.
        assertEquals(1, server.store.log.get("T1").size());
        input.getInputEditText().setText("T9"); // unknown
        button(input, DialogAction.POSITIVE);
        assertEquals(main.getString(R.string.no_find_ticket_or_input_all_data), ShadowToast.getTextOfLatestToast());
        // Closes the number dialog so the More drop-down can open.
        button(input, DialogAction.NEGATIVE);
        AppRun.press(main, R.id.btn_more);
        pick("身份证验票");
        // Passing input as old requires a different dialog to appear.
        MaterialDialog id = dialog("the ID number input", input);
        id.getInputEditText().setText("M1234567");
        button(id, DialogAction.POSITIVE);
        AppRun.waitFor("the check by ID number (6003)", () -> server.store.tickets.get("T2").checked && checkedToast(main));
        button(id, DialogAction.NEGATIVE);
        // Both tickets count as checked: T1 by number, T2 by its passenger number.
        assertEquals("已售人數：2 已檢人數：2", saleDetail(main));
        undo(main, "T1");
        AppRun.waitFor("the undo (6032)", () -> !server.store.tickets.get("T1").checked);
        // A third ticket on another bus, which only the special check accepts.
        sold("T3", "03").busNo = "B201";
        special(main, "T3");
    }

    /** Whether the screen has told of a check: its last toast is 检票成功 (with the ticket type). */
    static boolean checkedToast(Activity screen) {
        // String.valueOf turns a missing toast into "null", so the check returns false instead of
        // throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(screen.getString(R.string.ticket_check_success));
    }

    /** More → 售票详情: the first bus when the screen lists them, then the sale detail (6012); the sold and checked counts shown. */
    static String saleDetail(Activity screen) {
        // Taken before the press, so the wait below needs a dialog that opened after it.
        Dialog old = ShadowDialog.getLatestDialog();
        AppRun.press(screen, R.id.btn_more);
        pick("售票详情");
        MaterialDialog d = dialog("the sale detail (6012)", old);
        // A dialog with no custom view is the bus list; its first row is tapped, and that opens
        // the detail dialog.
        if (d.getCustomView() == null) item(d.getRecyclerView(), 0).performClick();
        d = d.getCustomView() == null ? dialog("the sale detail (6012)", d) : d;
        // Dismissing the dialog does not clear its views, so their texts can still be read
        // afterwards.
        d.dismiss();
        // The two texts are joined with one space, e.g. "已售人數：2 已檢人數：1".
        return ((TextView) d.getCustomView().findViewById(R.id.tv_allSaleCount)).getText() + " " + ((TextView) d.getCustomView().findViewById(R.id.tv_allCheckCount)).getText();
    }

    static View item(View list, int i) {
        // An exact 480 by 800 layout makes the RecyclerView bind view holders; without it
        // findViewHolderForAdapterPosition can return null. Callers also use this just for the
        // layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(i).itemView;
    }

    /** A long press on the ticket's row in the screen's list, and yes to the undo question. */
    static void undo(Activity screen, String no) {
        // findViewById searches a view and its descendants, so the climb stops at the first
        // ancestor whose subtree holds the ticket list.
        View v = screen.findViewById(R.id.tv_unChecked_num);
        while (v.findViewById(R.id.mRecyclerView) == null) v = (View) v.getParent();
        item(v.findViewById(R.id.mRecyclerView), 0);
        Dialog old = ShadowDialog.getLatestDialog();
        // Captured before the undo, so the wait can tell when the batch count changes.
        String batch = text(screen, R.id.tv_batch_check_num);
        // The long press climbs parents until one handles it, just as click() does for presses.
        for (v = find(v.findViewById(R.id.mRecyclerView), no); !v.performLongClick(); ) v = (View) v.getParent();
        button(dialog("the undo question", old), DialogAction.POSITIVE);
        // The undo counts as done once the batch count shown on screen differs from the value
        // captured earlier.
        AppRun.waitFor("the undo (6032) on the screen", () -> !batch.equals(text(screen, R.id.tv_batch_check_num)));
    }

    @Test
    public void job47_uploadTheDeparture() throws Exception {
        sold("47001", "01");
        sold("47002", "02");
        Activity main = main();
        // Checks 47001 by number, leaves 47002 unchecked, and closes the input.
        button(check(main, "4700"), DialogAction.NEGATIVE);
        AppRun.press(main, R.id.btn_send_ticket);
        Activity up = AppRun.next(main);
        // The upload screen carries over the bus that was just checked.
        assertEquals("B101", text(up, R.id.tv_start_bus_no));
        assertEquals("粤C12345", text(up, R.id.et_carNo));
        AppRun.press(up, R.id.ok_btn); // no passenger count
        assertEquals(up.getString(R.string.count_not_be_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(up, R.id.et_realNum, "1");
        Thread.sleep(1100); // the button takes no second press within a second
        AppRun.press(up, R.id.ok_btn);
        // 47002 is still unchecked, so the screen asks before uploading.
        button(dialog("the unchecked-passengers question", null), DialogAction.POSITIVE);
        // The upload screen closing marks the end of the upload.
        AppRun.waitFor("the upload (6004)", up::isFinishing);
        Map<String, String> b = batch(server, "47001");
        // The batch holds only the checked ticket, 47001.
        assertEquals("B101 47001 粤C12345", b.get("busSchedulesNo") + " " + b.get("tickets") + " " + b.get("plateNum"));
        java.util.function.BooleanSupplier kept = () -> BatchCheckTicketInfoManager.INSTANCE.findTicketInfoByBusNo("B101", "1", TODAY).stream().anyMatch(i -> "47001".equals(i.getTicketNo()));
        assertTrue(kept.getAsBoolean()); // the check's local record, until the screen hears of the upload
        Jobs40To55Test.result(main, up);
        // After result() the local check record for 47001 must be gone.
        assertFalse(kept.getAsBoolean());
    }

    @Test
    public void job48_aFailedUploadIsCachedAndListed() {
        sold("48001", "01");
        sold("48002", "02");
        Activity main = main();
        button(check(main, "4800"), DialogAction.NEGATIVE);
        AppRun.press(main, R.id.btn_send_ticket);
        Activity up = AppRun.next(main);
        AppRun.type(up, R.id.et_realNum, "1");
        server.stop(); // the network drops
        // Nulled so stopServer does not stop the server a second time.
        server = null;
        AppRun.press(up, R.id.ok_btn);
        button(dialog("the unchecked-passengers question", null), DialogAction.POSITIVE);
        // The toast prefix confirms that the failed upload was stored locally.
        AppRun.waitFor("the upload cached", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("网络异常，已将上送信息缓存到本地"));
        AppRun.press(main, R.id.btn_more);
        pick("上送缓存查询");
        Activity cache = AppRun.next(main);
        // The message lists the screen's texts when the cached bus is missing.
        assertTrue(AppRun.texts(cache).toString(), AppRun.texts(cache).toString().contains("B101"));
    }

    @Test
    public void job49_queryVerifyBatches() {
        Map<String, String> b = new HashMap<>();
        // onStationId is empty, so only the query by other means can find this batch.
        b.put("operNo", "1001"); b.put("onStationId", ""); b.put("busSchedulesNo", "B101"); b.put("batchNo", "B101X-1");
        b.put("tickets", sold("49001", "01").no); b.put("createTime", TODAY + "101010");
        // Every other field the batch carries is present with an empty value.
        for (String k : new String[]{"plateNum", "driverName", "departTime", "departDate", "ticketNum", "busCompany", "remark1", "remark2", "remark3", "checkType", "batchType"}) b.put(k, "");
        server.store.batches.add(b);
        Activity main = main();
        Activity batches = more(main, "验票批次查询");
        AppRun.press(batches, R.id.btn_query_list); // by station, and no default station set
        assertEquals(batches.getString(R.string.set_default_station), ShadowToast.getTextOfLatestToast());
        // Switches from the query by station to the second query type, which needs no default
        // station.
        AppRun.press(batches, R.id.rb_query_type2);
        AppRun.press(batches, R.id.btn_query_list);
        RecyclerView list = batches.findViewById(R.id.mRecyclerView);
        // Exactly one batch is expected, the one seeded above.
        AppRun.waitFor("the batches (2058)", () -> list.getAdapter().getItemCount() == 1);
        item(list, 0).performClick();
        MaterialDialog detail = dialog("the batch detail", null);
        // The detail dialog shows the batch number as its content text.
        assertEquals("B101X-1", detail.getContentView().getText().toString());
        assertEquals(1, detail.getRecyclerView().getAdapter().getItemCount()); // its ticket 49001
    }

    @Test
    public void job39_stationCheck() {
        sold("39001", "01");
        sold("39002", "02");
        Activity screen = more(main(), "车站验票");
        AppRun.press(screen, R.id.btn_bus_check_ticket); // one bus tapped in the list becomes the current bus
        MaterialDialog buses = dialog("the bus list (6001)", null);
        // Called only for its layout, so the bus rows exist before they are searched.
        item(buses.getCustomView().findViewById(R.id.rv_bus_list), 0);
        for (View v = find(buses.getCustomView(), "B101"); !v.performClick(); ) v = (View) v.getParent();
        // Asserted before the wait, so the tap sets the current bus right away.
        assertEquals("B101", text(screen, R.id.tv_current_busNo));
        AppRun.waitFor("the tapped bus's tickets (6002)", () -> !buses.isShowing());
        // Checks 39001 and leaves 39002 unchecked.
        check(screen, "3900");
    }

    @Test
    public void job43_holidayCheck() {
        sold("43001", "01");
        sold("43002", "02");
        Activity main = main();
        // Special check has to be on in Settings for special() to find its button.
        Jobs40To55Test.turnOn(more(main, "设置"), R.string.set_ticket_check_special);
        Activity module = more(main, "节假日繁忙验票");
        click(module, "节假日验票");
        Activity check = AppRun.next(module);
        check(check, "4300");
        // Only 43001 is checked here, so the count is 1.
        assertEquals("已售人數：2 已檢人數：1", saleDetail(check));
        undo(check, "43001");
        AppRun.waitFor("the undo (6032)", () -> !server.store.tickets.get("43001").checked);
        sold("43003", "03").busNo = "B201";
        // 43003 is on bus B201, so only the special check accepts it.
        special(check, "43003");
    }

    /** The type-a-ticket dialog's special-survey button (on in Settings), the survey on the checked bus, then 6013. */
    void special(Activity screen, String no) {
        // Captured so the wait accepts only the input dialog this press opens.
        Dialog old = ShadowDialog.getLatestDialog();
        AppRun.press(screen, R.id.btn_input_ticketNo);
        MaterialDialog input = dialog("the ticket number input", old);
        input.getInputEditText().setText(no);
        String batch = text(screen, R.id.tv_batch_check_num);
        TextView special = input.getActionButton(DialogAction.NEUTRAL);
        // The neutral button's text and visibility are checked together in one string.
        assertEquals("特殊检票 true", special.getText() + " " + special.isShown());
        button(input, DialogAction.NEUTRAL);
        button(dialog("the special survey", input), DialogAction.POSITIVE);
        // The server flag and a change in the batch count shown on screen must both happen.
        AppRun.waitFor("the special check (6013)", () -> server.store.tickets.get(no).checked && !batch.equals(text(screen, R.id.tv_batch_check_num)));
    }

    /** Holds a QR code of text before the scanner's camera (the surface is up) and lets it decode one preview frame. */
    static void scan(Activity capture, String text) throws Exception {
        ((SurfaceHolder.Callback) capture).surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        // The Camera is read by reflection from the CameraManager instance so the test can feed
        // its preview frames.
        Field f = CameraManager.class.getDeclaredField("camera");
        f.setAccessible(true);
        Camera camera = (Camera) f.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is a square whose side equals the preview height, drawn at the frame's left
        // edge.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
        // An NV21 frame holds width*height luma bytes followed by half as many chroma bytes; a
        // 640×480 preview gives 307200 + 153600 = 460800.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // Filling with 255 makes the luma plane read as white.
        Arrays.fill(nv21, (byte) 255);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.height; x++) if (qr.get(x, y)) nv21[y * size.width + x] = 0;
        // Delivers the frame to whatever preview callback the scanner has registered.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    @Test
    public void job55_scannerDuringABusCheck() throws Exception {
        sold("55001", "01");
        sold("55002", "02");
        Store.Ticket other = sold("55003", "03");
        other.busNo = "B201"; // not on the list
        Activity main = main();
        AppRun.press(main, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        // NEUTRAL selects all buses, then POSITIVE confirms the choice.
        button(buses, DialogAction.NEUTRAL);
        button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold tickets (6002)", () -> "2".equals(text(main, R.id.tv_unChecked_num)));
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep
        // The scanner's camera is started in its own activity.
        AppRun.press(main, R.id.btn_open_scan);
        Activity capture = AppRun.next(main);
        scan(capture, "55002");
        // The capture screen shows the checked ticket's number and seat.
        AppRun.waitFor("the check (6003)", () -> server.store.tickets.get("55002").checked && AppRun.texts(capture).contains("车票号：55002，座位号：02"));
        // 55003 is on bus B201, which was not loaded for this check.
        scan(capture, "55003");
        // The ticket detail dialog must differ from the bus list that is still the last dialog
        // seen.
        MaterialDialog detail = dialog("the ticket detail (2007)", buses);
        assertEquals("非本站车票，请查证后进行特殊检票", detail.getContentView().getText().toString());
        // The refusal means the server was never asked to check 55003.
        assertEquals(false, other.checked);
    }

    /** Picks an entry of the drop-down list the screen opened last. */
    static void pick(String text) {
        // Only the most recent popup window is searched, so pick must follow the press that opened
        // it.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Lays out the popup's list so its rows exist to be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        View v = find(list, text);
        while (!(v.getParent() instanceof AdapterView)) {
            // A view along the way that handles the click ends the pick.
            if (v.performClick()) { AppRun.idle(); return; }
            v = (View) v.getParent();
        }
        AdapterView<?> items = (AdapterView<?>) v.getParent();
        int at = items.getPositionForView(v);
        // AdapterView rows report a selection through the item click listener rather than
        // performClick, so the row's position and id are passed on.
        items.performItemClick(v, at, items.getItemIdAtPosition(at));
        AppRun.idle();
    }

    @Test
    public void job42_overnightBusCheck() {
        Store.Ticket t = sold("42001", "01");
        // An overnight bus from ZS at 2330, with its own stops.
        t.busNo = "T801"; t.from = "ZS"; t.on = "ZS01"; t.off = "HK02"; t.time = "2330";
        Activity check = more(main(), "通宵车验票");
        AppRun.press(check, R.id.tv_start_city);
        // The start city must match the ticket's origin for the bus check to list it.
        pick("中山");
        AppRun.press(check, R.id.btn_bus_check_ticket);
        // One unchecked ticket means both overnight requests have answered.
        AppRun.waitFor("the overnight tickets (6021, 6022)", () -> "1".equals(text(check, R.id.tv_unChecked_num)));
        AppRun.press(check, R.id.btn_input_ticketNo);
        MaterialDialog input = dialog("the ticket number input", null);
        input.getInputEditText().setText("42001");
        button(input, DialogAction.POSITIVE);
        // The batch count of 1 shows that the screen recorded the check.
        AppRun.waitFor("the check (6003)", () -> t.checked && "1".equals(text(check, R.id.tv_batch_check_num)));
        assertEquals("已售人數：1 已檢人數：1", saleDetail(check));
    }

    @Test
    public void job42_overnightCheckByAFullIdNumber() {
        Store.Ticket t = sold("42002", "01");
        // An 18-character passenger number, to check that the ID dialog accepts the full length.
        t.busNo = "T801"; t.from = "ZS"; t.on = "ZS01"; t.off = "HK02"; t.time = "2330"; t.passengerNo = "440101199001011234";
        clearOvernightChecks(); // nothing left checked by another test, as in a new process
        Activity check = more(main(), "通宵车验票");
        AppRun.press(check, R.id.tv_start_city);
        pick("中山");
        AppRun.press(check, R.id.btn_bus_check_ticket);
        AppRun.waitFor("the overnight tickets (6021, 6022)", () -> "1".equals(text(check, R.id.tv_unChecked_num)));
        AppRun.press(check, R.id.btn_more);
        pick("身份证验票");
        MaterialDialog id = dialog("the ID number input", null);
        id.getInputEditText().setText(t.passengerNo);
        // The send button must be enabled for the full 18-character ID number.
        assertTrue("an 18-character ID number can be sent", id.getActionButton(DialogAction.POSITIVE).isEnabled());
        button(id, DialogAction.POSITIVE);
        AppRun.waitFor("the check by ID number (6003)", () -> t.checked && checkedToast(check));
        // Cleared again so a later test starts with no overnight checks.
        clearOvernightChecks();
    }

    private static void clearOvernightChecks() {
        // Empties the current batch list kept by the OvernightCheckTicketDatas singleton, passing
        // the application context.
        OvernightCheckTicketDatas.INSTANCE.clearCurBatchTicketList(RuntimeEnvironment.getApplication());
        // The set of checked tickets is cleared separately from the batch list.
        OvernightCheckTicketDatas.INSTANCE.getCurrentCheckedTicket().clear();
    }

    @Test
    public void job46_verifyOneTicketByBusNumber() {
        sold("46001", "01");
        Activity main = main();
        Activity check = more(main, "单票验票");
        // A wrong bus number first, to get the refusal.
        AppRun.type(check, R.id.et_bus_no, "B102");
        AppRun.type(check, R.id.et_ticketNo, "46001");
        AppRun.press(check, R.id.btn_check_ticket);
        // The refusal toast names the bus the ticket belongs to, B101.
        AppRun.waitFor("the refusal (6003)", () -> "非本班次车票，应乘B101".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.type(check, R.id.et_bus_no, "B101");
        AppRun.press(check, R.id.btn_check_ticket);
        // The single-ticket screen closes once the check succeeds.
        AppRun.waitFor("the check (6003)", check::isFinishing);
        assertTrue(server.store.tickets.get("46001").checked);
    }
}
