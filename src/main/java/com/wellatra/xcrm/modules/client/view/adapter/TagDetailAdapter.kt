/*
 * Picks the row view for each ClientTagGroupInfo by its view type code. Codes 1 to 3 use the tag
 * detail delegate, code 4 uses the AI call delegate, and any other code falls back to an empty
 * delegate.
 */
package com.wellatra.xcrm.modules.client.view.adapter

import com.wellatra.xcrm.common.adapter.base.AdapterDelegate
import com.wellatra.xcrm.common.adapter.base.DelegationAdapter
import com.wellatra.xcrm.model.client.ClientTagGroupInfo
import com.wellatra.xcrm.modules.client.view.adapter.delegate.AICallTagDetailDelegate
import com.wellatra.xcrm.modules.client.view.adapter.delegate.TagDetailDelegate

class TagDetailAdapter: DelegationAdapter<ClientTagGroupInfo>() {

    companion object {
        val SYSTEM_TAG = 1

        val CUSTOMER_TAG = 2

        val WECHAT_TAG = 3

        val AI_CALL_TAG = 4
    }

    init {
        // Types 1 to 3 each get a separate TagDetailDelegate instance rather than sharing one.
        delegatesManager.addDelegate(SYSTEM_TAG, TagDetailDelegate(inflater))
        delegatesManager.addDelegate(CUSTOMER_TAG, TagDetailDelegate(inflater))
        delegatesManager.addDelegate(WECHAT_TAG, TagDetailDelegate(inflater))
        delegatesManager.addDelegate(AI_CALL_TAG, AICallTagDetailDelegate(inflater))
        delegatesManager.setFallbackDelegate(AdapterDelegate.EmptyDelegate(inflater))
    }

}
