/*
 * Supplies a fragment state pager from a replaceable list of fragments, and the list's size sets
 * the page count.
 */
package com.wellatra.xcrm.modules.assistant.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.wellatra.xcrm.common.adapter.UIBaseFragmentStatePagerAdapter

class SMSTemplateFragmentPageAdapter(fragmentManager: FragmentManager) :
    UIBaseFragmentStatePagerAdapter(fragmentManager) {

    var dataList: ArrayList<Fragment> = ArrayList()

    override fun getItem(position: Int): Fragment {
        return dataList[position]
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are fixed by position: page 0 is the SMS templates tab, and every other page is
        // SMS history.
        return if (position == 0) "短信模板" else "历史短信"
    }
}
