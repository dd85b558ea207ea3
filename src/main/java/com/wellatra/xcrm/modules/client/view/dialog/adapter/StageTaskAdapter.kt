/*
 * RecyclerView adapter over the task list that CustomRecyclerBaseAdapter holds in dataList.
 * onCreateViewHolder inflates one row, and the holder looks up its three views once.
 * onBindViewHolder sets the mark, name and button for the task at that position. It also replaces
 * the button's click listener, since holders are reused across rows.
 */
package com.wellatra.xcrm.modules.client.view.dialog.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.library.groups.uis.adapter.CustomRecyclerBaseAdapter
import com.wellatra.library.groups.wrouter.api.WRouter
import com.wellatra.xcrm.model.StageTaskInfo
import com.wellatra.xcrm.modules.client.R

/**
 * Tasks of one sales stage in StageTaskDialog: a done/to-do mark, the task name and, for a task
 * with a route, its button, which opens the route and reports the row to onItemClickListener.
 */
class StageTaskAdapter(context: Context) :
    CustomRecyclerBaseAdapter<StageTaskInfo, StageTaskAdapter.StageTaskViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StageTaskViewHolder {
        return StageTaskViewHolder(inflater.inflate(R.layout.adapter_stage_task_item, parent, false))
    }

    override fun onBindViewHolder(holder: StageTaskViewHolder, position: Int) {
        val task = dataList[position]
        // taskStatus 1 is a completed task; any other value is still to do.
        holder.statusImgView.setImageResource(
            if (task.taskStatus == 1) R.drawable.client_misc_task_done else R.drawable.client_misc_task_todo
        )
        holder.taskNameTxtView.text = task.taskName
        // Read once into a local so the visibility test and the click use the same route.
        val route = task.appRoute
        // Example: btnName set but appRoute empty gives GONE; both non-empty gives VISIBLE. Set
        // both ways because a reused holder keeps the last row's state.
        holder.taskBtnTxtView.visibility =
            if (task.btnName.isNullOrEmpty() || route.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.taskBtnTxtView.text = task.btnName
        holder.taskBtnTxtView.setOnClickListener {
            if (!route.isNullOrEmpty()) {
                WRouter.getInstance().build(route).navigation()
            }
            // The listener gets the position as both the position and the id.
            onItemClickListener?.onItemClick(holder, position, position.toLong())
        }
    }

    class StageTaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val statusImgView: ImageView = itemView.findViewById(R.id.statusImgView)
        val taskNameTxtView: TextView = itemView.findViewById(R.id.taskNameTxtView)
        val taskBtnTxtView: TextView = itemView.findViewById(R.id.taskBtnTxtView)
    }
}
