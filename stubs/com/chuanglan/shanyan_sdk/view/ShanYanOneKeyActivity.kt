// Stand-in for the Shanyan (chuanglan) one-click login SDK's auth page, which no registry serves.
// OneLoginSDK recognises it by class; the stand-in SDK never starts it.
package com.chuanglan.shanyan_sdk.view

import android.app.Activity

open class ShanYanOneKeyActivity : Activity()
