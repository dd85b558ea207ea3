/*
 * Callbacks the view model uses to push client list results into a screen; a screen implementing
 * this must also meet IBasePresenterView.
 */
package com.wellatra.xcrm.modules.client.presenter.presenterview;

import com.wellatra.xcrm.model.ClientBusinessObjInfo;
import com.wellatra.xcrm.model.ClientFilterRes;
import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

/**
 * What {@code ClientViewModel} hands to the client list screens (public sea, select, search):
 * the business objects with their tabs, the filter conditions and the public sea count. Each value
 * may be null when the server sends none.
 */
public interface ClientPresenterView extends IBasePresenterView {

    void setOrderListAndTabLayout(ClientBusinessObjInfo businessObjInfo);

    void setFilterInfo(ClientFilterRes clientFilterRes);

    /**
     * An int, so unlike the two object arguments it is never null.
     */
    void setPublicSeaCount(int count);
}
