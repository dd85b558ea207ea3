/*
 * Read-only trio of nullable strings: a trackId, a userName and a headImage, all required as
 * constructor arguments.
 */
package com.wellatra.xcrm.model

class TrackThreadData(val trackId: String?, val userName: String?, val headImage: String?)
