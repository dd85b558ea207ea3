/*
 * Holds a form section's title, expand flag, optional media file and text lines; file has no
 * default, so callers must always pass it.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel
import java.util.ArrayList

class FormV2(var title: String? = null, var expand: Boolean = false, var file: FormMedia?, var content: ArrayList<String>? = null) : BaseModel() {
}
