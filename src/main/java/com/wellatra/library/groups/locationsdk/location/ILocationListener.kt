/*
 * Callback pair for one location request; LocationSDK calls one of the two for each answer it
 * receives.
 */
package com.wellatra.library.groups.locationsdk.location

/**
 * Result of one location request: a fix, or the engine's error code, message and detail.
 */
interface ILocationListener {
    fun onSuccess(location: Location)

    fun onFailure(errCode: String?, errInfo: String?, errDetail: String?)
}
