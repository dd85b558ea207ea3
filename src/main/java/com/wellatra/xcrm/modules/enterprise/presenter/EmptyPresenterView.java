/*
 * Contract through which an error code selects the empty page's main image.
 */
package com.wellatra.xcrm.modules.enterprise.presenter;

import com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview.IBasePresenterView;

public interface EmptyPresenterView extends IBasePresenterView{
    void setLogoDrawable(String errCode);
}
