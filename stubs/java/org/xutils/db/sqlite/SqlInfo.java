/*
 * Replacement for xUtils3's SqlInfo (library not served by Maven Central): a SQL text with its
 * "?" bind values in order, run by DbManager.execQuery.
 */
package org.xutils.db.sqlite;

import org.xutils.common.util.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class SqlInfo {
    private final String sql;
    private final List<Object> bindArgs = new ArrayList<>();

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    /** Binds kv.value; a boolean is stored the way columns keep it (1 or 0). */
    public void addBindArg(KeyValue kv) {
        Object value = kv.value;
        bindArgs.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
    }

    public void addBindArgWithoutConverter(Object value) {
        bindArgs.add(value);
    }

    public String getSql() {
        return sql;
    }

    /** The bind values as SQLite's query API takes them (text; a null stays null). */
    public String[] getBindArgsAsStrArray() {
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object value = bindArgs.get(i);
            args[i] = value == null ? null : String.valueOf(value);
        }
        return args;
    }
}
