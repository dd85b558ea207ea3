/*
 * Holds two optional tip strings and two nullable counts that default to 67 and 70.
 */
package com.wellatra.xcrm.model

class SMSCopyInfo(var contentCountTip:String? = null,
                  var contentRuleTip:String? = null,
                  var numberPieces:Int? = 67,
                  var firstNumberPieces:Int? = 70)
