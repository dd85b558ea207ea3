/*
 * Adds no members to LoginInfo; @Keep guards it against shrinking.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

import androidx.annotation.Keep
import com.wellatra.xcrm.model.LoginInfo

@Keep
class LoginInfoOption: LoginInfo() {

}
