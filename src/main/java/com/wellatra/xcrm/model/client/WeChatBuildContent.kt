/*
 * Groups the possible payload kinds of one built message (text, file, voice, link, video, image
 * and weapp), each held in its own nullable field. Nothing here requires exactly one of them to be
 * set, so a reader has to check each field. The full constructor leaves any kind it is not given
 * as null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class WeChatBuildContent : BaseModel {
    var text: WeChatBuildTextInfo? = null
    var file: WeChatBuildFileInfo? = null
    var voice: WeChatBuildVoiceInfo? = null
    var link: WeChatBuildLinkInfo? = null
    var video: WeChatBuildVideoInfo? = null
    var image: WeChatBuildImageInfo? = null
    var weapp: WeChatBuildWeappInfo? = null

    constructor()
    constructor(
        text: WeChatBuildTextInfo? = null,
        file: WeChatBuildFileInfo? = null,
        voice: WeChatBuildVoiceInfo? = null,
        link: WeChatBuildLinkInfo? = null,
        video: WeChatBuildVideoInfo? = null,
        image: WeChatBuildImageInfo? = null,
        weapp: WeChatBuildWeappInfo? = null
    ) {
        this.text = text
        this.file = file
        this.voice = voice
        this.link = link
        this.video = video
        this.image = image
        this.weapp = weapp
    }

}
