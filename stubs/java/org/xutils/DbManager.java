/*
 * Replacement for xUtils3's DbManager (library not served by Maven Central): an entity store on
 * Android's own SQLite API. Entities are mapped by reflection over their @Table/@Column
 * annotations (org.xutils.db.table.TableEntity); a table is created on first use. Every value
 * goes to SQLite as a bind parameter. SQLite failures come out as DbException.
 */
package org.xutils;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public final class DbManager {

    /** Called when the stored database version differs from DaoConfig's version. */
    public interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    /** Where the database lives and which version it has. */
    public static class DaoConfig {
        private String dbName = "xUtils.db";
        private File dbDir;
        private int dbVersion = 1;
        private boolean allowTransaction = true;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public boolean isAllowTransaction() {
            return allowTransaction;
        }

        /** Each write is one SQL statement, which SQLite already applies atomically. */
        public void setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }

        File dbFile() {
            return dbDir != null ? new File(dbDir, dbName) : x.app().getDatabasePath(dbName);
        }
    }

    private final SQLiteDatabase db;

    /** Opens (creating if needed) the database file of config; made by x.getDb. */
    DbManager(DaoConfig config) {
        File file = config.dbFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        db = SQLiteDatabase.openOrCreateDatabase(file, null);
        int oldVersion = db.getVersion();
        if (oldVersion != config.dbVersion) {
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(this, oldVersion, config.dbVersion);
            }
            db.setVersion(config.dbVersion);
        }
    }

    /** Inserts the entity; a generated id is written back into it. */
    public boolean saveBindingId(Object entity) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        TableEntity.ColumnField id = table.getId();
        boolean autoId = id != null && id.autoGen;
        try {
            long rowId = db.insertOrThrow(q(table), null, table.toValues(entity, !autoId));
            if (autoId) {
                table.setGeneratedId(entity, rowId);
            }
            return rowId != -1;
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Writes the named columns (all columns when none are named) of the entity's row, found by id. */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableEntity<?> table = table(entity.getClass());
        TableEntity.ColumnField id = requireId(table);
        android.content.ContentValues values = table.toValues(entity, false);
        values.remove(id.name);
        if (updateColumnNames != null && updateColumnNames.length > 0) {
            List<String> names = Arrays.asList(updateColumnNames);
            for (String key : values.keySet().toArray(new String[0])) {
                if (!names.contains(key)) {
                    values.remove(key);
                }
            }
        }
        if (values.size() == 0) {
            return;
        }
        try {
            db.update(q(table), values, "\"" + id.name + "\" = ?", new String[]{String.valueOf(id.get(entity))});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableEntity<?> table = table(entityType);
        exec("DELETE FROM " + q(table) + " WHERE \"" + requireId(table).name + "\" = ?", new Object[]{idValue});
    }

    public void delete(Class<?> entityType) throws DbException {
        exec("DELETE FROM " + q(table(entityType)), new Object[0]);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        String sql = "DELETE FROM " + q(table(entityType));
        if (whereBuilder != null && whereBuilder.getWhereSql().length() > 0) {
            exec(sql + " WHERE " + whereBuilder.getWhereSql(), whereBuilder.getArgs());
        } else {
            exec(sql, new Object[0]);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        TableEntity<T> table = table(entityType);
        return selector(entityType).where(requireId(table).name, "=", idValue).findFirst();
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(db, table(entityType));
    }

    /** Runs a query with its bind values; the caller closes the cursor. */
    public Cursor execQuery(SqlInfo sqlInfo) throws DbException {
        try {
            return db.rawQuery(sqlInfo.getSql(), sqlInfo.getBindArgsAsStrArray());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> TableEntity<T> table(Class<T> entityType) throws DbException {
        TableEntity<T> table = TableEntity.get(entityType);
        try {
            table.createIfNeeded(db);
        } catch (SQLException e) {
            throw new DbException(e);
        }
        return table;
    }

    private static TableEntity.ColumnField requireId(TableEntity<?> table) throws DbException {
        if (table.getId() == null) {
            throw new DbException("table " + table.getName() + " has no id column");
        }
        return table.getId();
    }

    private void exec(String sql, Object[] args) throws DbException {
        try {
            db.execSQL(sql, args);
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private static String q(TableEntity<?> table) {
        return "\"" + table.getName() + "\"";
    }
}
