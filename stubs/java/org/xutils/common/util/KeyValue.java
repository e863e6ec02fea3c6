/*
 * Replacement for xUtils3's KeyValue (library not served by Maven Central): a column name and
 * the value bound for it, as SqlInfo.addBindArg takes it.
 */
package org.xutils.common.util;

public class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
