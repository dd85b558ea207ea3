/*
 * Runtime retention lets reflection read it from the class; only types can carry it.
 */
package com.wellatra.xcrm.module_mvpvm.frame.util.reflect;

import com.wellatra.xcrm.module_mvpvm.frame.base.presenter.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The presenter the MVPVM base creates for the annotated page (Java form of KPresenter).
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Presenter {
    /**
     * Raw BasePresenter bound with no default: any presenter subclass is accepted and one must be
     * named.
     */
    Class<? extends BasePresenter> value();
}
