/*
 * Carries a message's displayable content: optional menus, title, subtitle, text, a URL, and a
 * voice length defaulting to 0.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

class ChatMessage(var menus: List<AssistantMessageMenus>? = null,
                  var title: String? = null,
                  var subTitle: String? = null,
                  var content: String? = null,
                  var url: String? = null,
                  var voiceLength: Int? = 0): BaseModel()
