// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): marks a stored field of a Model. The
// column is named after the field unless a name is given.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * SQLite's conflict resolution for a unique column.
     */
    enum ConflictAction {
        FAIL, REPLACE
    }

    String name() default "";

    boolean index() default false;

    boolean unique() default false;

    ConflictAction onUniqueConflict() default ConflictAction.FAIL;
}
