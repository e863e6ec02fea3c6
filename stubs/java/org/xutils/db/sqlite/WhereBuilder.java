/*
 * Replacement for xUtils3's WhereBuilder (library not served by Maven Central): builds a WHERE
 * clause of "column op ?" terms joined by AND; the values travel as bind parameters.
 */
package org.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class WhereBuilder {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().and(columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        if (sql.length() > 0) {
            sql.append(" AND ");
        }
        sql.append('"').append(columnName).append('"');
        if (value == null && "=".equals(op)) {
            sql.append(" IS NULL");
        } else if (value == null && ("!=".equals(op) || "<>".equals(op))) {
            sql.append(" IS NOT NULL");
        } else {
            sql.append(' ').append(op).append(" ?");
            args.add(value instanceof Boolean ? (((Boolean) value) ? 1 : 0) : value);
        }
        return this;
    }

    /** The clause without "WHERE"; empty when nothing was added. */
    public String getWhereSql() {
        return sql.toString();
    }

    public Object[] getArgs() {
        return args.toArray();
    }
}
