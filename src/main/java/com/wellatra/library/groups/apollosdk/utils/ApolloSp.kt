/*
 * Names a preferences file from the package name, so com.a.b gives com_a_b_apollo.
 */
package com.wellatra.library.groups.apollosdk.utils

import com.wellatra.library.groups.common.sp.BaseSP

/**
 * Apollo SP存储类
 */
class ApolloSp : BaseSP() {
    override fun getSharedPreferencesName(): String {
        return context.packageName.replace("\\.".toRegex(), "_") + "_apollo"
    }
}
