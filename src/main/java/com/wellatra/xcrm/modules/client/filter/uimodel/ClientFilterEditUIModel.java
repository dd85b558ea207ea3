/*
 * Empty UI model type that parameterises the filter edit view model.
 */
package com.wellatra.xcrm.modules.client.filter.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class ClientFilterEditUIModel extends BaseUIModel {
}
