/*
 * Serializable holder of three nullable Int settings, each defaulting to null.
 */
package com.wellatra.library.groups.logtrace.network.bean

import java.io.Serializable

class RealtimeConfig(var logCount: Int? = null, var autoLogPageTrack: Int? = null, var openLog: Int? = null): Serializable
