/*
 * Describes a template whose list field holds further SMSTemplateInfo items, so one instance can
 * carry others; only id and templateId must be given.
 */
package com.wellatra.xcrm.model

class SMSTemplateInfo(var list:List<SMSTemplateInfo>? = null,
                      var id:Long,
                      var templateId:Long,
                      var keyMap:List<KeyMap>? = null,
                      var templateName:String? = null,
                      var templateText:String? = null,
                      var content:String? = null,
                      var totalPage:Int? = null,
                      var isHistory:Boolean? = false){
    /**
     * Each KeyMap needs a code; urlType defaults to 1, while name and url default to null.
     */
    class KeyMap(var code:Int,
                 var name:String? = null,
                 var url:String? = null,
                 var urlType:Int? = 1)
}
