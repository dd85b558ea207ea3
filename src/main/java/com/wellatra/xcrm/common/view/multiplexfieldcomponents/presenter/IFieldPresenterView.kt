/*
 * Callback that gives a view the url and file path of a picture at a list position.
 */
package com.wellatra.xcrm.common.view.multiplexfieldcomponents.presenter

interface IFieldPresenterView {
    fun refreshPicData(position: Int, url: String?, filePath: String?)
}
