package com.melmerio.busticketsale.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmerio.busticketsale.mvp.model.bean.MoreTabEntity;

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
        x.Ext.init(RuntimeEnvironment.getApplication());
        db = x.getDb(new DbManager.DaoConfig().setDbName("bus.db").setDbDir(dir.newFolder("db")).setDbVersion(1));
    }

    @Test
    public void moreTabUpdateWritesOnlyTheShowFlags() throws DbException {
        MoreTabManager.INSTANCE.addMoreTab(db, new MoreTabEntity("检票", 0, true, false));
        MoreTabManager.INSTANCE.addMoreTab(db, new MoreTabEntity("售票", 1, true, true));
        MoreTabEntity first = MoreTabManager.INSTANCE.getAllMoreTab(db).get(0);
        first.setShow(false);
        first.setTitle("改名");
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
