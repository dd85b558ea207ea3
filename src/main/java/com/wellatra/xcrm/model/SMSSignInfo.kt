/*
 * Pairs a required Long pid with an optional signature and a checked flag that defaults to false.
 */
package com.wellatra.xcrm.model

class SMSSignInfo( var pid:Long,
                   var signature:String? = null,
                   var checked:Boolean? = false)
