/*
 * Replacement for xUtils3's DbException (library not served by Maven Central): the checked
 * exception every DbManager call declares; it carries the SQLite failure underneath.
 */
package org.xutils.ex;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
