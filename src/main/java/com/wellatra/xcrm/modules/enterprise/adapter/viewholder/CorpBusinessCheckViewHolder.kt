/*
 * Ties an item view to the CorpBusinesscheckItemBinding type through BaseDataBindingViewHolder,
 * and adds no members of its own.
 */
package com.wellatra.xcrm.modules.enterprise.adapter.viewholder

import android.view.View

import com.wellatra.xcrm.module_mvpvm.frame.base.adapter.BaseDataBindingViewHolder
import com.wellatra.xcrm.modules.enterprise.databinding.CorpBusinesscheckItemBinding

class CorpBusinessCheckViewHolder(itemView: View): BaseDataBindingViewHolder<CorpBusinesscheckItemBinding>(itemView){

}
