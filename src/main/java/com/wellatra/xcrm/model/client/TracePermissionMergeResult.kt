/*
 * Bundles a title, a nullable permission flag and an image URL.
 */
package com.wellatra.xcrm.model.client

class TracePermissionMergeResult(
    var title: String?,
    var permission: Boolean?,
    var imageUrl: String?
) {

}
