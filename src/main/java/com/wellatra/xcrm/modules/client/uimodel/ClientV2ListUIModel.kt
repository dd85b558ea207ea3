/*
 * Uses the shared client list state from BaseClientV2ListUIModel without changes.
 */
package com.wellatra.xcrm.modules.client.uimodel

class ClientV2ListUIModel : BaseClientV2ListUIModel() {

}
