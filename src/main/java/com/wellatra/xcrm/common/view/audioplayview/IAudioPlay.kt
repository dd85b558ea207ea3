/*
 * Lets a host supply a detail title and handle a detail click.
 */
package com.wellatra.xcrm.common.view.audioplayview

interface IAudioPlay {

    fun getDetailTitle(): String

    fun onClickDetail(): Boolean

}
