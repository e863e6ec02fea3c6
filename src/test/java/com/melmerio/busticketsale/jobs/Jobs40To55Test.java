/*
 * Robolectric tests that drive the ticket app from launch and login against an in-process
 * TicketServer, one test per check job. Each test first puts sold tickets (and sometimes an order)
 * straight into the server's store, then presses buttons, answers MaterialDialogs and follows the
 * screens the app opens. It asserts on screen text, on the store's ticket flags and on the
 * uploaded batches. Server replies are asynchronous, so each step waits with AppRun.waitFor until
 * a visible effect shows before going on. The static helpers are shared: typeTicket, scan,
 * parceled, result and turnOn, several of them built on Jobs38To55Test.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import java.time.Duration;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.http.HttpAddress;
import com.melmerio.busticketsale.service.KouAnUploadBusService;
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity;
import com.melmerio.busticketsale.utils.FileDataUtils;
import com.melmerio.busticketsale.utils.SpUtils;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import zpSDK.zpSDK.BluetoothSocket;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.speech.tts.TextToSpeech;
import android.media.AudioManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.datas.KouAnCheckTicketDatas2;
import com.melmerio.busticketsale.datas.GAoCheckTicketDatas;
import com.melmerio.busticketsale.xutils.BatchCheckTicketInfoManager;
import com.melmerio.busticketsale.ui.fragment.QueryTicketFragment;
import com.melmerio.busticketsale.utils.TTSUtil;

import java.lang.reflect.Field;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import server.TicketServer;

/** Jobs 40, 41, 44, 45, 47 and 55 (the check jobs Jobs38To55Test leaves), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs40To55Test {
    /**
     * The server for the running test. JUnit makes a new instance per test, so this stays null if
     * TicketServer.start throws.
     */
    private TicketServer server;

    /**
     * Runs before every test, so each test talks to its own newly started server.
     */
    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(0);
        // This runs before any test launches the app, so the app's requests reach this server from
        // its first screen on.
        AppRun.pointAt(server);
    }

    /**
     * AppRun.settle runs before the server stops. The null check covers a startServer that failed
     * before assigning the field.
     */
    @After
    public void stopServer() {
        // Settled while the server is still up, so anything the test left queued does not meet a
        // stopped server.
        AppRun.settle();
        if (server != null) server.stop();
    }

    /** A ticket sold on a bus today (what a 2005 lock and 2006 pay leave in the store). */
    private Store.Ticket sold(String no, String bus, String seat) {
        // Only the ticket number, bus and seat vary; the order number is derived, so "40001" gets
        // order "O40001". Date, time, type, currency and status are the same for every ticket.
        Store.Ticket t = new Store.Ticket();
        t.no = no; t.orderNo = "O" + no; t.busNo = bus; t.date = Jobs38To55Test.TODAY; t.time = "0830"; t.seat = seat;
        t.typeCode = "4"; t.typeName = "成人票"; t.currency = "1"; t.status = "1";
        // The bus must be in the seed's bus list. If no bus matches, b stays null and the next
        // line throws NullPointerException. If several match, the last one wins.
        Store.Bus b = null;
        for (Store.Bus x : server.store.seed.buses) if (x.no.equals(bus)) b = x;
        // Boarding stops, cities and price come from the seeded bus, so the ticket agrees with
        // what the app loads for that bus.
        t.on = b.on; t.off = b.off; t.from = b.from; t.to = b.to; t.price = 100;
        // Keyed by ticket number, so selling the same number again replaces the earlier ticket in
        // the store.
        server.store.tickets.put(no, t);
        return t;
    }

    /**
     * Every test starts from a freshly launched and logged-in main screen, never from a screen
     * reached directly.
     */
    private Activity main() {
        return Jobs38To55Test.login(AppRun.launch());
    }

    



    /**
     * Callers pass the dialog that was latest before the action that opens the wanted one, or null
     * when none had been shown.
     */
    static MaterialDialog dialog(String what, Dialog old) {
        return Jobs38To55Test.dialog(what, old);
    }

    static void button(MaterialDialog d, DialogAction a) {
        // The idle after the click lets the click's handlers and anything they post run before the
        // caller reads state.
        d.getActionButton(a).performClick();
        AppRun.idle();
    }

    static String text(Activity a, int id) {
        // The view under the id must be a TextView, or the cast throws ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types a ticket number into the screen's input dialog; returns the dialog. */
    static MaterialDialog typeTicket(Activity screen, String no) {
        // The latest dialog is taken before the press, so the input dialog the press opens can be
        // told apart from it.
        Dialog old = ShadowDialog.getLatestDialog();
        AppRun.press(screen, R.id.btn_input_ticketNo);
        MaterialDialog input = dialog("the ticket number input", old);
        // The number goes in before POSITIVE is pressed. The dialog is returned so callers can
        // press another of its buttons, and every caller in this class presses NEGATIVE on it.
        input.getInputEditText().setText(no);
        button(input, DialogAction.POSITIVE);
        return input;
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void result(Activity from, Activity done) {
        // The finished screen's own intent, result code and result intent go back to the starting
        // screen. The idle then runs that screen's handling of the result before the caller checks
        // it.
        shadowOf(from).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        AppRun.idle();
    }

    /**
     * Bridge check: tickets are checked on the device first and only marked checked on the server
     * after the batch is uploaded.
     */
    @Test
    public void job40_bridgeCheck() {
        sold("40001", "W401", "01"); // the seed's west line bus, G1095 to K1146
        sold("40002", "W401", "02");
        Activity check = Jobs38To55Test.more(main(), "大桥验票");
        AppRun.press(check, R.id.btn_check);
        // Two tickets were sold on W401, so the unchecked count reaching 2 shows the list has
        // loaded.
        AppRun.waitFor("the tickets (6001, 6002)", () -> "2".equals(text(check, R.id.tv_unChecked_num)));
        Dialog before = ShadowDialog.getLatestDialog();
        AppRun.press(check, R.id.btn_ticket_sell_info);
        MaterialDialog sale = dialog("the sale detail (6012)", before);
        // The sale detail counts the same two sold tickets.
        assertEquals("已售人數：2", ((TextView) sale.getCustomView().findViewById(R.id.tv_allSaleCount)).getText().toString());
        sale.dismiss();
        // After this, the device's batch holds one ticket while the store still has it unchecked.
        // Only the upload below changes the store.
        button(typeTicket(check, "40001"), DialogAction.NEGATIVE);
        assertEquals("1", text(check, R.id.tv_batch_check_num)); // checked on the device only
        assertFalse(server.store.tickets.get("40001").checked);
        // The upload screen fills in the bus's plate by itself; the test waits for it before
        // typing the real passenger count of 1.
        AppRun.press(check, R.id.btn_send_ticket);
        Activity up = AppRun.next(check);
        AppRun.waitFor("the bus's plate (6031)", () -> "粤C82345".equals(text(up, R.id.et_carNo)));
        AppRun.type(up, R.id.et_realNum, "1");
        AppRun.press(up, R.id.ok_btn);
        // 40002 is still unchecked, so the app asks about unchecked passengers, and POSITIVE goes
        // on with the upload.
        button(dialog("the unchecked-passengers question", null), DialogAction.POSITIVE);
        AppRun.waitFor("the upload (6011)", up::isFinishing);
        Map<String, String> b = Jobs38To55Test.batch(server, "40001");
        // Bus and tickets are joined with a space, so this one-ticket upload reads "W401 40001".
        assertEquals("W401 40001", b.get("busSchedulesNo") + " " + b.get("tickets"));
        // The upload screen's result goes back to the check screen. Its reload then shows the
        // ticket as checked, and the store flags it.
        result(check, up);
        AppRun.waitFor("the reloaded list (6002)", () -> "1".equals(text(check, R.id.tv_checked_num)));
        assertTrue(server.store.tickets.get("40001").checked);
    }

    /**
     * Port bus check: tickets checked earlier by another operator land in a separate checked list.
     */
    @Test
    public void job41_portBusCheck() {
        sold("41001", "P401", "01"); // the seed's port bus of the city direction (dictionary 7001 K1096-G1095: P4…)
        sold("41002", "P401", "02");
        // With 41003 already checked, the load should give 2 unchecked and 1 checked.
        Store.Ticket done = sold("41003", "P401", "03");
        done.checked = true; done.checkOper = "1002";
        Activity check = Jobs38To55Test.more(main(), "口岸南行验票");
        AppRun.press(check, R.id.btn_bus_check_ticket);
        AppRun.waitFor("the unchecked tickets (6001, 6002 Ver 2000)", () -> "2".equals(text(check, R.id.tv_unChecked_num)));
        assertEquals("1", text(check, R.id.tv_checked_num));
        RecyclerView list = check.findViewById(R.id.mRecyclerView);
        // The checked tab's list is filled apart from the counts, so this waits for 41003 to reach
        // the shared checked-ticket data before the tabs are compared.
        AppRun.waitFor("the checked tickets (6002 Y)", () -> KouAnCheckTicketDatas2.INSTANCE.getCheckedTickets().stream().anyMatch(t -> t.getTicketNo().equals("41003")));
        // Switching tabs swaps what the one RecyclerView shows: 1 checked ticket, then the 2
        // unchecked.
        AppRun.press(check, R.id.tab_checked);
        assertEquals(1, list.getAdapter().getItemCount());
        AppRun.press(check, R.id.tab_no_checked);
        assertEquals(2, list.getAdapter().getItemCount());
        button(typeTicket(check, "41001"), DialogAction.NEGATIVE);
        // Here a typed ticket is checked against the server at once, unlike the bridge job. So the
        // store flags 41001 without any upload, and 41002 stays unchecked.
        AppRun.waitFor("the check (6003)", () -> KouAnCheckTicketDatas2.INSTANCE.getCurrentCheckedTicket().contains("41001"));
        assertTrue(server.store.tickets.get("41001").checked);
        assertFalse(server.store.tickets.get("41002").checked);
    }

    /** The scanner the press opened, held before a ticket's QR code each time. */
    static void scan(Activity from, View button, String... nos) throws Exception {
        ((AudioManager) from.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep
        // The click must open the scanning screen, which is taken as the next started activity.
        button.performClick();
        AppRun.idle();
        Activity capture = AppRun.next(from);
        for (String no : nos) {
            // The toast count is read before each scan, so a scan counts as handled only once a
            // new toast has shown. A scan that shows no toast never passes the wait.
            int toasts = ShadowToast.shownToastCount();
            Jobs38To55Test.scan(capture, no);
            AppRun.waitFor("the scan of " + no, () -> ShadowToast.shownToastCount() > toasts);
        }
        // The scanner is closed after the last number, so the calling screen is in front again for
        // the caller's next press.
        capture.finish();
    }

    /** The screen started last, given its intent as the system hands it over: parceled, its extras copies. */
    static Activity parceled(Activity from) throws Exception {
        // Takes the intent most recently queued to start. The caller must have made the screen
        // start its next activity just before.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Parcel p = Parcel.obtain();
        started.writeToParcel(p, 0);
        // The read position must go back to the start after writing, or createFromParcel would
        // read from the end of the data.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The class is loaded from the copied intent's component name, and setup runs the new
        // screen through create, start and resume. A component that is not an Activity subclass
        // makes asSubclass throw.
        Activity next = Robolectric.buildActivity(Class.forName(copy.getComponent().getClassName()).asSubclass(Activity.class), copy).setup().get();
        AppRun.idle();
        return next;
    }

    /**
     * Offline port check: scans are kept when nothing reaches the server, batches can be saved
     * unsent, and they are resent later.
     */
    @Test
    public void job45_offlinePortCheck() throws Exception {
        sold("45001", "B101", "01");
        sold("45002", "B101", "02");
        sold("45003", "B101", "03");
        Activity first = main(); // the first start of the day fetches the dictionary (6016) and keeps it
        Jobs1To10Test.userMenu(first, "退出");
        button((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        Activity main = Jobs38To55Test.login(AppRun.next(first)); // logged in again: the dictionary is read at once
        ((TabLayout) main.findViewById(R.id.mTabLayout)).getTabAt(4).select();
        AppRun.idle();
        View port = null;
        // Finds the QueryTicketFragment and takes its fifth child fragment's view, the tab
        // selected above. If no such fragment exists, port stays null and the next assertion
        // throws.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof QueryTicketFragment) port = f.getChildFragmentManager().getFragments().get(4).getView();
        assertEquals("港珠澳大桥口岸", ((TextView) port.findViewById(R.id.tv_bus_no)).getText().toString()); // the bus, from the dictionary (8028)
        port.findViewById(R.id.btn_deposit_location).performClick(); // nothing scanned yet
        assertEquals(main.getString(R.string.tickets_null_cannot_save_local), ShadowToast.getTextOfLatestToast());
        scan(main, port.findViewById(R.id.btn_scan_ticket), "45001", "45002", "45001"); // no server: the list takes each once
        // Three scans but two distinct numbers, so the batch count is 2.
        assertEquals("2", ((TextView) port.findViewById(R.id.tv_batch_check_num)).getText().toString());
        // With tickets in the batch, saving now opens a screen instead of the empty-batch toast.
        // That screen is built from a parceled copy of its intent.
        port.findViewById(R.id.btn_deposit_location).performClick();
        Activity save = parceled(main);
        AppRun.type(save, R.id.et_carNo, "粤C45000");
        AppRun.press(save, R.id.ok_btn); // saved locally, unsent
        // The saved batch shows as one unsent bus. The next scan starts a batch holding only
        // 45003.
        assertEquals("未上送班次（1）", ((TextView) port.findViewById(R.id.btn_no_send_bus_list)).getText().toString());
        scan(main, port.findViewById(R.id.btn_scan_ticket), "45003");
        port.findViewById(R.id.btn_send_ticket).performClick();
        Activity send = parceled(main);
        AppRun.press(send, R.id.ok_btn);
        AppRun.waitFor("the upload (6014)", send::isFinishing);
        // This first upload carries only 45003, since 45001 and 45002 went into the saved batch.
        Map<String, String> b = Jobs38To55Test.batch(server, "45003");
        assertEquals("B101 45003", b.get("busSchedulesNo") + " " + b.get("tickets"));
        port.findViewById(R.id.btn_no_send_bus_list).performClick();
        Activity unsent = AppRun.next(main);
        AppRun.press(unsent, R.id.ok_btn); // resend
        AppRun.waitFor("the resend (6014)", unsent::isFinishing);
        b = Jobs38To55Test.batch(server, "45001");
        // The resent batch joins its tickets with a comma and carries the plate typed when it was
        // saved, giving "B101 45001,45002 粤C45000".
        assertEquals("B101 45001,45002 粤C45000", b.get("busSchedulesNo") + " " + b.get("tickets") + " " + b.get("plateNum"));
        // After the resend, nothing is unsent, and two buses count as sent: the direct upload and
        // the resent one.
        assertEquals("未上送班次（0）", ((TextView) port.findViewById(R.id.btn_no_send_bus_list)).getText().toString());
        assertEquals("已上送班次（2）", ((TextView) port.findViewById(R.id.btn_has_send_bus_list)).getText().toString());
    }

    /**
     * Hong Kong–Macau line check, reached through the line's module screen.
     */
    @Test
    public void job44_hongKongMacauLineCheck() {
        sold("44001", "G101", "01"); // the seed's line bus, 珠海口岸 to 香港口岸
        sold("44002", "G101", "02");
        Activity module = Jobs38To55Test.more(main(), "港澳专线");
        Jobs38To55Test.click(module, module.getString(R.string.check_ticket));
        Activity check = AppRun.next(module);
        // The check screen opens with the line's start and arrival cities already set.
        assertEquals("珠海口岸 香港口岸", text(check, R.id.tv_start_city) + " " + text(check, R.id.tv_arrive_city));
        AppRun.press(check, R.id.btn_bus_check_ticket);
        // Passing null as the earlier dialog because no dialog had been read before the press.
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL); // all
        button(buses, DialogAction.POSITIVE);
        // The wait needs both tickets of G101 unchecked, and then the current bus must be G101.
        AppRun.waitFor("the sold tickets (6002)", () -> "2".equals(text(check, R.id.tv_unChecked_num)));
        assertEquals("G101", text(check, R.id.tv_current_busNo));
        button(typeTicket(check, "44001"), DialogAction.NEGATIVE);
        // The batch count reaching 1 shows the check reply came back, and the store has flagged
        // only 44001.
        AppRun.waitFor("the check (6003)", () -> "1".equals(text(check, R.id.tv_batch_check_num)));
        assertTrue(server.store.tickets.get("44001").checked);
        assertFalse(server.store.tickets.get("44002").checked);
    }

    /** Settings: turns a yes/no item on. */
    static void turnOn(Activity settings, int item) {
        // The grid is measured and laid out at 720 by 9000 pixels so the RecyclerView creates
        // views for its items, including ones far down the list. Without layout it has no child
        // views, and the item's text could not be found to click.
        View grid = settings.findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 9000);
        Jobs38To55Test.click(settings, settings.getString(item));
        // The click must have opened a MaterialDialog as the latest dialog, or the cast fails.
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.setSelectedIndex(1); // 是
        button(d, DialogAction.POSITIVE);
    }

    /**
     * A ticket of another bus is spoken and shown as not for this bus, then checked through the
     * special survey. A ticket verified by another operator can have that check released.
     */
    @Test
    public void job55_wrongBusTicketSpokenAndCheckedSpecially() throws Exception {
        sold("55101", "B301", "01"); // Zhuhai to Macau
        // Sold on B201, not the B301 being checked, so scanning it is the wrong-bus case.
        Store.Ticket other = sold("55102", "B201", "02");
        Store.Ticket byOther = sold("55103", "P401", "03");
        byOther.checked = true; byOther.checkOper = "1002"; // verified by another operator
        Store.Order o = new Store.Order(); // its paid order (2007 looks the ticket up with it)
        // The order is paid, belongs to operator 1002 and was created at 08:00:00 today, so
        // looking the ticket up by order finds it.
        o.no = byOther.orderNo; o.oper = "1002"; o.status = "1"; o.created = Jobs38To55Test.TODAY + "080000"; o.tickets.add(byOther);
        server.store.orders.put(o.no, o);
        Activity main = main();
        Activity settings = Jobs38To55Test.more(main, "设置");
        // Special check and speech both have to be on for the wrong-bus ticket to be spoken and
        // offered the survey.
        turnOn(settings, R.string.set_ticket_check_special);
        turnOn(settings, R.string.set_speech);
        // Choosing Macau as the arrival city makes B301 the bus listed, which has one sold ticket,
        // 55101.
        AppRun.press(main, R.id.tv_arrive_city);
        Jobs38To55Test.pick("澳门");
        AppRun.press(main, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL);
        button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold tickets (6002)", () -> "1".equals(text(main, R.id.tv_unChecked_num)));
        ((AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        AppRun.press(main, R.id.btn_open_scan);
        Activity capture = AppRun.next(main);
        Jobs38To55Test.scan(capture, "55102"); // a ticket of bus B201
        // The bus list is passed as the earlier dialog, so the wait is for a dialog shown after
        // it.
        MaterialDialog detail = dialog("the ticket detail (2007)", buses);
        // The speech engine sits in a private field of the TTSUtil singleton, so reflection reads
        // it to reach its Robolectric shadow.
        Field tts = TTSUtil.class.getDeclaredField("tts");
        tts.setAccessible(true);
        ShadowTextToSpeech speech = shadowOf((TextToSpeech) tts.get(TTSUtil.getInstance()));
        // The stored init listener is called by hand with SUCCESS, so the utility treats the
        // engine as ready. Only then is the last spoken text checked.
        speech.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is up
        assertEquals("非当前班次车票，请查证！", speech.getLastSpokenText());
        assertEquals("非本站车票，请查证后进行特殊检票", detail.getContentView().getText().toString());
        button(detail, DialogAction.POSITIVE); // special survey
        MaterialDialog survey = dialog("the special survey", detail);
        // The survey shows the bus being checked, B301, not the ticket's own bus B201.
        assertEquals("B301", ((TextView) survey.getCustomView().findViewById(R.id.tv_bus_no)).getText().toString());
        button(survey, DialogAction.POSITIVE);
        // The wait needs both the store's flag on 55102 and the success toast, so it does not pass
        // on a toast alone.
        AppRun.waitFor("the special check (6013)", () -> other.checked && "成功".equals(ShadowToast.getTextOfLatestToast()));
        capture.finish();
        Activity port = Jobs38To55Test.more(main, "口岸南行验票"); // user 1001 checks the port bus
        AppRun.press(port, R.id.btn_bus_check_ticket);
        // 55103 must first show up among the checked tickets, so the scan is compared against a
        // loaded list.
        AppRun.waitFor("the checked tickets (6002 Y)", () -> KouAnCheckTicketDatas2.INSTANCE.getCheckedTickets().stream().anyMatch(t -> t.getTicketNo().equals("55103")));
        AppRun.press(port, R.id.btn_open_scan);
        Jobs38To55Test.scan(AppRun.next(port), "55103");
        // Waits until the latest popup window has a confirm button, which means the verifier popup
        // is up and not some earlier window.
        AppRun.waitFor("the verifier's popup (2007)", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm) != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The message names the other operator, 1002, who verified the ticket.
        assertTrue(((TextView) popup.findViewById(R.id.tv_message)).getText().toString().contains("港段验票：1002"));
        popup.findViewById(R.id.btn_confirm).performClick(); // 取消核销
        // Releasing clears the store's flag and moves the ticket back: 1 unchecked and an empty
        // checked list, all in one wait.
        AppRun.waitFor("the release (6033) and the reloaded list", () -> !byOther.checked && "1".equals(text(port, R.id.tv_unChecked_num))
                && KouAnCheckTicketDatas2.INSTANCE.getCheckedTickets().isEmpty());
    }

    /**
     * A failed upload is still printed, kept in a local cache, and sent by the upload service once
     * the network returns.
     */
    @Test
    public void job47_receiptPrintedAndCachedUploadRetried() throws Exception {
        // Seats come from the last two digits, so "47101" sits in seat "01".
        for (String no : new String[]{"47101", "47102", "47103"}) sold(no, "G101", no.substring(3));
        // One paired printer is set on the default adapter, and the Bluetooth device setting is
        // on, so uploads go through the print screen.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("CC2-Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        // PRINTED is cleared before the run, so the receipt read at the end holds only this test's
        // prints.
        BluetoothSocket.PRINTED.clear();
        Activity main = main();
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // MainActivity starts KouAnUploadBusService
        Activity module = Jobs38To55Test.more(main, "港澳专线");
        Jobs38To55Test.click(module, module.getString(R.string.check_ticket));
        Activity check = AppRun.next(module);
        AppRun.press(check, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL);
        button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold tickets (6002)", () -> "3".equals(text(check, R.id.tv_unChecked_num)));
        // Two rounds of check, upload and print. The first upload reaches the server; the second
        // fails and is cached.
        for (String no : new String[]{"47101", "47102"}) {
            button(typeTicket(check, no), DialogAction.NEGATIVE);
            AppRun.waitFor("the check (6003)", () -> server.store.tickets.get(no).checked && "1".equals(text(check, R.id.tv_batch_check_num)));
            AppRun.press(check, R.id.btn_send_ticket);
            Activity up = AppRun.next(check);
            AppRun.type(up, R.id.et_realNum, "1");
            if (no.equals("47102")) {
                // A different start time for the second upload, so its receipt can be told from
                // the first one's.
                AppRun.type(up, R.id.et_startTime, LocalDate.now() + " 09:47:00"); // another departure of the bus
                // Port 1 on the loopback address, so the second upload's request fails.
                HttpAddress.INSTANCE.setHTTP_PATH("http://127.0.0.1:1/tsp"); // the network drops
            }
            AppRun.press(up, R.id.ok_btn);
            button(dialog("the unchecked-passengers question", null), DialogAction.POSITIVE);
            // The print screen opens whether or not the upload succeeded. peekStarted is compared
            // before the screen is taken.
            AppRun.waitFor("the print screen", () -> BluetoothPrintActivity.class.getName().equals(AppRun.peekStarted()));
            Activity bt = AppRun.next(up);
            if (no.equals("47101")) { // the first print connects the paired printer
                AppRun.press(bt, R.id.btn_connect_bluetooth);
                ((MaterialDialog) ShadowDialog.getLatestDialog()).setSelectedIndex(0);
                button((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
                AppRun.press(bt, R.id.btn_to_print);
            }
            // Only the first round connects and presses print. In the second round, the print
            // screen finishes without those presses.
            AppRun.waitFor("the upload receipt", bt::isFinishing);
            // Results go back in order: print screen to upload screen, then upload screen to check
            // screen.
            result(up, bt);
            result(check, up); // the screen clears its batch (and after an upload reloads its list)
            // Only the first round waits for the reload, since the failed second upload is not
            // followed by one.
            if (no.equals("47101")) AppRun.waitFor("the reloaded list (6002)", () -> "0".equals(text(check, R.id.tv_batch_check_num)));
        }
        String receipt = String.join("\n", BluetoothSocket.PRINTED);
        assertTrue(receipt, receipt.contains("班次号码:G101") && receipt.contains("班次验票总人数:1") && receipt.contains("港珠澳大桥香港口岸")); // from 6004's reply
        assertTrue(receipt, receipt.contains("包車时间:" + LocalDate.now() + " 09:47:00")); // the cached upload's receipt
        String dir = AppConstants.INSTANCE.getKOUAN_UPLOAD_DIR_NAME();
        // The failed upload sits in the local cache for bus G101.
        assertEquals("G101", FileDataUtils.INSTANCE.getKouAnUploadBusList(main, dir).get(0).getBusNo()); // cached
        // The service is built from the intent the main screen started it with, and run once by
        // startCommand.
        ServiceController<KouAnUploadBusService> loop = Robolectric.buildService(KouAnUploadBusService.class, retry).create().startCommand(0, 1);
        AppRun.idle(); // its first round: the device has no connection, nothing is sent
        // The server address and the device's internet capability are both put back. With the
        // address alone, the device would still seem offline.
        HttpAddress.INSTANCE.setHTTP_PATH(server.url()); // the network is back
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Still only the first upload is on the server before the next round.
        assertEquals(1, server.store.batches.size());
        // The main looper is moved 5 seconds ahead so the service's next round comes due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the next round
        AppRun.waitFor("the retry (2058, 6004)", () -> FileDataUtils.INSTANCE.getKouAnUploadBusList(main, dir).isEmpty());
        loop.destroy();
        // The retried upload is the second batch, index 1, holding only 47102.
        assertEquals("G101 47102", server.store.batches.get(1).get("busSchedulesNo") + " " + server.store.batches.get(1).get("tickets"));
    }

    /**
     * As above, but the cached upload is the first of the day, so the server has no batch yet when
     * it is retried.
     */
    @Test
    public void job47_firstUploadOfTheDayRetried() throws Exception {
        sold("47201", "G101", "01");
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("CC2-Printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        Activity main = main();
        BatchCheckTicketInfoManager.INSTANCE.deleteCheckTicketInfoByBusNo("G101", GAoCheckTicketDatas.INSTANCE.getDataFrom()); // a new install holds no batch of earlier runs
        Intent retry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Activity module = Jobs38To55Test.more(main, "港澳专线");
        Jobs38To55Test.click(module, module.getString(R.string.check_ticket));
        Activity check = AppRun.next(module);
        AppRun.press(check, R.id.btn_bus_check_ticket);
        MaterialDialog buses = dialog("the bus list (6001)", null);
        button(buses, DialogAction.NEUTRAL);
        button(buses, DialogAction.POSITIVE);
        AppRun.waitFor("the sold ticket (6002)", () -> "1".equals(text(check, R.id.tv_unChecked_num)));
        button(typeTicket(check, "47201"), DialogAction.NEGATIVE);
        AppRun.waitFor("the check (6003)", () -> server.store.tickets.get("47201").checked && "1".equals(text(check, R.id.tv_batch_check_num)));
        AppRun.press(check, R.id.btn_send_ticket);
        Activity up = AppRun.next(check);
        AppRun.type(up, R.id.et_realNum, "1");
        // Broken after the check and before OK, so only the upload fails.
        HttpAddress.INSTANCE.setHTTP_PATH("http://127.0.0.1:1/tsp"); // the network drops before the day's first upload
        AppRun.press(up, R.id.ok_btn); // every sold ticket is checked, so no question
        AppRun.waitFor("the print screen", () -> BluetoothPrintActivity.class.getName().equals(AppRun.peekStarted()));
        Activity bt = AppRun.next(up);
        AppRun.press(bt, R.id.btn_connect_bluetooth);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).setSelectedIndex(0);
        button((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.POSITIVE);
        AppRun.press(bt, R.id.btn_to_print);
        AppRun.waitFor("the upload receipt", bt::isFinishing);
        result(up, bt);
        result(check, up); // the screen clears its batch
        String dir = AppConstants.INSTANCE.getKOUAN_UPLOAD_DIR_NAME();
        assertEquals("G101", FileDataUtils.INSTANCE.getKouAnUploadBusList(main, dir).get(0).getBusNo()); // cached
        HttpAddress.INSTANCE.setHTTP_PATH(server.url()); // the network is back; the server has no batch today
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        // Here the network is back before the service starts, so its first round sends the cached
        // upload.
        ServiceController<KouAnUploadBusService> loop = Robolectric.buildService(KouAnUploadBusService.class, retry).create().startCommand(0, 1);
        AppRun.waitFor("the retry (2058, 6004)", () -> FileDataUtils.INSTANCE.getKouAnUploadBusList(main, dir).isEmpty());
        loop.destroy();
        // With no earlier batch today, the retried upload is the server's first, index 0.
        assertEquals("G101 47201", server.store.batches.get(0).get("busSchedulesNo") + " " + server.store.batches.get(0).get("tickets"));
    }

    /**
     * Port bus check reached from the user menu once it is chosen as a used menu. Tickets sold
     * later are fetched by the reset button.
     */
    @Test
    public void job41_portBusCheckV1FromTheUserMenu() {
        sold("41101", "P401", "01");
        Activity main = main();
        Activity settings = Jobs38To55Test.more(main, "设置"); // the user menu takes the screen once chosen as a used menu
        // Laid out like turnOn does, so the used-menu item has a view to click.
        View grid = settings.findViewById(R.id.mRecyclerView);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 9000);
        Jobs38To55Test.click(settings, settings.getString(R.string.set_used_menu));
        MaterialDialog menus = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Selects only the port check item by its index in the dialog's items. A missing label
        // gives -1.
        menus.setSelectedIndices(new Integer[]{menus.getItems().indexOf("口岸南行验票")});
        button(menus, DialogAction.POSITIVE);
        Jobs1To10Test.userMenu(main, "口岸南行验票");
        Activity check = AppRun.next(main);
        AppRun.press(check, R.id.btn_bus_check_ticket);
        AppRun.waitFor("the tickets (6001, 6002)", () -> "1".equals(text(check, R.id.tv_unChecked_num)));
        button(typeTicket(check, "41101"), DialogAction.NEGATIVE);
        AppRun.waitFor("the check (6003)", () -> "1".equals(text(check, R.id.tv_batch_check_num)));
        assertTrue(server.store.tickets.get("41101").checked);
        // Added to the store after the list loaded, so only a new fetch can show it.
        sold("41102", "P401", "02"); // sold meanwhile
        AppRun.press(check, R.id.btn_reset_check_ticket);
        // After the reset, 41101 counts as checked and 41102 as unchecked, and the list holds
        // both.
        AppRun.waitFor("the more tickets (6018)", () -> "1 1".equals(text(check, R.id.tv_checked_num) + " " + text(check, R.id.tv_unChecked_num)));
        assertEquals(2, ((RecyclerView) check.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
