/*
 * These Robolectric tests drive the app from the login screen through menu tiles to the port
 * schedule report, holiday schedule report, ticket transfer registration and query, and voice
 * report screens. Each test seeds the TicketServer store, works the UI, and then asserts on the
 * records the store holds and the toasts shown. A fresh server is started before each test, and
 * AppRun is pointed at it. Helpers find views by their exact shown text in a depth-first walk,
 * press the nearest clickable ancestor, and read dialogs through ShadowDialog. Printed receipts
 * are collected from BluetoothSocket.PRINTED.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.utils.SpUtils;
import com.melmerio.busticketsale.view.LoadingDialog;

import java.util.Map;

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

/** Jobs 50-54: schedule reports, HK-Macau ticket transfers and the departure voice report, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs50To54Test {

    /**
     * Each test gets its own server, so records seeded in one test cannot leak into another. For
     * this reason the helpers that write server.store (sold, transferred, reported) are instance
     * methods, while the static helpers never touch it.
     */
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(80); // VOICE_REPORT is http://m.coachline.example/…: port 80
        // Every test logs in after this point, so the app has to be pointed at the server before
        // any screen is launched.
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        // settle runs before stop, so whatever AppRun settles can still reach the server.
        AppRun.settle();
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static Activity login() {
        // The user set the default station (user menu → default station) at an earlier start.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getStartStationCode(), "ZH01");
        // The station code is stored before launch. Later assertions expect "ZH01" as siteNum,
        // DepartSiteCode and OnStationId.
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // The wait matches on the class name of the started activity, not on the login screen
        // closing. The following call then takes that started activity as the main screen.
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        return AppRun.started(AppRun.next(login), true);
    }

    /** Opens the More tab and presses tile n of R.array.more_tabs. */
    private static Activity moreTile(Activity main, int n) {
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // The last child of tab_layout is taken to be the More tab.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppRun.idle();
        // The fragment tagged "more" must exist once the loop is idle, or getView throws a
        // NullPointerException.
        View more = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("more").getView();
        // The tile title is read from the resource array, so n is an index. For example, 20 opens
        // the screen that holds the voice report tile, and 29, 30, 31 and 32 are used by the other
        // jobs.
        return tile(main, more.findViewById(R.id.mRecyclerView), main.getResources().getStringArray(R.array.more_tabs)[n]);
    }

    /** Scrolls the screen's tile grid (R.id.mRecyclerView) to the tile and presses it. */
    private static Activity tile(Activity screen, RecyclerView grid, String title) {
        // find only sees views that are laid out, so the grid is scrolled one position at a time.
        // The loop stops as soon as the title is found or after every position has been tried. If
        // the title never appears, click throws an AssertionError.
        for (int i = 0; find(grid, title) == null && i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            AppRun.idle();
        }
        click(grid, title);
        return AppRun.next(screen);
    }

    /** Presses the view showing text (or the nearest clickable parent). */
    private static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        AppRun.idle();
    }

    private static View find(View v, String text) {
        // contentEquals compares the whole CharSequence, so spanned text still matches, but only
        // exactly. For example, "5" matches a TextView showing "5" and not one showing "15". The
        // first match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * This throws a NullPointerException if no dialog has been shown yet. That is why the bus-list
     * wait in job 54 checks for null first.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    // ------------------------------------------------------------------ job 54

    @Test
    public void job54VoiceReport() {
        Activity main = login();
        Activity other = moreTile(main, 20);
        Activity voice = tile(other, other.findViewById(R.id.mRecyclerView), other.getString(R.string.voice_report));
        AppRun.press(voice, R.id.b_check);
        // The bus list comes up as a dialog after b_check is pressed. The condition checks for
        // null before walking the dialog, so it is safe to evaluate while nothing is shown.
        AppRun.waitFor("the bus list", () -> ShadowDialog.getLatestDialog() != null && find(dialogView(), "B101") != null);
        click(dialogView(), "B101");
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = report.getCustomView();
        // The form must already carry the chosen bus's start time before the positive button is
        // pressed.
        assertEquals("08:30", ((TextView) form.findViewById(R.id.et_startTime)).getText().toString());
        ((TextView) form.findViewById(R.id.et_plateNum)).setText("粤C12345");
        ((TextView) form.findViewById(R.id.et_checkNum)).setText("3");
        report.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor("the report", () -> !server.store.voiceReports.isEmpty());
        Map<String, String> rec = server.store.voiceReports.get(0);
        assertEquals("B101", rec.get("busCode"));
        // siteNum is the default station that login stored, not a field on the form.
        assertEquals("粤C12345|3|ZH01", rec.get("plateNum") + "|" + rec.get("checkNum") + "|" + rec.get("siteNum"));
        // The dialog is expected to close only after the report has reached the store.
        AppRun.waitFor("the dialog closing", () -> !report.isShowing());
    }

    // ------------------------------------------------------------------ jobs 52, 53

    /** A ticket of bus B101 today, sold (the sale itself is another job's). */
    private Store.Ticket sold(String no) {
        Store.Ticket t = new Store.Ticket();
        t.no = no;
        t.busNo = "B101";
        // The date is formatted as yyyyMMdd for today, so the ticket matches today's bus B101 on
        // every day the test runs.
        t.date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        t.status = "1";
        // The ticket is keyed by its number. T50999 is never put in the map, which is what makes
        // the scan in job 50 refused.
        server.store.tickets.put(no, t);
        return t;
    }

    private Activity gaoModuleTile(int title) {
        // More tile 32 opens a module screen whose own grid holds the transfer tiles. The title
        // argument is a string resource id.
        Activity module = moreTile(login(), 32);
        return tile(module, module.findViewById(R.id.mRecyclerView), module.getString(title));
    }

    @Test
    public void job52TicketTransfer() throws Exception {
        sold("T52001");
        Activity transfer = gaoModuleTile(R.string.ticket_transfer_record);
        AppRun.press(transfer, R.id.btn_save);
        // Saving with an empty ticket field must be refused with ticket_not_empty before anything
        // else is checked.
        assertEquals(transfer.getString(R.string.ticket_not_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(transfer, R.id.et_ticketNo, "T52001");
        AppRun.press(transfer, R.id.tv_ticket_transfer_kind);
        // The kind is chosen by its shown text. The stored record must then carry TransferType "2"
        // for this choice.
        click(dialogView(), "外部转入");
        AppRun.press(transfer, R.id.btn_bus_check_ticket);
        AppRun.waitFor("the bus list", () -> ShadowDialog.getLatestDialog().isShowing() && find(dialogView(), "B101") != null);
        click(dialogView(), "B101");
        Thread.sleep(1100); // save takes one press a second
        AppRun.press(transfer, R.id.btn_save);
        // The screen finishing is taken as the sign that the save succeeded, and the toast is read
        // only after that.
        AppRun.waitFor("the transfer", () -> transfer.isFinishing());
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> rec = server.store.transfers.get(0);
        // The city "ZH" and the site "ZH01" are not typed in the form. The site is the default
        // station set in login.
        assertEquals("T52001|2|B101|ZH|ZH01", rec.get("TicketNo") + "|" + rec.get("TransferType") + "|" + rec.get("ScheduleNo")
                + "|" + rec.get("DepartCityCode") + "|" + rec.get("DepartSiteCode"));
    }

    private void transferred(String ticket, String bus) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        // All ten columns are preset to "" so a query reading any of them finds a string. The
        // LinkedHashMap keeps the column order.
        for (String k : "TicketNo,TransferType,DepartCityCode,ArriveCityCode,DepartSiteCode,ArriveSiteCode,ScheduleNo,DepartDate,Company,Remark".split(","))
            m.put(k, "");
        m.put("TicketNo", ticket);
        // Job 53 expects TransferType "3" to be listed as "外部转出" and DepartCityCode "ZH" as "珠海".
        m.put("TransferType", "3");
        m.put("ScheduleNo", bus);
        m.put("DepartCityCode", "ZH");
        // A creation time of now places the record inside a date range that ends today.
        m.put("CreateDateTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        server.store.transfers.add(m);
    }

    @Test
    public void job53TransferQuery() {
        transferred("T53001", "B101");
        transferred("T53002", "B102");
        Activity list = gaoModuleTile(R.string.ticket_transfer_record_query);
        // A start date in 2099 lies after the screen's end date, so the query must be refused with
        // endTime_must_larger_startTime.
        AppRun.type(list, R.id.tv_startTime, "2099-01-01");
        AppRun.press(list, R.id.btn_query_list);
        assertEquals(list.getString(R.string.endTime_must_larger_startTime), ShadowToast.getTextOfLatestToast());
        // Copying the end field into the start field gives a one-day range ending at the screen's
        // own end date.
        AppRun.type(list, R.id.tv_startTime, ((TextView) list.findViewById(R.id.tv_endTime)).getText().toString());
        // Both seeded records are from today, so only the ticket filter keeps T53001 out of the
        // list.
        AppRun.type(list, R.id.et_ticketNo, "T53002");
        AppRun.press(list, R.id.btn_query_list);
        AppRun.waitFor("the list", () -> find(list.findViewById(R.id.mRecyclerView), "T53002") != null);
        // The full list of texts is the assertion message, so a failure shows what the screen did
        // display.
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(java.util.Arrays.asList("B102", "外部转出", "珠海")));
        assertTrue(find(list.findViewById(R.id.mRecyclerView), "T53001") == null);
    }

    // ------------------------------------------------------------------ jobs 50, 51: report, draft, receipt

    /** Settings → use Bluetooth device on, and the ZP printer the user connected earlier. */
    private static void pairedPrinter() {
        // The setting flag alone is not enough. The connected device name and address are also
        // set, as if a printer had been connected earlier.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        BaseApplication.getInstance().setConnectBluetoothName("CC2-4100");
        BaseApplication.getInstance().setConnectBluetoothAddr("00:11:22:33:44:55");
    }

    /** Follows the print screen the caller opened until it has printed and closed; the printout. */
    private static String print(Activity caller) {
        // The buffer is cleared before the print screen runs so the result holds only this
        // receipt. Joining the lines with "\n" is why expected strings contain "\nTEXT " between
        // fields.
        BluetoothSocket.PRINTED.clear();
        Activity bt = AppRun.next(caller);
        AppRun.waitFor("the print", bt::isFinishing);
        return String.join("\n", BluetoothSocket.PRINTED);
    }

    /** The scanner the press opened answers text, as the camera scanner does. */
    private static void scan(Activity screen, int id, String text) {
        AppRun.press(screen, id);
        // The scanner activity is never run. Its intent is taken and answered with RESULT_OK and a
        // "result" extra, for example "T50001,B101" with the ticket and bus joined by a comma.
        Intent req = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("result", text));
        AppRun.idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void button(DialogAction which) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(which).performClick();
        AppRun.idle();
    }

    /** Answers the question after an upload with "print". */
    private static void printAnswer() {
        // Another dialog, such as a loading dialog, may be the latest one for a while. The wait
        // therefore holds until the latest dialog is a MaterialDialog whose neutral button is
        // shown.
        AppRun.waitFor("the print question", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).isShown());
        button(DialogAction.NEUTRAL);
    }

    /** Save draft, the form empties; the title button lists the draft, a tap fills the form again; upload it. */
    private static void draftThenUpload(Activity up, String count) throws Exception {
        AppRun.press(up, R.id.btn_set_now);
        AppRun.type(up, R.id.et_realNum, count);
        AppRun.press(up, R.id.btn_upload_save);
        // Concatenating both fields and comparing the result with "" proves that the count and the
        // plate were both cleared by the save.
        assertEquals("", text(up, R.id.et_realNum) + text(up, R.id.et_carNo));
        AppRun.press(up, R.id.simple_iv_right);
        // The draft is picked by its plate. Restoring it must refill both fields, for example "2"
        // followed by "粤C12345".
        click(dialogView(), "粤C12345");
        assertEquals(count + "粤C12345", text(up, R.id.et_realNum) + text(up, R.id.et_carNo));
        Thread.sleep(1100); // one press a second
        AppRun.press(up, R.id.btn_upload_now);
    }

    @Test
    public void job50PortScheduleReport() throws Exception {
        sold("T50001");
        pairedPrinter();
        // When the screen opens it loads its line, schedule and bus details by itself. The test
        // only waits for the plate to appear.
        Activity up = moreTile(login(), 29);
        // 6020 picks the first line, 6023 its first schedule, 6031 that bus's plate and driver.
        AppRun.waitFor("the plate", () -> text(up, R.id.et_carNo).length() > 0);
        assertEquals("B101", text(up, R.id.tv_start_bus_no));
        AppRun.press(up, R.id.btn_set_now);
        AppRun.press(up, R.id.btn_upload_now);
        // Uploading with an empty count is refused before any scan has happened.
        assertEquals(up.getString(R.string.count_not_be_empty), ShadowToast.getTextOfLatestToast());
        // Tickets added by scan: 6034 names the ticket's bus, 6003 checks it there; a wrong number is refused.
        scan(up, R.id.tv_add_verify_check_ticket, "T50999");
        // String.valueOf makes the check safe while no toast has been shown, because contains is
        // then called on "null" instead of throwing.
        AppRun.waitFor("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("T50999"));
        scan(up, R.id.tv_add_verify_check_ticket, "T50001,B101");
        // The expected label is built from the same format string with "1", so the comparison does
        // not depend on the wording of the label.
        AppRun.waitFor("the unreported count", () -> up.getString(R.string.un_report_ticket_num, "1").equals(text(up, R.id.tv_unReport_ticketNum)));
        // The scan must also mark the ticket as checked in the store, not only on screen.
        assertTrue(server.store.tickets.get("T50001").checked);
        Thread.sleep(1100);
        draftThenUpload(up, "2");
        AppRun.waitFor("the report", () -> !server.store.departures.isEmpty());
        Map<String, String> d = server.store.departures.get(0);
        // Tickets holds the scanned ticket. ActualPeopleNum is the typed count "2", not the number
        // of scanned tickets.
        assertEquals("L01|B101|粤C12345|2|ZH01|T50001", d.get("LineCode") + "|" + d.get("ScheduleCode") + "|" + d.get("PlateNum")
                + "|" + d.get("ActualPeopleNum") + "|" + d.get("OnStationId") + "|" + d.get("Tickets"));
        printAnswer();
        // The count returning to "0" shows the scanned ticket was consumed by the upload.
        assertEquals(up.getString(R.string.un_report_ticket_num, "0"), text(up, R.id.tv_unReport_ticketNum)); // the ticket went with the report
        String receipt = print(up);
        // The three fields must appear consecutively in the receipt.
        assertTrue(receipt, receipt.contains("班次號:B101\nTEXT 實際人數:2\nTEXT 車牌號:粤C12345"));
        AppRun.press(up, R.id.simple_iv_right); // the uploaded draft is gone
        // A second look at the drafts must report that none are left, because the upload removed
        // the draft it sent.
        assertEquals(up.getString(R.string.no_local_kouan_upload_bus_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job51HolidayScheduleReport() throws Exception {
        // The ticket is already checked, so the holiday screen counts it as unreported without any
        // scan.
        sold("T51001").checked = true; // checked on B101, a bus the holiday line lists, not yet reported
        pairedPrinter();
        Activity module = moreTile(login(), 31);
        Activity up = tile(module, module.findViewById(R.id.mRecyclerView), module.getString(R.string.holiday_bus_upload));
        // 6001 lists today's buses through the default station; the first fills plate and driver.
        AppRun.waitFor("the plate", () -> text(up, R.id.et_carNo).length() > 0);
        AppRun.waitFor("the unreported count (6027)", () -> up.getString(R.string.un_report_ticket_num, "1").equals(text(up, R.id.tv_unReport_ticketNum)));
        draftThenUpload(up, "3");
        AppRun.waitFor("the report", () -> !server.store.departures.isEmpty());
        Map<String, String> d = server.store.departures.get(0);
        // The line code is the holiday constant, not the port line L01.
        assertEquals(AppConstants.INSTANCE.getHOLIDAY_LINE_CODE() + "|B101|粤C12345|3", d.get("LineCode") + "|" + d.get("ScheduleCode")
                + "|" + d.get("PlateNum") + "|" + d.get("ActualPeopleNum"));
        printAnswer();
        assertEquals(up.getString(R.string.un_report_ticket_num, "0"), text(up, R.id.tv_unReport_ticketNum)); // the ticket went with the report
        String receipt = print(up);
        assertTrue(receipt, receipt.contains("線路標簽:繁忙报班\nTEXT 班次號:B101\nTEXT 實際人數:3"));
        // The test ends only when no LoadingDialog is showing, so the bus list reloaded after the
        // print is not left in flight at teardown.
        AppRun.waitFor("the bus list again (6001)", () -> ShadowDialog.getShownDialogs().stream().noneMatch(g -> g instanceof LoadingDialog && g.isShowing()));
    }

    // ------------------------------------------------------------------ jobs 50, 51: reported list, edit, delete, print

    /** A schedule reported today (as the upload leaves it on the server). */
    private Map<String, String> reported(String id, String line, String bus, String people) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        // Keys and values are paired by index, so the two arrays must stay the same length, 13
        // each. DepartureDate is today so that a query for today finds the record.
        String[] v = {id, line, today(), bus, "0", "08:35", "粤C12345", "张三|D001", "1", people, "", "1001", "20260101083500"};
        String[] k = "SubmitId,LineCode,DepartureDate,ScheduleCode,AddBusFlag,ActualDepartTime,PlateNum,Driver,TransportCompany,ActualPeopleNum,Remark,OperId,SubmitDatetime".split(",");
        for (int i = 0; i < k.length; i++) m.put(k[i], v[i]);
        server.store.departures.add(m);
        // Later assertions read edits through this returned map. They hold only if the server
        // updates the stored map in place.
        return m;
    }

    private static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    /** Queries the list (6025), taps the schedule, answers the edit question with which. */
    private static void openReported(Activity list, String bus, DialogAction which) {
        AppRun.press(list, R.id.btn_query_list);
        AppRun.waitFor("the list", () -> find(list.findViewById(R.id.mRecyclerView), bus) != null);
        click(list.findViewById(R.id.mRecyclerView), bus);
        // which picks the answer to the question dialog. NEUTRAL shows the details and POSITIVE
        // opens the edit screen.
        button(which);
    }

    /** The detail screen's answer goes back to the list, which queries again. */
    private static void backToList(Activity list, Activity detail) {
        AppRun.waitFor("the detail closing", detail::isFinishing);
        Intent started = detail.getIntent();
        // The detail screen's result is handed to the list as if it had answered the list's
        // request. The list's query-again path runs from this hand-off.
        shadowOf(list).receiveResult(started, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppRun.idle();
    }

    @Test
    public void job50ReportedListEditDeletePrint() throws Exception {
        Store.Ticket t = sold("T50101");
        t.checked = true;
        t.orderNo = "O50101";
        Map<String, String> port = reported("S1", "L01", "B101", "2");
        port.put("Tickets", "T50101");
        // The holiday report B102 must be left out of the port list, and the day summary must not
        // count it.
        reported("S2", AppConstants.INSTANCE.getHOLIDAY_LINE_CODE(), "B102", "4"); // a holiday report is not listed here
        pairedPrinter();
        Activity main = login();
        Activity list = moreTile(main, 30);
        openReported(list, "B101", DialogAction.NEUTRAL); // details: 6028 lists the schedule's checked tickets
        AppRun.waitFor("the tickets", () -> find(dialogView(), "T50101") != null);
        assertTrue(find(list.findViewById(R.id.mRecyclerView), "B102") == null);
        // The neutral button of the details dialog prints this one schedule.
        button(DialogAction.NEUTRAL);
        assertTrue(print(list).contains("班次號:B101\nTEXT 實際人數:2"));
        AppRun.press(list, R.id.simple_tv_right); // the day summary
        String total = print(list);
        // One schedule with 2 people on line L01 gives "車次數量:1  總人數:2". The holiday report would
        // change these numbers if it were counted.
        assertTrue(total, total.contains("L01:  車次數量:1  總人數:2"));
        // Edit (orgType "1"): 6020, 6023, then 6026 UPD.
        openReported(list, "B101", DialogAction.POSITIVE);
        Activity detail = AppRun.next(list);
        AppRun.waitFor("the form", () -> "2".equals(text(detail, R.id.et_realNum)));
        AppRun.type(detail, R.id.et_realNum, "");
        AppRun.press(detail, R.id.btn_upload_update);
        // Clearing the count must block the update, just as it blocks an upload.
        assertEquals(detail.getString(R.string.count_not_be_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(detail, R.id.et_realNum, "5");
        // The click is repeated on every check until the line's schedule B102 shows in the dialog.
        AppRun.waitFor("the line's schedules (6023)", () -> {
            detail.findViewById(R.id.tv_start_bus_no).performClick();
            AppRun.idle();
            return find(dialogView(), "B102") != null;
        });
        click(dialogView(), "B102");
        Thread.sleep(1100);
        AppRun.press(detail, R.id.btn_upload_update);
        backToList(list, detail);
        // The stored map itself must now hold 5 people and schedule B102, still on line L01.
        assertEquals("5|L01|B102", port.get("ActualPeopleNum") + "|" + port.get("LineCode") + "|" + port.get("ScheduleCode"));
        AppRun.waitFor("the new count", () -> find(list.findViewById(R.id.mRecyclerView), "5") != null);
        Thread.sleep(1100);
        openReported(list, "B102", DialogAction.POSITIVE);
        Activity del = AppRun.next(list);
        AppRun.waitFor("the form", () -> "5".equals(text(del, R.id.et_realNum)));
        AppRun.press(del, R.id.btn_upload_delete);
        backToList(list, del);
        // After the delete, only the holiday report S2 remains in the store.
        assertEquals(1, server.store.departures.size());
        // The holiday report is not listed on this screen, so deleting S1 leaves the port list
        // empty.
        AppRun.waitFor("the empty list", () -> list.findViewById(R.id.ll_emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void job51HolidayReportedListEditPrint() throws Exception {
        reported("S1", "L01", "B101", "2"); // a port report is not listed here
        Map<String, String> h = reported("S2", AppConstants.INSTANCE.getHOLIDAY_LINE_CODE(), "B102", "4");
        pairedPrinter();
        Activity module = moreTile(login(), 31);
        Activity list = tile(module, module.findViewById(R.id.mRecyclerView), module.getString(R.string.holiday_bus_upload_list));
        openReported(list, "B102", DialogAction.POSITIVE);
        // The port report B101 must be absent from the holiday list.
        assertTrue(find(list.findViewById(R.id.mRecyclerView), "B101") == null);
        Activity detail = AppRun.next(list);
        AppRun.type(detail, R.id.et_realNum, "6");
        AppRun.press(detail, R.id.btn_upload_update);
        backToList(list, detail);
        // Only the count changed here, so the schedule stays B102.
        assertEquals("6|B102", h.get("ActualPeopleNum") + "|" + h.get("ScheduleCode"));
        AppRun.waitFor("the new count", () -> find(list.findViewById(R.id.mRecyclerView), "6") != null);
        AppRun.press(list, R.id.simple_tv_right); // the day summary
        String total = print(list);
        // After the edit, the holiday line sums to one schedule with 6 people. The port report is
        // not counted.
        assertTrue(total, total.contains(AppConstants.INSTANCE.getHOLIDAY_LINE_CODE() + ":  車次數量:1  總人數:6"));
    }
}
