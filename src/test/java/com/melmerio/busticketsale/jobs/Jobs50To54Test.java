package com.melmerio.busticketsale.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmerio.busticketsale.AppRun;
import com.melmerio.busticketsale.R;
import com.melmerio.busticketsale.constants.AppConstants;
import com.melmerio.busticketsale.ui.activity.MainActivity;
import com.melmerio.busticketsale.utils.SpUtils;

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

/** Jobs 50-54: schedule reports, HK-Macau ticket transfers and the departure voice report, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class Jobs50To54Test {

    private TicketServer server;

    @Before
    public void startServer() throws Exception {
        server = TicketServer.start(80); // VOICE_REPORT is http://m.coachline.example/…: port 80
        AppRun.pointAt(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ------------------------------------------------------------------ helpers

    private static Activity login() {
        // The user set the default station (user menu → default station) at an earlier start.
        SpUtils.INSTANCE.putSharedPreferences(AppConstants.INSTANCE.getStartStationCode(), "ZH01");
        Activity login = AppRun.launch();
        AppRun.type(login, R.id.et_username, "1001");
        AppRun.type(login, R.id.et_password, "123456");
        AppRun.press(login, R.id.login_btn);
        AppRun.waitFor("the main screen", () -> MainActivity.class.getName().equals(AppRun.peekStarted()));
        return AppRun.next(login);
    }

    /** Opens the More tab and presses tile n of R.array.more_tabs. */
    private static Activity moreTile(Activity main, int n) {
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        AppRun.idle();
        View more = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("more").getView();
        return tile(main, more.findViewById(R.id.mRecyclerView), main.getResources().getStringArray(R.array.more_tabs)[n]);
    }

    /** Scrolls the screen's tile grid (R.id.mRecyclerView) to the tile and presses it. */
    private static Activity tile(Activity screen, RecyclerView grid, String title) {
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
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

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
        AppRun.waitFor("the bus list", () -> ShadowDialog.getLatestDialog() != null && find(dialogView(), "B101") != null);
        click(dialogView(), "B101");
        MaterialDialog report = (MaterialDialog) ShadowDialog.getLatestDialog();
        View form = report.getCustomView();
        assertEquals("08:30", ((TextView) form.findViewById(R.id.et_startTime)).getText().toString());
        ((TextView) form.findViewById(R.id.et_plateNum)).setText("粤C12345");
        ((TextView) form.findViewById(R.id.et_checkNum)).setText("3");
        report.getActionButton(DialogAction.POSITIVE).performClick();
        AppRun.waitFor("the report", () -> !server.store.voiceReports.isEmpty());
        Map<String, String> rec = server.store.voiceReports.get(0);
        assertEquals("B101", rec.get("busCode"));
        assertEquals("粤C12345|3|ZH01", rec.get("plateNum") + "|" + rec.get("checkNum") + "|" + rec.get("siteNum"));
        AppRun.waitFor("the dialog closing", () -> !report.isShowing());
    }

    // ------------------------------------------------------------------ jobs 52, 53

    /** A ticket of bus B101 today, sold (the sale itself is another job's). */
    private Store.Ticket sold(String no) {
        Store.Ticket t = new Store.Ticket();
        t.no = no;
        t.busNo = "B101";
        t.date = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        t.status = "1";
        server.store.tickets.put(no, t);
        return t;
    }

    private Activity gaoModuleTile(int title) {
        Activity module = moreTile(login(), 32);
        return tile(module, module.findViewById(R.id.mRecyclerView), module.getString(title));
    }

    @Test
    public void job52TicketTransfer() throws Exception {
        sold("T52001");
        Activity transfer = gaoModuleTile(R.string.ticket_transfer_record);
        AppRun.press(transfer, R.id.btn_save);
        assertEquals(transfer.getString(R.string.ticket_not_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(transfer, R.id.et_ticketNo, "T52001");
        AppRun.press(transfer, R.id.tv_ticket_transfer_kind);
        click(dialogView(), "外部转入");
        AppRun.press(transfer, R.id.btn_bus_check_ticket);
        AppRun.waitFor("the bus list", () -> ShadowDialog.getLatestDialog().isShowing() && find(dialogView(), "B101") != null);
        click(dialogView(), "B101");
        Thread.sleep(1100); // save takes one press a second
        AppRun.press(transfer, R.id.btn_save);
        AppRun.waitFor("the transfer", () -> transfer.isFinishing());
        assertEquals("登记成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> rec = server.store.transfers.get(0);
        assertEquals("T52001|2|B101|ZH|ZH01", rec.get("TicketNo") + "|" + rec.get("TransferType") + "|" + rec.get("ScheduleNo")
                + "|" + rec.get("DepartCityCode") + "|" + rec.get("DepartSiteCode"));
    }

    private void transferred(String ticket, String bus) {
        Map<String, String> m = new java.util.LinkedHashMap<>();
        for (String k : "TicketNo,TransferType,DepartCityCode,ArriveCityCode,DepartSiteCode,ArriveSiteCode,ScheduleNo,DepartDate,Company,Remark".split(","))
            m.put(k, "");
        m.put("TicketNo", ticket);
        m.put("TransferType", "3");
        m.put("ScheduleNo", bus);
        m.put("DepartCityCode", "ZH");
        m.put("CreateDateTime", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        server.store.transfers.add(m);
    }

    @Test
    public void job53TransferQuery() {
        transferred("T53001", "B101");
        transferred("T53002", "B102");
        Activity list = gaoModuleTile(R.string.ticket_transfer_record_query);
        AppRun.type(list, R.id.tv_startTime, "2099-01-01");
        AppRun.press(list, R.id.btn_query_list);
        assertEquals(list.getString(R.string.endTime_must_larger_startTime), ShadowToast.getTextOfLatestToast());
        AppRun.type(list, R.id.tv_startTime, ((TextView) list.findViewById(R.id.tv_endTime)).getText().toString());
        AppRun.type(list, R.id.et_ticketNo, "T53002");
        AppRun.press(list, R.id.btn_query_list);
        AppRun.waitFor("the list", () -> find(list.findViewById(R.id.mRecyclerView), "T53002") != null);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).containsAll(java.util.Arrays.asList("B102", "外部转出", "珠海")));
        assertTrue(find(list.findViewById(R.id.mRecyclerView), "T53001") == null);
    }

    // ------------------------------------------------------------------ job 50

    @Test
    public void job50PortScheduleReport() throws Exception {
        Activity up = moreTile(login(), 29);
        // 6020 picks the first line, 6023 its first schedule, 6031 that bus's plate and driver.
        AppRun.waitFor("the plate", () -> ((TextView) up.findViewById(R.id.et_carNo)).length() > 0);
        assertEquals("B101", ((TextView) up.findViewById(R.id.tv_start_bus_no)).getText().toString());
        AppRun.press(up, R.id.btn_set_now);
        AppRun.press(up, R.id.btn_upload_now);
        assertEquals(up.getString(R.string.count_not_be_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(up, R.id.et_realNum, "2");
        Thread.sleep(1100); // one press a second
        AppRun.press(up, R.id.btn_upload_now);
        AppRun.waitFor("the report", () -> !server.store.departures.isEmpty());
        Map<String, String> d = server.store.departures.get(0);
        assertEquals("L01|B101|粤C12345|2|ZH01", d.get("LineCode") + "|" + d.get("ScheduleCode") + "|" + d.get("PlateNum")
                + "|" + d.get("ActualPeopleNum") + "|" + d.get("OnStationId"));
        AppRun.waitFor("the answer", () -> up.getString(R.string.kouan_upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ------------------------------------------------------------------ job 51

    @Test
    public void job51HolidayScheduleReport() throws Exception {
        Activity module = moreTile(login(), 31);
        Activity up = tile(module, module.findViewById(R.id.mRecyclerView), module.getString(R.string.holiday_bus_upload));
        // 6001 lists today's buses through the default station; the first fills plate and driver.
        AppRun.waitFor("the plate", () -> ((TextView) up.findViewById(R.id.et_carNo)).length() > 0);
        AppRun.press(up, R.id.btn_set_now);
        AppRun.type(up, R.id.et_realNum, "3");
        AppRun.press(up, R.id.btn_upload_now);
        AppRun.waitFor("the report", () -> !server.store.departures.isEmpty());
        Map<String, String> d = server.store.departures.get(0);
        assertEquals(AppConstants.INSTANCE.getHOLIDAY_LINE_CODE() + "|B101|粤C12345|3", d.get("LineCode") + "|" + d.get("ScheduleCode")
                + "|" + d.get("PlateNum") + "|" + d.get("ActualPeopleNum"));
    }
}
