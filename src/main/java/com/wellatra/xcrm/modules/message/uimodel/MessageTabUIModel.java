package com.wellatra.xcrm.modules.message.uimodel;

import com.wellatra.xcrm.module_mvpvm.frame.base.model.BaseUIModel;

public class MessageTabUIModel extends BaseUIModel {
}
