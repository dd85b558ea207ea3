/*
 * Runtime retention lets reflection read it from the class; it can be placed on types only.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout ArchReflect inflates for the annotated fragment.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Layout {
    /**
     * Layout resource id, with no default.
     */
    int value();
}
