/*
 * Callback given the RecyclerView state after a layout pass completes.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager

import androidx.recyclerview.widget.RecyclerView

interface OnLayoutCompletedListener {

    fun onLayoutCompleted(state: RecyclerView.State?)
}
