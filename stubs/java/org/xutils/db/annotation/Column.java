/*
 * Replacement for xUtils3's @Column (library not served by Maven Central): marks an entity field
 * as a table column; isId makes it the primary key, autoGen lets SQLite number it, property is
 * appended to the column definition (e.g. "NOT NULL").
 */
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    boolean isId() default false;

    String property() default "";

    boolean autoGen() default true;
}
