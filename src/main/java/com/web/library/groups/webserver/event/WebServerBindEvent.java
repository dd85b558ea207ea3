package com.web.library.groups.webserver.event;

import com.wellatra.library.groups.common.rxbus.IRxBusEvent;

/**
 * 本地WebServer的端口已绑定(HttpServer.start成功后发出)
 */
public class WebServerBindEvent implements IRxBusEvent {
}
