/*
 * Holds a client's related content (text, images, files, audio, address, tags, relation and linked
 * group details), with every constructor field nullable or zero by default.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class RelevantInfo(
    var content: ArrayList<String>? = null,
    var imgurl: ArrayList<String>? = null,

    //文件
    var fileEntity: List<FileEntityInfo>? = null,
    var audio: ArrayList<AudioInfo>? = null,
    var address: AddressInfo? = null,  //地址
    //语音转换文本
    var audioText: String? = null,
    var relevantName: String? = null,

    var relevantIconUrl: String? = null,

    /**
     * 客户路径
     */
    var route: String? = null,
    //是否展示内容的收起展开
    var isDisplay: Int = 0,

    //推荐动态模型原因文本
    var reasonText: String? = null,
    //关系人信息
    var relationInfo: RelationPort? = null,
    var tags: ArrayList<String>? = null,
    //客户/销售机会关联智能名片群聊等信息
    var intelligentTag: ArrayList<IntelligentTag>? = null
) : BaseModel() {
    /**
     * Declared outside the constructor, so it cannot be set at creation and every new instance
     * starts false, independent of isDisplay.
     */
    var isUnfold: Boolean = false
}
