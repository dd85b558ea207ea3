/*
 * Keeps one process-wide bus that passes each guide event to callbacks keyed by event code. onNext
 * stores the event as current, calls every callback not marked for removal, then drops the marked
 * ones. registerEvent replays the current event to a new callback at once. Removal is deferred:
 * removeEvent only marks a code until the next onNext.
 */
package com.wellatra.xcrm.common.view.uiguide

import kotlin.jvm.JvmStatic

class UIGuideBus private constructor() {

    companion object {
        @JvmStatic
        fun getInstance() = Singleton.INSTANCE.uiGuideBus
    }

    private enum class Singleton {
        INSTANCE;
        val uiGuideBus = UIGuideBus()
    }

    private var currUIGuideEvent: UIGuideEvent? = null
    private val guideBlockMap = linkedMapOf<String, (UIGuideEvent) -> Unit>()
    private val removeEventCodeList = mutableListOf<String>()

    fun onNext(uiGuideEvent: UIGuideEvent) {
        currUIGuideEvent = uiGuideEvent
        UIGuideManager.getInstance()
            .log("onNext======>guideBlockMap.size: ${guideBlockMap.size}  removeEventCodeList.size: ${removeEventCodeList.size}")
        // Loops over a copy, so a callback may register or remove entries without changing the map
        // during the loop.
        for (entry in guideBlockMap.entries.toList()) {
            // Skip blocks already disposed; they are dropped after dispatch
            if (removeEventCodeList.contains(entry.key)) {
                continue
            }
            entry.value.invoke(uiGuideEvent)
        }
        doRemoveEvent()
    }

    fun registerEvent(eventCode: String, block: (UIGuideEvent) -> Unit): UIGuideDisposable {
        guideBlockMap[eventCode] = block
        // Registering a code again cancels its pending removal, so disposing and then
        // re-registering keeps the new block.
        removeEventCodeList.removeAll { it == eventCode }
        currUIGuideEvent?.let { block.invoke(it) }
        return UIGuideDisposable(eventCode)
    }

    fun removeEvent(eventCode: String) {
        removeEventCodeList.add(eventCode)
    }

    private fun doRemoveEvent() {
        removeEventCodeList.forEach {
            guideBlockMap.remove(it)
        }
        removeEventCodeList.clear()
    }

    fun release() {
        currUIGuideEvent = null
        guideBlockMap.clear()
        removeEventCodeList.clear()
    }


}
