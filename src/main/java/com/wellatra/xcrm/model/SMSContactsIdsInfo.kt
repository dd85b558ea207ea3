/*
 * Groups four optional lists of string ids, one per record kind, into a BaseModel subclass, and
 * each list defaults to null.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

import java.util.ArrayList

class SMSContactsIdsInfo(var nicheIds:ArrayList<String>? = null,
        var clueIds:ArrayList<String>? = null,
        var contactsIds:ArrayList<String>? = null,
        var customerIds:ArrayList<String>? = null):BaseModel()
