/*
 * Lists the three recording states that the voice recorders set and check.
 */
package com.wellatra.library.groups.voice

/**
 * 录音状态
 */
enum class RecorderStatusEnum {

    START,
    PAUSE,
    STOP
}
