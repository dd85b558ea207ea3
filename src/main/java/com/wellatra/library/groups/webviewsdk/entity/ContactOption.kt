/*
 * Declares an option type with no fields of its own beyond BaseObject.
 */
package com.wellatra.library.groups.webviewsdk.entity

import com.wellatra.library.groups.uikit.base.BaseObject

class ContactOption : BaseObject()
