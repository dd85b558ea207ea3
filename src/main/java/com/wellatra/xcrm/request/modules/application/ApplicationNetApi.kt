package com.wellatra.xcrm.request.modules.application

/**
 * Application (menu) calls; its callers create it and call none yet (the menus come from
 * AuthNetApi/NewAuthNetApi).
 */
interface ApplicationNetApi
