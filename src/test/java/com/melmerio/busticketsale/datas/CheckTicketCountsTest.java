/*
 * Exercises the bus and KouAn check-ticket data singletons under Robolectric with hand-built
 * ticket lists, and asserts the checked, unchecked, total and must-check counts they report. Each
 * test clears its singleton's current batch first, because the INSTANCE objects outlive a single
 * test. The bus test also sets the start station and the show-all flag on BaseApplication.instance
 * before loading tickets.
 */
package com.melmerio.busticketsale.datas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.melmerio.busticketsale.base.BaseApplication;
import com.melmerio.busticketsale.bean.res.res6002.SelledTicketInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How the check screens count checked and unchecked tickets, through the datas objects. */
@RunWith(RobolectricTestRunner.class)
public class CheckTicketCountsTest {

    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before each test, because the datas calls below are
        // handed this application.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds a ticket on bus K101 with an empty voucher, so only the ticket number and boarding
     * station differ between tickets.
     */
    private static SelledTicketInfo ticket(String ticketNo, String station) {
        SelledTicketInfo t = new SelledTicketInfo();
        t.setTicketNo(ticketNo);
        t.setVoucherNo("");
        t.setBusNo("K101");
        t.setOnStationCode(station);
        return t;
    }

    @Test
    public void busCheckCountsOnlyThisStationUnlessAllTicketsShown() {
        BaseApplication.instance.setStartStationCode("S1");
        BaseApplication.instance.setShowAllTickets(false);
        BusCheckTicketDatas datas = BusCheckTicketDatas.INSTANCE;
        datas.clearCurBatchTicketList(app);
        ArrayList<SelledTicketInfo> server = new ArrayList<>();
        server.add(ticket("T1", "S1"));
        server.add(ticket("T2", "S1"));
        server.add(ticket("T3", "S2"));
        datas.initAllList(app, server, false, "K101", "");

        datas.checkTicket(app, "T1", "K101", "");
        // After T1 is checked, station S1 still has T2 unchecked, so the count is 1; with show-all
        // on, T2 and T3 give 2.
        assertEquals(1, datas.getTotalNum());
        assertEquals(1, datas.getCurrentUnCheck());
        BaseApplication.instance.setShowAllTickets(true);
        assertEquals(2, datas.getCurrentUnCheck());

        // a special (paper) ticket is checked and sent at once: it is not waiting to be uploaded
        datas.setSpecialTicket("P1", "K101");
        assertEquals(1, datas.getTotalNum());
        // The total stays 1 while must-check becomes 4: the three server tickets plus P1.
        assertEquals(4, datas.getMustCheckNum());

        datas.saveCurBatchTicket(app, datas.getAllTickets().get(0));
        // The same ticket is saved twice, yet only one is counted as checked.
        datas.saveCurBatchTicket(app, datas.getAllTickets().get(0));
        assertEquals(1, datas.getCurrentChecked());
    }

    @Test
    public void kouAnBatchMarksTheCurrentTicketsAndCountsBack() {
        KouAnCheckTicketDatas datas = KouAnCheckTicketDatas.INSTANCE;
        datas.clearCurBatchTicketList(app);
        ArrayList<SelledTicketInfo> current = new ArrayList<>();
        current.add(ticket("A", "S1"));
        current.add(ticket("B", "S1"));
        current.add(ticket("C", "S1"));
        datas.setCurrentTickets(current);

        SelledTicketInfo checkedA = ticket("A", "S1");
        checkedA.setChecked(true);
        datas.saveCurBatchTicket(app, checkedA);
        datas.saveCurBatchTicket(app, datas.setSpecialTicket("P1", "K101"));
        // A and P1 make 2 checked, but unchecked stays 3 until the current list is refreshed
        // below.
        assertEquals(2, datas.getCurrentChecked());
        assertEquals(3, datas.getCurrentUnCheck());

        datas.setCurrentTickets();
        assertEquals(2, datas.getCurrentUnCheck());
        // After the refresh only B and C are unchecked, and the list now holds A, B, C and P1.
        assertEquals(4, datas.getCurrentTickets().size());

        ArrayList<SelledTicketInfo> cancel = new ArrayList<>();
        cancel.add(ticket("A", "S1"));
        datas.removeBatchTicketFromCurBatchTicket(app, cancel);
        // Cancelling A leaves only P1 in the batch.
        assertEquals(1, datas.getCurrentChecked());
        assertEquals(1, datas.getCurBatchCheckTicketNum());
    }
}
