/*
 * Describes one plugin file from the server; every field is nullable with a null default, so
 * entries that lack some keys still parse. download uses fileUrl, id and moduleName to fetch and
 * name the file, and fileName and version when it reports.
 */
package com.wellatra.library.groups.pluginsdk.helper.net

data class PluginInfo(var channelId:Int?=null
                      , var createTime:String?=null
                      , var fileName:String?=null
                      , var fileSize:Long?=null
                      , var fileUrl:String?=null
                      , var id:Int?=null
                      , var moduleName:String?=null
                      , var sign:String?=null
                      , var status:Int?=null
                      , var updateTime:String?=null
                      , var version:String?=null

)
