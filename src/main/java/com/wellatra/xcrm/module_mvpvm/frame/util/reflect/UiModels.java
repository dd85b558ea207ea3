/*
 * Runtime-retained and type-only, so reflection can read it from the annotated class.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The UI models of the annotated page, paired by index with its ViewModels (Java form of KUiModels).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UiModels {
    /**
     * Entry i goes with ViewModels entry i; reordering one array without the other changes the
     * pairing.
     */
    Class<? extends BaseUIModel>[] value();
}
