/*
 * Replacement for xUtils3's table mapping (library not served by Maven Central): reads an entity
 * class by reflection (@Table name, @Column fields with isId/autoGen/property; a class without
 * @Table is stored in a table named after the class, first letter lower case, one column per
 * field, "id" as its generated key), creates its table and turns rows into objects and back.
 */
package org.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TableEntity<T> {

    private static final Map<Class<?>, TableEntity<?>> CACHE = new ConcurrentHashMap<>();

    /** One mapped field. */
    public static final class ColumnField {
        public final String name;
        public final Field field;
        public final boolean isId;
        public final boolean autoGen;
        final String property;

        ColumnField(String name, Field field, boolean isId, boolean autoGen, String property) {
            this.name = name;
            this.field = field;
            this.isId = isId;
            this.autoGen = autoGen;
            this.property = property;
            field.setAccessible(true);
        }

        public Object get(Object entity) {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Object entity, Object value) {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final Class<T> type;
    private final String name;
    private final List<ColumnField> columns = new ArrayList<>();
    private ColumnField id;

    private TableEntity(Class<T> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        if (table != null) {
            name = table.name();
        } else {
            String simple = type.getSimpleName();
            name = Character.toLowerCase(simple.charAt(0)) + simple.substring(1);
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                    continue;
                }
                ColumnField cf;
                if (table != null) {
                    Column column = f.getAnnotation(Column.class);
                    if (column == null) {
                        continue;
                    }
                    // autoGen is taken for an id of any field type here, whereas xUtils3 generates
                    // an id only when the field is an int, Integer, long or Long.
                    cf = new ColumnField(column.name(), f, column.isId(), column.isId() && column.autoGen(),
                            column.property());
                } else {
                    boolean isId = "id".equals(f.getName());
                    cf = new ColumnField(f.getName(), f, isId, isId && isIntegral(f.getType()), "");
                }
                columns.add(cf);
                if (cf.isId && id == null) {
                    id = cf;
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> TableEntity<T> get(Class<T> type) {
        TableEntity<?> table = CACHE.get(type);
        if (table == null) {
            table = new TableEntity<>(type);
            CACHE.put(type, table);
        }
        return (TableEntity<T>) table;
    }

    public String getName() {
        return name;
    }

    public ColumnField getId() {
        return id;
    }

    /** Creates the table unless it exists. */
    public void createIfNeeded(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
        for (int i = 0; i < columns.size(); i++) {
            ColumnField cf = columns.get(i);
            if (i > 0) {
                sql.append(", ");
            }
            sql.append('"').append(cf.name).append("\" ").append(sqlType(cf.field.getType()));
            if (cf.isId) {
                sql.append(cf.autoGen ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            if (cf.property.length() > 0) {
                sql.append(' ').append(cf.property);
            }
        }
        db.execSQL(sql.append(')').toString());
    }

    /** The entity's column values; a generated id is left for SQLite to fill. */
    public ContentValues toValues(Object entity, boolean withAutoId) {
        ContentValues values = new ContentValues();
        for (ColumnField cf : columns) {
            if (cf.isId && cf.autoGen && !withAutoId) {
                continue;
            }
            put(values, cf.name, cf.get(entity));
        }
        return values;
    }

    public void setGeneratedId(Object entity, long rowId) {
        Class<?> t = id.field.getType();
        id.set(entity, t == long.class || t == Long.class ? (Object) rowId : (Object) (int) rowId);
    }

    /** Reads every row of the cursor into new entities and closes it. */
    public ArrayList<T> readAll(Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                list.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private T read(Cursor cursor) {
        T entity;
        try {
            java.lang.reflect.Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            entity = ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no no-argument constructor: " + type, e);
        }
        for (ColumnField cf : columns) {
            int index = cursor.getColumnIndex(cf.name);
            if (index < 0) {
                continue;
            }
            Class<?> t = cf.field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    cf.set(entity, null);
                }
                continue;
            }
            Object value;
            if (t == String.class) {
                value = cursor.getString(index);
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else {
                // Field types other than these are left unset when a row is read, unlike xUtils3,
                // whose column converters also read types such as Date and byte arrays.
                continue;
            }
            cf.set(entity, value);
        }
        return entity;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            values.put(key, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else {
            // Any other type is stored as its String.valueOf text, where xUtils3 converts it by
            // type, such as a Date stored as a number.
            values.put(key, String.valueOf(value));
        }
    }

    private static boolean isIntegral(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (isIntegral(t) || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return "TEXT";
    }
}
