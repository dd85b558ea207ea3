/*
 * Base RecyclerView adapter that inflates each row through data binding and passes the row's item
 * to the generated binding by reflection. onCreateViewHolder inflates the layout from
 * getLayoutResId, gets the holder from the subclass and stores the binding on it. onBindViewHolder
 * then calls a matching one-argument setter with the item. Items live in the public dataList,
 * whose size is the item count.
 */
package com.wellatra.xcrm.module_mvpvm.frame.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.wellatra.library.groups.common.ApplicationWrapper

abstract class BaseDataBindingAdapter<T, VH : BaseDataBindingViewHolder<VDB>, VDB : ViewDataBinding>
@JvmOverloads
constructor(var context: Context? = ApplicationWrapper.aInstance.application) : RecyclerView.Adapter<VH>() {

    val dataList: ArrayList<T> = ArrayList()
    /**
     * Built once from the constructor's context; assigning a new context later does not rebuild
     * it.
     */
    var inflater : LayoutInflater = LayoutInflater.from(this.context)

    @set:JvmSynthetic
    var onItemClickListener: OnItemClickListener? = null

    // Kotlin and Java callers set it as setOnItemClickListener(...); returns the adapter, so its JVM
    // signature differs from the (hidden) property setter's
    fun setOnItemClickListener(listener: OnItemClickListener?) = apply { onItemClickListener = listener }

    abstract fun getLayoutResId(viewType: Int): Int

    /**
     * Returns null instead of throwing for positions outside 0 until size, e.g. getItem(-1) or
     * getItem(size).
     */
    fun getItem(pos: Int): T? = if (pos in 0 until dataList.size) dataList[pos] else null

    abstract fun createViewHolder(parent: ViewGroup, view: View): VH

    open fun createViewHolder(parent: ViewGroup, viewType: Int, view: View, dataBinding: VDB): VH =
            createViewHolder(parent, view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val viewDataBinding = DataBindingUtil.inflate<VDB>(inflater, getLayoutResId(viewType), parent, false)
        val rootView = viewDataBinding.root
        val viewHolder = createViewHolder(parent, viewType, rootView, viewDataBinding)
        // Assigned here so subclasses need not; the lateinit field must be set before
        // onBindViewHolder reads it.
        viewHolder.dataBinding = viewDataBinding
        return viewHolder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {

        val item = dataList[position]

        try {
            val methods = holder.dataBinding::class.java.declaredMethods
            if (methods != null && methods.isNotEmpty()) {
                // 通过反射找到第一个参数类型匹配的单参数setter，把数据设置给binding
                for (method in methods) {
                    if (method.name.startsWith("set")) {
                        val cls = method.parameterTypes
                        if (cls.isEmpty() || cls.size > 1 || method.name == "setVariable") continue
                        // Takes the first declared setter whose parameter type is the item's class
                        // or one of its supertypes, then stops looking.
                        if (cls[0].isAssignableFrom((item as Any)::class.java)) {
                            method.invoke(holder.dataBinding, item)
                            break
                        }
                    }

                }
            }
        } catch (e: Exception) {
            // Reflection failures are only printed; the row still runs its pending bindings
            // without the item set.
            e.printStackTrace()
        }

        // Applies the bindings now instead of on the next frame, so a recycled row shows the new
        // item at once.
        holder.dataBinding.executePendingBindings()
    }

    override fun getItemCount(): Int = dataList.size


    interface OnItemClickListener {
        fun onItemClick(viewHolder: RecyclerView.ViewHolder, pos: Int)
    }
}
