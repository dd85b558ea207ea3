/*
 * Internal contract for starting one activity, or several at once, from whatever host implements
 * it, with optional launch options and optional transition animations.
 */
package com.wellatra.library.groups.wrouter.api.actions.activity

import android.content.Intent
import android.os.Bundle

/**
 * 按宿主启动 Activity，enterAnim/exitAnim 都大于 -1 时替换转场动画
 */
internal interface IActivityAction {
    fun startActivityForResult(intent: Intent, requestCode: Int, options: Bundle?, enterAnim: Int?, exitAnim: Int?)

    fun startActivity(intent: Intent, options: Bundle?, enterAnim: Int?, exitAnim: Int?)

    fun startActivities(intents: Array<Intent>, options: Bundle?, enterAnim: Int?, exitAnim: Int?)
}
