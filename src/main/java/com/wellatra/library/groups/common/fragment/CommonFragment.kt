/*
 * Fragment added only to receive activity results and pass them unchanged to the listener. A
 * result that arrives while no listener is set is dropped.
 */
package com.wellatra.library.groups.common.fragment

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.wellatra.library.groups.common.interfaces.IActivityEventListener

/**
 * 无界面的嵌入 fragment ([com.wellatra.library.groups.common.interfaces.CommonFragmentFactory] 创建),
 * 由它拉起系统界面,把结果交给 [activityEventListener]
 */
class CommonFragment : Fragment() {

    var activityEventListener: IActivityEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 旋转屏幕后仍是同一实例,结果仍能交给同一个 listener
        retainInstance = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        activityEventListener?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the listener on destroy stops the fragment from keeping the listener after it
        // is gone.
        activityEventListener = null
    }
}
