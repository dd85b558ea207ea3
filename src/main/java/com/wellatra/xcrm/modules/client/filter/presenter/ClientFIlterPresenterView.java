/*
 * Callback contract a view model calls once saving the filter selection succeeds.
 */
package com.wellatra.xcrm.modules.client.filter.presenter;

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

public interface ClientFIlterPresenterView extends IBasePresenterView {
    void saveComplete();
}
