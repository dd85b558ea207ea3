/*
 * Keeps the list-of-maps generic type for parsing picker results with WJSON.
 */
package com.wellatra.xcrm.modules.client.actionrouter

import com.wellatra.library.groups.wjson.WTypeReference

class WebDataTypeReference : WTypeReference<List<HashMap<String, Any>>>() {
}
