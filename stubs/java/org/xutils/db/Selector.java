/*
 * Replacement for xUtils3's Selector (library not served by Maven Central): a query on one
 * entity table, narrowed by where(column, op, value) and read with findFirst / findAll.
 */
package org.xutils.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

public final class Selector<T> {
    private final SQLiteDatabase db;
    private final TableEntity<T> table;
    private WhereBuilder where;

    /** Made by DbManager.selector. */
    public Selector(SQLiteDatabase db, TableEntity<T> table) {
        this.db = db;
        this.table = table;
    }

    public Selector<T> where(String columnName, String op, Object value) {
        where = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public T findFirst() throws DbException {
        ArrayList<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public List<T> findAll() throws DbException {
        return query("");
    }

    private ArrayList<T> query(String limit) throws DbException {
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.getName()).append('"');
        Object[] args = new Object[0];
        if (where != null && where.getWhereSql().length() > 0) {
            sql.append(" WHERE ").append(where.getWhereSql());
            args = where.getArgs();
        }
        String[] strArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strArgs[i] = String.valueOf(args[i]);
        }
        try {
            // No table-existence check: a missing table makes rawQuery fail and throws DbException
            // here, whereas xUtils3's findFirst and findAll return null for a missing table.
            return table.readAll(db.rawQuery(sql.append(limit).toString(), strArgs));
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }
}
