/*
 * Pages HotCategory entries by creating one HotItemFragment for each category. Fragments are
 * cached by categoryId, so the same fragment is returned each time a page is requested again.
 * Callers fill dataList directly. clear removes the cached fragments from the FragmentManager and
 * empties the cache and the list.
 */
package com.wellatra.xcrm.modules.home.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.wellatra.xcrm.common.adapter.UIBaseFragmentStatePagerAdapter
import com.wellatra.xcrm.model.HotCategory
import com.wellatra.xcrm.modules.home.HotItemFragment

class HotFragmentPagerAdapter(fm: FragmentManager) :
    UIBaseFragmentStatePagerAdapter(fm) {
    private val cacheFragmentMap: HashMap<String, Fragment> = HashMap()

    val dataList: ArrayList<HotCategory> = ArrayList()

    override fun getItem(pos: Int): Fragment {
        val hotCategory = dataList[pos]
        // A null categoryId becomes the key "", so all categories without an id share one cached
        // fragment.
        val categoryId = hotCategory.categoryId ?: ""
        var fragment = cacheFragmentMap[categoryId.toString()]
        if (fragment == null) {
            fragment = HotItemFragment()
            cacheFragmentMap[categoryId.toString()] = fragment
            // Arguments are set only when the fragment is first created. A cached fragment
            // therefore keeps its original position even if dataList changes order.
            val bundle = Bundle().apply {
                putSerializable("hotCategory", hotCategory)
                putInt("position", pos)
            }
            fragment.arguments = bundle
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return dataList[position].categoryName
    }

    override fun getItemData(pos: Int): Any? {
        // An out-of-range position returns null instead of throwing.
        return if (pos in dataList.indices) {
            dataList[pos]
        } else null
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun clear() {
        for (fragment in cacheFragmentMap.values) {
            //手动销毁fragment
            fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
        cacheFragmentMap.clear()
        dataList.clear()
        super.clear()
    }
}
