/*
 * Preferences store holding TabManager's tab cache; clear empties the whole file and commits
 * synchronously.
 */
package com.wellatra.xcrm.modules.main.dialog.customtab

import com.wellatra.library.groups.common.sp.BaseSP

/**
 * tab sp
 */
class TabSp : BaseSP() {

    fun clear(){
        editor.clear().commit()
    }

    override fun getSharedPreferencesName(): String {
        return "main_tab_sp"
    }
}
