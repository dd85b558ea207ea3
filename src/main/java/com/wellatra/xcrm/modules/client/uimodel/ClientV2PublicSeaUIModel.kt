/*
 * Shared list state in which isShowAddIcon always reads false and ignores writes.
 */
package com.wellatra.xcrm.modules.client.uimodel

class ClientV2PublicSeaUIModel : BaseClientV2ListUIModel() {
    override var isShowAddIcon: Boolean
        get() = false
        set(value) {}

}
