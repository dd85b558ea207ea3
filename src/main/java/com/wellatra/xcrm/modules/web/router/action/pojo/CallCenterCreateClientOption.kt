/*
 * Declares an empty option class with no fields, constructor parameters or behaviour.
 */
package com.wellatra.xcrm.modules.web.router.action.pojo

class CallCenterCreateClientOption
