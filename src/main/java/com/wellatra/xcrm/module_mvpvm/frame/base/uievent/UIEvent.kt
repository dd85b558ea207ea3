package com.wellatra.xcrm.module_mvpvm.frame.base.uievent

/**
 * UI事件：由ViewModel发出，页面（Activity/Fragment）处理
 */
interface UIEvent
