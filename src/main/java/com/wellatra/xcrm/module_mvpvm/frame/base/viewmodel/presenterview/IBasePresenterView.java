package com.wellatra.xcrm.module_mvpvm.frame.base.viewmodel.presenterview;

/**
 * What a view model sees of its presenter; each screen's presenter view extends it.
 */
public interface IBasePresenterView {
}
