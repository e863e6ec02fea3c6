/*
 * Drives the app end to end against a local ticket server for the car-rental jobs: booking, the
 * JiCar spot order, searching, editing, cancelling and uploading car and driver details. Each test
 * logs in through the real login screen, opens a More tile and fills forms by view id. It then
 * checks the order map the server stored and the toasts shown. Helpers find views by their shown
 * text, answer list dialogs and the scanner, and hand finished screens' results back by hand.
 * Printing goes through a fake paired Bluetooth printer, whose output is read from the static
 * BluetoothSocket.PRINTED list.
 */
package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fenletro.app.zxing.activity.MipcaActivityCapture;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.ui.activity.BluetoothPrintActivity;
import com.melmerio.busticketsale.ui.activity.JiCarSubmitOrderActivity;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.ui.activity.RentCarSubmitOrderActivity2;
import com.melmerio.busticketsale.utils.SpUtils;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.TicketServer;
import zpSDK.zpSDK.BluetoothSocket;

/** Jobs 56-60, car rental: from the app's start to the stored order, the printout, the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h3000dp")
public class Jobs56To60Test {

    /**
     * A fresh server per test, so every test starts with an empty rentOrders store; stored() and
     * onlyOrder() read and write it directly.
     */
    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and AppRun.pointAt then points the app at
        // that server.
        server = TicketServer.start(0);
        AppRun.pointAt(server);
        // PRINTED is static and outlives a test, so it is cleared here; otherwise print() could
        // return an earlier test's printout or stop waiting too soon.
        BluetoothSocket.PRINTED.clear();
    }

    @After
    public void stopServer() {
        // AppRun.settle runs while the server is still up, before it is stopped.
        AppRun.settle();
        server.stop();
    }

    /** Logs in as 1001 and opens the More tile named title. */
    static Activity more(String title) {
        // The login screen is typed into and submitted exactly as a user would, as user 1001 with
        // its password.
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        // The main screen is only checked to be the next started activity; AppRun.next and started
        // then bring it up before its views are searched.
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        Activity main = AppRun.started(AppRun.next(login), true);
        // The More tab must be opened first; the tile named title is only found once it is shown.
        click(main.getWindow().getDecorView(), "更多");
        click(main.getWindow().getDecorView(), title);
        return AppRun.next(main);
    }

    /** Clicks the view that shows text (or its first clickable parent). */
    static void click(View root, String text) {
        // find() only matches shown views, so a tile on a hidden tab is not matched.
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling lets the work the click posted run before the caller checks anything.
        AppRun.idle();
    }

    /**
     * Depth-first, in child order: the first shown TextView whose text equals text wins, so with
     * duplicates the one earliest in the tree is returned. contentEquals compares the
     * CharSequence, so styled text still matches. Returns null when nothing matches.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Picks an entry of the list dialog the press opened. */
    private static void pick(Activity screen, int id, String item) {
        // The press opens a list dialog, so the latest dialog is that list and item is clicked
        // inside its window.
        AppRun.press(screen, id);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    /**
     * Presses the positive action of the latest dialog, which must be a MaterialDialog or the cast
     * fails. The tests use it for confirm dialogs such as the one after an order or a cancel.
     */
    private static void positive() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the request or screen start the button posted.
        AppRun.idle();
    }

    /** Settings: print through Bluetooth, with a paired ZP printer. */
    private static void pairPrinter() {
        // Turns on the app's setting to print through a Bluetooth device; without it the print
        // screen is not the path these tests follow.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.isUseBluetoothDevice(), true);
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(printer).setName("CC2-Printer");
        // Marking the device as bonded on the default adapter makes it appear in the print
        // screen's device list under the name CC2-Printer.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));
    }

    /** On the Bluetooth print screen: connect the paired printer, print, hand its result back; the printout. */
    private static String print(Activity from) {
        // Robolectric records started activities but does not create them, so the print screen is
        // built here from the recorded intent.
        AppRun.waitFor("the print screen", () -> BluetoothPrintActivity.class.getName().equals(AppRun.peekStarted()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity bt = Robolectric.buildActivity(BluetoothPrintActivity.class, started).setup().get();
        AppRun.idle();
        AppRun.press(bt, R.id.btn_connect_bluetooth);
        // The connect press opens a list of paired devices; choosing CC2-Printer and confirming
        // connects it.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CC2-Printer");
        positive();
        AppRun.press(bt, R.id.btn_to_print);
        // The printout is only complete once the socket has written lines and the print screen has
        // finished itself.
        AppRun.waitFor("the printout", () -> !BluetoothSocket.PRINTED.isEmpty() && bt.isFinishing());
        // Hands the print screen's result code and intent back to the screen that opened it,
        // standing in for onActivityResult; the caller may react to it, for example by paying.
        shadowOf(from).receiveResult(started, shadowOf(bt).getResultCode(), shadowOf(bt).getResultIntent());
        AppRun.idle();
        // The printed lines are joined with newlines so callers can check for substrings across
        // the whole printout.
        return String.join("\n", BluetoothSocket.PRINTED);
    }

    /** The scanner the press opened answers text, as the camera scanner does. */
    static void scan(Activity screen, int id, String text) {
        AppRun.press(screen, id);
        // The press must have started the camera scanner; the assert fails otherwise.
        Intent req = shadowOf(screen).getNextStartedActivity();
        assertEquals(MipcaActivityCapture.class.getName(), req.getComponent().getClassName());
        // The scanner's answer is given as RESULT_OK with the scanned text in the extra "result".
        shadowOf(screen).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("result", text));
        AppRun.idle();
    }

    private Map<String, String> onlyOrder() {
        // Exactly one rent order must be stored. The tests read the returned map again after later
        // requests and expect the server's changes to show in it.
        assertEquals(1, server.store.rentOrders.size());
        return server.store.rentOrders.values().iterator().next();
    }

    @Test
    public void job56ReservationOrderIsStoredAndPrinted() {
        // The printer is paired before the app starts, so it is already bonded when the print
        // screen lists devices.
        pairPrinter();
        Activity menu = more("租车");
        AppRun.press(menu, R.id.ll_submit_order);
        Activity form = AppRun.next(menu);
        AppRun.type(form, R.id.et_consumerID, "440101199001011234");
        AppRun.type(form, R.id.et_linkMan, "张三");
        AppRun.type(form, R.id.et_consumerPhone, "13800138000");
        AppRun.type(form, R.id.et_departAddress, "拱北口岸");
        AppRun.type(form, R.id.et_arriveAddress, "香港机场");
        // The date fields are typed into directly; the server stores them without dashes, for
        // example 2027-01-05 becomes 20270105.
        AppRun.type(form, R.id.tv_startDate, "2027-01-05");
        AppRun.type(form, R.id.tv_endDate, "2027-01-06");
        pick(form, R.id.tv_startTime, "8:30");
        pick(form, R.id.tv_endTime, "18:00");
        // Picking the 7-seat type must be stored as VehicleCategoryId RVC0022, and picking HK
        // dollars as Currency 2, as asserted below.
        pick(form, R.id.tv_carType, "7座");
        AppRun.type(form, R.id.et_carCount, "2");
        AppRun.type(form, R.id.et_orderAmount, "800");
        pick(form, R.id.tv_currency, "港币");
        AppRun.press(form, R.id.b_submit);
        // The order request runs off the main thread, so the test waits for the success toast
        // before reading the store.
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> o = onlyOrder();
        // A reservation from this form is stored with OrderType 2.
        assertEquals("2", o.get("OrderType"));
        assertEquals("张三", o.get("LinkMan"));
        assertEquals("20270105", o.get("UseVehicleStartDate"));
        assertEquals("18:00", o.get("UseVehicleEndTime"));
        assertEquals("RVC0022", o.get("VehicleCategoryId"));
        assertEquals("2", o.get("Currency"));
        // Confirming the dialog shown after the order leads to the print screen; print() then
        // drives it.
        positive();
        String printed = print(form);
        // The printout must carry the order number the server gave and the arrival address.
        assertTrue(printed, printed.contains(o.get("RentOrderNo")) && printed.contains("香港机场"));
    }

    @Test
    public void job57JiCarOrderFromScansIsDispatchedWithCash() {
        Activity form = more("吉单");
        // The city scan is JSON carrying the two city ids and both addresses; the arrival id HK is
        // checked below as ArriveCityNo.
        scan(form, R.id.iv_cityScan, "{\"fromCityId\":\"ZH\",\"toCityId\":\"HK\",\"fromAddr\":\"拱北口岸\",\"toAddr\":\"香港机场\"}");
        // The car scan carries plate and a second part after a comma, and only the plate is kept:
        // ScheduleInfo becomes the plate, two bars, then the driver text "张三|D001" as scanned.
        scan(form, R.id.iv_carScan, "粤C12345,ZK001");
        scan(form, R.id.iv_driverScan, "张三|D001");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.press(form, R.id.b_submit);
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> o = onlyOrder();
        // An order from the JiCar tile is stored with OrderType 3.
        assertEquals("3", o.get("OrderType"));
        assertEquals("HK", o.get("ArriveCityNo"));
        assertEquals("粤C12345||张三|D001", o.get("ScheduleInfo"));
        // Confirming the after-order dialog dispatches the order. The dispatch toast is awaited,
        // and then the same map shows OrderStatus 2 and PayType 1.
        positive();
        AppRun.waitFor("the dispatch", () -> "调度成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", o.get("OrderStatus"));
        assertEquals("1", o.get("PayType"));
    }

    @Test
    public void job58SpotOrderV2IsPaidInCashAndPrinted() {
        pairPrinter();
        Activity menu = more("租车");
        // This tile opens the second spot-order form, not the reservation form that
        // ll_submit_order opens.
        AppRun.press(menu, R.id.ll_jicar_order);
        Activity form = AppRun.next(menu);
        AppRun.type(form, R.id.et_linkMan, "李四");
        AppRun.type(form, R.id.et_consumerPhone, "13900139000");
        // Picking Hong Kong from the city list must store ArriveCityNo HK.
        pick(form, R.id.tv_arriveCityNo, "香港");
        AppRun.type(form, R.id.et_departAddress, "拱北口岸");
        AppRun.type(form, R.id.et_arriveAddress, "九龙站");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.type(form, R.id.et_orderAmount, "350");
        AppRun.press(form, R.id.b_submit);
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> o = onlyOrder();
        // Before payment the new order is stored with OrderStatus 1.
        assertEquals("1", o.get("OrderStatus"));
        positive();
        // Confirming leads to the print screen; once its result comes back, the payment toast
        // shows and the order moves to status 2 with PayType 1.
        String printed = print(form);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("2", o.get("OrderStatus"));
        assertEquals("1", o.get("PayType"));
        assertEquals("HK", o.get("ArriveCityNo"));
        // The printout must hold the order number, the arrival address and the amount 350.
        assertTrue(printed, printed.contains(o.get("RentOrderNo")) && printed.contains("九龙站") && printed.contains("350"));
    }

    @Test
    public void job58SpotOrderV2KeepsItsEndAndTheScannedCarAndDriver() {
        Activity menu = more("租车");
        AppRun.press(menu, R.id.ll_jicar_order);
        Activity form = AppRun.next(menu);
        AppRun.type(form, R.id.et_consumerPhone, "13900139000");
        AppRun.type(form, R.id.et_departAddress, "拱北口岸");
        AppRun.type(form, R.id.et_arriveAddress, "九龙站");
        // End date and time are set here; the stored pair is compared as one string, 20990106
        // 18:00, both after the order and after payment.
        AppRun.type(form, R.id.tv_endDate, "2099-01-06");
        pick(form, R.id.tv_endTime, "18:00");
        scan(form, R.id.iv_carScan, "粤C12345,ZK001");
        // This driver scan uses a comma, and only the name before it is kept, so ScheduleInfo is
        // the plate, two bars, then the name.
        scan(form, R.id.iv_driverScan, "张三,D001");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.type(form, R.id.et_orderAmount, "350");
        AppRun.press(form, R.id.b_submit);
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> o = onlyOrder();
        assertEquals("20990106 18:00", o.get("UseVehicleEndDate") + " " + o.get("UseVehicleEndTime"));
        positive();
        // No printer is paired in this test; it waits for the payment toast and for the form to
        // close itself.
        AppRun.waitFor("the payment", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
        assertEquals("2", o.get("OrderStatus"));
        assertEquals("20990106 18:00", o.get("UseVehicleEndDate") + " " + o.get("UseVehicleEndTime"));
        assertEquals("粤C12345||张三", o.get("ScheduleInfo"));
    }

    /** A stored order, as an earlier sale leaves it on the server. */
    private Map<String, String> stored(String no, String type, String scheduleInfo) {
        // A LinkedHashMap keeps the keys in the order they are listed.
        Map<String, String> m = new java.util.LinkedHashMap<>();
        // Flat key, value pairs; the array must have even length, or the loop below reads past its
        // end. The order starts with OrderStatus 1 and the given number, type and ScheduleInfo.
        String[] kv = {"RentOrderNo", no, "OrderType", type, "ConsumerID", "", "LinkMan", "王五", "ConsumerPhone", "13700137000",
                "DepartCityNo", "ZH", "DepartAddress", "拱北口岸", "ArriveCityNo", "HK", "ArriveAddress", "香港机场",
                "UseVehicleStartDate", "20270105", "UseVehicleEndDate", "20270105", "UseVehicleStartTime", "8:30", "UseVehicleEndTime", "8:30",
                "ViaPort", "", "DailyVehicleVolume", "1", "VehicleCategoryId", "RVC0022", "OrderAmount", "500", "Currency", "1",
                "ScheduleDetails", "", "Remark", "", "ScheduleInfo", scheduleInfo, "PayType", "", "OrderStatus", "1",
                "OrderOper", "1001", "OrderDate", "20270101", "OrderTime", "080000"};
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        // The map goes straight into the server's store under its order number. The same map is
        // returned so the test can see the server's later edits in it.
        server.store.rentOrders.put(no, m);
        return m;
    }

    private Activity searched(Activity menu, String no) {
        // Opens the search screen from the rental menu and first presses search with the number
        // field empty.
        AppRun.press(menu, R.id.ll_search_order);
        Activity search = AppRun.next(menu);
        AppRun.press(search, R.id.b_search);
        // An empty number only shows the prompt toast, synchronously, before any request.
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        AppRun.type(search, R.id.et_orderNo, no);
        AppRun.press(search, R.id.b_search);
        // The order's details panel becomes visible only once the server's answer is shown.
        AppRun.waitFor("the order", () -> search.findViewById(R.id.orderInfo).getVisibility() == View.VISIBLE);
        return search;
    }

    @Test
    public void job59SearchEditsAJiCarOrderAndCancelsAReservation() {
        Map<String, String> ji = stored("5270101000901", "3", "粤C12345||张三|D001");
        Map<String, String> res = stored("5270101000902", "2", "");
        Activity menu = more("租车");
        Activity search = searched(menu, "5270101000901");
        // OrderType 3 shows as the JiCar label, and OrderStatus 1 shows as the in-progress status
        // text.
        assertEquals("吉单", ((TextView) search.findViewById(R.id.tv_orderType)).getText().toString());
        assertEquals("处理中", ((TextView) search.findViewById(R.id.tv_orderStatus)).getText().toString());
        AppRun.press(search, R.id.b_edit);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The edit screen is built by hand from the recorded intent; it opens prefilled with the
        // plate taken from the front of ScheduleInfo.
        Activity edit = Robolectric.buildActivity(JiCarSubmitOrderActivity.class, started).setup().get();
        assertEquals("粤C12345", ((TextView) edit.findViewById(R.id.et_carInfo)).getText().toString());
        AppRun.type(edit, R.id.et_carCount, "3");
        AppRun.press(edit, R.id.b_submit);
        AppRun.waitFor("the edit", () -> edit.isFinishing());
        assertEquals("3", ji.get("DailyVehicleVolume"));
        // The edit screen's result is passed back to the search screen, which then reloads the
        // order; the test waits until it shows the new car count 3.
        shadowOf(search).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        AppRun.waitFor("the reloaded order", () -> "3".contentEquals(((TextView) search.findViewById(R.id.tv_carCount)).getText()));

        // The first search screen is closed before searching again from the same menu.
        search.finish();
        Activity second = searched(menu, "5270101000902");
        AppRun.press(second, R.id.b_edit); // a reservation edits in the spot-order screen (5012)
        Activity edit2 = Robolectric.buildActivity(RentCarSubmitOrderActivity2.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AppRun.type(edit2, R.id.et_orderAmount, "600");
        AppRun.press(edit2, R.id.b_submit);
        // The wait needs both the closed edit screen and the edit success toast.
        AppRun.waitFor("the edit (5012)", () -> edit2.isFinishing() && "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("600", res.get("OrderAmount"));
        AppRun.press(second, R.id.b_cancelOrder);
        // Cancelling asks for confirmation first; after it the stored order has OrderStatus 9.
        positive();
        AppRun.waitFor("the cancel", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("9", res.get("OrderStatus"));
        AppRun.type(second, R.id.et_orderNo, "5270101000902");
        AppRun.press(second, R.id.b_search);
        // A second search shows the cancelled status text and hides the cancel button.
        AppRun.waitFor("the cancelled order", () -> "订单取消".contentEquals(((TextView) second.findViewById(R.id.tv_orderStatus)).getText())
                && second.findViewById(R.id.b_cancelOrder).getVisibility() == View.GONE);
    }

    @Test
    public void job59EditKeepsAValueHoldingTheDigits5001() {
        Map<String, String> ji = stored("5270101000904", "3", "粤C12345||张三|D001");
        Activity search = searched(more("租车"), "5270101000904");
        AppRun.press(search, R.id.b_edit);
        Activity edit = Robolectric.buildActivity(JiCarSubmitOrderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The ConsumerID typed here contains the digits 5001; the test checks that it is stored
        // exactly as typed.
        AppRun.type(edit, R.id.et_consumerID, "WX50018");
        AppRun.press(edit, R.id.b_submit);
        AppRun.waitFor("the edit", () -> edit.isFinishing());
        assertEquals("WX50018", ji.get("ConsumerID"));
    }

    private Activity upload(Activity menu) {
        AppRun.press(menu, R.id.ll_orderList2);
        Activity up = AppRun.next(menu);
        // The order-number scan carries a suffix after a comma; only the part before it must name
        // the stored order.
        scan(up, R.id.iv_orderNoScan, "5270101000903,ZC");
        // Car and driver scans here are JSON: the car's l and k fields and the driver's n and k
        // fields become plate|key||name|key in ScheduleInfo.
        scan(up, R.id.iv_carScan, "{\"l\":\"粤C12345\",\"k\":\"ZK001\"}");
        scan(up, R.id.iv_driverScan, "{\"n\":\"张三\",\"k\":\"D001\"}");
        AppRun.press(up, R.id.b_submit);
        return up;
    }

    @Test
    public void job60UploadsCarAndDriverOnceAndRefusesASecondUpload() {
        Map<String, String> o = stored("5270101000903", "2", "");
        Activity menu = more("租车");
        AppRun.press(menu, R.id.ll_orderList2);
        // The upload screen is first opened and submitted empty; the empty-number toast is checked
        // synchronously.
        Activity empty = AppRun.next(menu);
        AppRun.press(empty, R.id.b_submit);
        assertEquals("订单号码不能为空", ShadowToast.getTextOfLatestToast());

        Activity up = upload(menu);
        // The first upload succeeds and the screen finishes; OrderStatus stays 1.
        AppRun.waitFor("the upload", () -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && up.isFinishing());
        assertEquals("粤C12345|ZK001||张三|D001", o.get("ScheduleInfo"));
        assertEquals("1", o.get("OrderStatus"));

        // A second upload of the same order must be refused with its own toast, leaving
        // ScheduleInfo unchanged.
        upload(menu);
        AppRun.waitFor("the refusal", () -> "租车信息已上传".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("粤C12345|ZK001||张三|D001", o.get("ScheduleInfo"));
    }

    @Test
    public void formsCheckTheirFieldsAndTheServerRefusesAnOrderWithoutPhone() {
        Activity menu = more("租车");
        AppRun.press(menu, R.id.ll_submit_order);
        Activity form = AppRun.next(menu);
        // The form checks its fields in order without a request: the pickup address first, then
        // the start date, each shown as a toast straight after the press.
        AppRun.press(form, R.id.b_submit);
        assertEquals("上车地址不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.et_departAddress, "拱北口岸");
        AppRun.type(form, R.id.et_arriveAddress, "香港机场");
        AppRun.press(form, R.id.b_submit);
        assertEquals("开始用车日期不能为空", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.tv_startDate, "2027-01-05");
        pick(form, R.id.tv_startTime, "9:00");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.type(form, R.id.et_orderAmount, "100");
        AppRun.press(form, R.id.b_submit);
        // The phone is never filled, so the form lets the order through and the server's refusal
        // toast is awaited; nothing may be stored.
        AppRun.waitFor("the refusal", () -> "联系电话和出发城市不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.store.rentOrders.isEmpty());
    }

    @Test
    public void closingTheSpotOrderPayDialogCancelsTheOrder() {
        Activity menu = more("租车");
        AppRun.press(menu, R.id.ll_jicar_order);
        Activity form = AppRun.next(menu);
        AppRun.type(form, R.id.et_consumerPhone, "13900139000");
        AppRun.type(form, R.id.et_departAddress, "拱北口岸");
        AppRun.type(form, R.id.et_arriveAddress, "九龙站");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.press(form, R.id.b_submit);
        // A missing amount stops the spot order in the form with a toast.
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        AppRun.type(form, R.id.et_orderAmount, "350");
        AppRun.press(form, R.id.b_submit);
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        AppRun.waitFor("the cancel", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // The negative action of the after-order dialog cancels the order, which ends with
        // OrderStatus 9.
        assertEquals("9", onlyOrder().get("OrderStatus"));
    }

    @Test
    public void aJiCarOrderNeedsCarAndDriverAndCanBeCancelledFromItsDialog() {
        Activity form = more("吉单");
        AppRun.type(form, R.id.et_carCount, "1");
        AppRun.press(form, R.id.b_submit);
        // The car is checked before the driver; each missing one gives its own toast.
        assertEquals("车辆信息不能为空", ShadowToast.getTextOfLatestToast());
        // A car scan without a comma is kept whole as the plate.
        scan(form, R.id.iv_carScan, "粤C12345");
        AppRun.press(form, R.id.b_submit);
        assertEquals("司机信息不能为空", ShadowToast.getTextOfLatestToast());
        scan(form, R.id.iv_driverScan, "张三,D001");
        AppRun.press(form, R.id.b_submit);
        AppRun.waitFor("the order", () -> "下单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("粤C12345||张三", onlyOrder().get("ScheduleInfo"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        AppRun.waitFor("the cancel", () -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast()));
        // In this form the cancel is the dialog's neutral action; it also ends with OrderStatus 9.
        assertEquals("9", onlyOrder().get("OrderStatus"));
    }
}
