package com.wellatra.xcrm.common.view.base.adapter

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's RecyclerView adapters: each subclass keeps its own data and view types and
 * binds untyped holders (one adapter mixes several holder classes).
 */
abstract class BaseRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
