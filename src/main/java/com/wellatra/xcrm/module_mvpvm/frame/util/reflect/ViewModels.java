/*
 * Runtime-retained and type-only, so reflection can read it from the annotated class.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect;

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.BaseViewModel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The view models of the annotated page, paired by index with its UiModels (Java form of KViewModels).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModels {
    /**
     * Raw BaseViewModel bound; entry i is paired with UiModels entry i, so the two orders must
     * match.
     */
    Class<? extends BaseViewModel>[] value();
}
