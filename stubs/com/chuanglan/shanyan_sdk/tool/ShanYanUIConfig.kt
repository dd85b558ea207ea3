// Stand-in for the Shanyan (chuanglan) one-click login SDK's auth-page look, which no registry
// serves. The stand-in never shows an auth page, so the config carries nothing yet.
package com.chuanglan.shanyan_sdk.tool

class ShanYanUIConfig
