/*
 * Callback that gives a view the url, file path and length of a voice clip at a list position.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter

interface IVoiceFieldPresenterView {
        fun refreshVoiceData(position: Int, url: String?, filePath: String?, voiceTimeLength: Int?)
}
