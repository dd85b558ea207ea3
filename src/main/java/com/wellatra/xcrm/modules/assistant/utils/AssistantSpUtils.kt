/*
 * Stores assistant messages in shared preferences as one string of JSON records, each followed by
 * "#", under a key built from the account id and a pid. storeMsg drops stored records whose type
 * matches the new message and then appends the new one. lastMsg, allMsgJsonObj and removeMsg read
 * or clear the string under the current login's pid. Clean results are kept only in memory.
 */
package com.wellatra.xcrm.modules.assistant.utils

import com.wellatra.library.groups.common.sp.BaseSP
import com.wellatra.library.groups.spring.adapter.DubboAdapter
import com.wellatra.library.groups.wjson.WJSONObject
import com.wellatra.xcrm.common.route.RouteParamUtil
import com.wellatra.xcrm.dubbo.modules.login.ILoginInfo

/**
 * 小助手存储工具类
 */
object AssistantSpUtils {
    private var key_tag = "ASSISTANT_MSG_LIST_"
    private var SPLIT = "#"

    private val mSharedPreferences: BaseSP by lazy { BaseSP() }

    fun storeMsg(msg: String) {
        val info = DubboAdapter.get(ILoginInfo::class.java)
        val msgObject = RouteParamUtil.parseWJSONObject(msg)

        // The key takes its pid from the incoming message, while getMsg reads under the login's
        // pid, so the string read and the key written match only when those pids agree.
        val key = "$key_tag${info?.loginInfo?.accountId}_${msgObject?.getLong("pid")}"
        var itemList = getMsg()

        var finalStr = ""
        if (itemList.isNotEmpty()) {
            for (data in itemList.split(SPLIT)) {
                if (data.isNotEmpty()) {
                    val parseWJSONObject = RouteParamUtil.parseWJSONObject(data)
                    // A record with a matching type is removed together with its trailing "#". For
                    // example, "A#B#" with B of the same type becomes "A#", and the new message is
                    // then appended.
                    if (parseWJSONObject?.getIntValue("type") == msgObject?.getIntValue("type")) {
                        itemList = itemList.replace("$data$SPLIT", "")
                    }
                }
            }
            finalStr = "$itemList$msg$SPLIT"
        } else {
            finalStr = "$msg$SPLIT"
        }
        mSharedPreferences.store(key, finalStr)
    }

    private fun getMsg(): String {
        val info = DubboAdapter.get(ILoginInfo::class.java)
        var key = "$key_tag${info?.loginInfo?.accountId}_${info?.loginInfo?.pid}"

        return mSharedPreferences.getString(key) ?: ""
    }

    val lastMsg: String get() {
        val itemList = getMsg()
        if (itemList.isNotEmpty()) {
            // Splitting "a#b#" gives [a, b, ""], so index size-2 picks b.
            val list = itemList.split(SPLIT)
            // 最后一次保存前默认拼接了"#"号，这里获取实际最后一条的消息数据
            return list[list.size - 2]
        }
        return ""
    }

    /**
     * Returns null when nothing is stored; otherwise returns the parsed records and skips any that
     * fail to parse.
     */
    val allMsgJsonObj: List<WJSONObject>? get() {
        val itemList = getMsg()
        if (itemList.isNotEmpty()) {
            val list = itemList.split(SPLIT)
            val jsonList = arrayListOf<WJSONObject>()
            for (data in list) {
                if (data.isNotEmpty()) {
                    val parseWJSONObject = RouteParamUtil.parseWJSONObject(data)
                    parseWJSONObject?.let { jsonList.add(it) }
                }
            }
            return jsonList
        }
        return null
    }

    fun removeMsg() {
        val info = DubboAdapter.get(ILoginInfo::class.java)
        var key = "$key_tag${info?.loginInfo?.accountId}_${info?.loginInfo?.pid}"
        val itemList = mSharedPreferences.getString(key)
        if (itemList != null) {
            mSharedPreferences.remove(key)
        }
    }

    //保存清理结果
    var cleanResultList = arrayListOf<String>()

    fun storeCleanResult(param: String) {
        cleanResultList.add(param)
    }

    /**
     * Exposes the same mutable list instance, so edits made through it change cleanResultList.
     */
    val cleanResultList_2: MutableList<String> get() = cleanResultList

    fun removeLastCleanResult(){
        if(cleanResultList.isNotEmpty()){
            cleanResultList.removeAt(cleanResultList.size-1)
        }
    }
}
