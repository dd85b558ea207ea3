// Stand-in for the China Mobile (CMIC) login SDK's auth page, which no registry serves.
// OneLoginSDK recognises it by class; nothing starts it here.
package com.cmic.gen.sdk.view

import android.app.Activity

/**
 * Empty: it sets no content, unlike the SDK's login page.
 */
open class GenLoginAuthActivity : Activity()
