package com.wellatra.xcrm.modules.client.search.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

/**
 * 客户搜索uimodel
 *
 */
public class ClientSearchUIModel extends BaseUIModel {

}
