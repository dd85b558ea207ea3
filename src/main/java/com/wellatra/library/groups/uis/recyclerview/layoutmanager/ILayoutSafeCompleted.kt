/*
 * Exposes settable listeners for the start and completion of layout passes.
 */
package com.wellatra.library.groups.uis.recyclerview.layoutmanager

interface ILayoutSafeCompleted {

    var onLayoutChildrenListener : OnLayoutChildrenListener?

    var onLayoutCompletedListener : OnLayoutCompletedListener?
}
