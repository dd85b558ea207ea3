package com.wellatra.xcrm.modules.message.web.action.pojo

/**
 * 回给 H5 的未读数
 */
class ChatUnReadInfo(var unReadCount: Long = 0)
