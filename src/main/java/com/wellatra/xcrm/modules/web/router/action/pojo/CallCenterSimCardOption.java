/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo;

public class CallCenterSimCardOption {
}
