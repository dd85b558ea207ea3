package com.wellatra.xcrm.request.modules.assistant

/**
 * SMS template calls; SMSTemplateViewModel creates it and calls none yet.
 */
interface TestSMSNetApi
