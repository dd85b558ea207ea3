/*
 * Tinker entry application that hands startup to CRMApplicationLike, named here as a string.
 */
package com.wellatra.xcrm.frame.application

import com.tencent.tinker.loader.app.TinkerApplication

class CRMApplication : TinkerApplication(
        15
        , "com.wellatra.xcrm.frame.application.CRMApplicationLike"
        , "com.tencent.tinker.loader.TinkerLoader"
        , false)
