/*
 * Replacement for xUtils3's entry class x (library not served by Maven Central): Ext.init keeps
 * the Application, getDb opens one DbManager per database file, image() gives the image loader.
 */
package org.xutils;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class x {

    private static Application app;
    private static final Map<String, DbManager> DBS = new HashMap<>();
    private static ImageManager imageManager;

    private x() {
    }

    public static class Ext {
        private Ext() {
        }

        public static void init(Application app) {
            x.app = app;
        }
    }

    static Application app() {
        return app;
    }

    public static synchronized DbManager getDb(DbManager.DaoConfig daoConfig) {
        String path = daoConfig.dbFile().getAbsolutePath();
        DbManager db = DBS.get(path);
        if (db == null) {
            db = new DbManager(daoConfig);
            DBS.put(path, db);
        }
        return db;
    }

    public static synchronized ImageManager image() {
        if (imageManager == null) {
            imageManager = new ImageManager();
        }
        return imageManager;
    }
}
