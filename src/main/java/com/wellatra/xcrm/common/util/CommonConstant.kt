/*
 * Holds two string key prefixes, grouped under ClientModel.
 */
package com.wellatra.xcrm.common.util

object CommonConstant {

    object ClientModel {
        const val MODEL_KEY_1 = "xk_client_mode_"
        const val MODEL_PLUGIN_TYPE_KEY =  "xk_client_plagin_type_"
    }
}
