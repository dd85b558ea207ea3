package com.wellatra.xcrm.modules.client.msgbus;

/**
 * Count of the public sea shown on the first client tab; ClientPresenter keeps a reference to one
 * (the count itself arrives through ClientPresenterView.setPublicSeaCount).
 */
@Deprecated
public class PublicSeaCountMsgBus {
}
