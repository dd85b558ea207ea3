package com.wellatra.xcrm.common.exception

/**
 * Extends Throwable directly rather than Exception, so a catch of Exception will not catch it;
 * only the message is kept, with no cause.
 */
class CRMLogException(message: String) : Throwable(
    message
)
