/*
 * Exercises the app's SQLite-backed stores through xUtils, on a fresh database for each test.
 * openDb initialises xUtils, opens bus.db in a new temporary folder and hands it to
 * LoginActivity.Companion.setDbManager. CheckTicketInfoManager and KouAnBusUploadInfoManager are
 * called without a DbManager, while MoreTabManager is given db on each call. The tests cover three
 * things: filtering and deleting checked tickets by bus, source and day; updating and deleting an
 * upload draft by id; and which MoreTabEntity fields an update writes.
 */
package com.melmerio.busticketsale.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity;
import com.melmerio.busticketsale.ui.activity.LoginActivity;
import com.melmerio.busticketsale.utils.DateUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.IOException;
import java.util.List;

/** The local stores the app keeps in SQLite, through the project's xutils managers. */
@RunWith(RobolectricTestRunner.class)
public class XutilsManagersTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private DbManager db;

    @Before
    public void openDb() throws IOException {
        // xUtils must be initialised with the application before x.getDb can open a database.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // newFolder gives each test its own empty directory, so rows never carry over between
        // tests.
        db = x.getDb(new DbManager.DaoConfig().setDbName("bus.db").setDbDir(dir.newFolder("db")).setDbVersion(1));
        LoginActivity.Companion.setDbManager(db);
    }

    private static CheckTicketInfo ticket(String ticketNo, String dataFrom, String date) {
        // Every ticket is on bus K101, and its voucher is "V" plus the ticket number, so T1 gets
        // VT1.
        return new CheckTicketInfo("K101", ticketNo, "01", "05", "全票", "V" + ticketNo, "", "08", "1", "0", "0", "0", dataFrom, date);
    }

    @Test
    public void checkedTicketsAreKeptPerBusSourceAndDay() {
        CheckTicketInfoManager checks = CheckTicketInfoManager.INSTANCE;
        String today = DateUtils.INSTANCE.getCurDate("yyyyMMdd");
        CheckTicketInfo first = ticket("T1", CheckTicketInfo.dataFrom_checkTicket, today);
        assertTrue(checks.addCheckTicketInfo(first));
        assertTrue(first.getId() > 0);
        checks.addCheckTicketInfo(ticket("T2", CheckTicketInfo.dataFrom_kouAn_checkTicket, today));
        checks.addCheckTicketInfo(ticket("T3", CheckTicketInfo.dataFrom_checkTicket, "20200101"));

        // Only T1 matches: T2 has another source and T3 another date, so "1" selects T1's source.
        List<CheckTicketInfo> found = checks.findTicketInfoByBusNo("K101", "1", today);
        assertEquals(1, found.size());
        assertEquals("VT1", found.get(0).getVoucherNo());
        // The count for source "1" spans days: T1 and T3 give 2.
        assertEquals(2, checks.queryBusNoList("1").get(0).getTicketNum());

        // The row left is T1, since deleting T1 next empties the list, so this call removed T3,
        // the 2020 row, and kept today's.
        checks.deleteAllCheckTicketInfo(today, "1");
        assertEquals(1, checks.queryBusNoList("1").get(0).getTicketNum());
        checks.deleteOneCheckTicketInfo("T1", "VT1", "1");
        assertTrue(checks.queryBusNoList("1").isEmpty());
        assertEquals(1, checks.findTicketInfoByBusNo("K101", "2", today).size());
    }

    @Test
    public void uploadDraftIsUpdatedAndDeletedById() throws DbException {
        KouAnBusUploadInfo draft = new KouAnBusUploadInfo();
        draft.setBusNo("K101");
        draft.setRealNum("30");
        assertTrue(KouAnBusUploadInfoManager.INSTANCE.addKouAnBusUploadInfo(draft));
        draft.setRealNum("28");
        KouAnBusUploadInfoManager.INSTANCE.updateKouAnBusUploadInfo(draft);
        // Reading back by the id from the add gives 28, not 30.
        assertEquals("28", KouAnBusUploadInfoManager.INSTANCE.queryKouAnBusUploadInfoById(draft.getId()).getRealNum());
        KouAnBusUploadInfoManager.INSTANCE.deleteKouAnBusUploadInfo(draft.getId());
        assertTrue(KouAnBusUploadInfoManager.INSTANCE.queryKouAnBusUploadInfoList().isEmpty());
    }

    @Test
    public void moreTabUpdateWritesOnlyTheShowFlags() throws DbException {
        MoreTabManager.INSTANCE.addMoreTab(db, new MoreTabEntity("检票", 0, true, false));
        MoreTabManager.INSTANCE.addMoreTab(db, new MoreTabEntity("售票", 1, true, true));
        MoreTabEntity first = MoreTabManager.INSTANCE.getAllMoreTab(db).get(0);
        first.setShow(false);
        first.setTitle("改名");
        // Only the show flag is stored: the title change to 改名 is not written back, as the next
        // reads show.
        MoreTabManager.INSTANCE.updateMoreTab(db, first);

        List<MoreTabEntity> tabs = MoreTabManager.INSTANCE.getAllMoreTab(db);
        assertEquals(2, tabs.size());
        assertFalse(tabs.get(0).isShow());
        assertEquals("检票", tabs.get(0).getTitle());
        assertTrue(tabs.get(1).isMainFuction());
        MoreTabManager.INSTANCE.deleteAllMoreTab(db);
        assertTrue(MoreTabManager.INSTANCE.getAllMoreTab(db).isEmpty());
    }
}
