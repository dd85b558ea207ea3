/*
 * Screens that implement this also get every ClientPresenterView call; setToolInfo adds the top
 * tool entries as a list.
 */
package com.wellatra.xcrm.modules.client.presenter.presenterview;

import com.wellatra.xcrm.model.ClientTopOpInfo;

import java.util.List;

/**
 * The client tab's own screen adds the top tool area to what every client list screen gets.
 */
public interface ClientPrivatePresenterView extends ClientPresenterView {

    void setToolInfo(List<ClientTopOpInfo> infos);
}
