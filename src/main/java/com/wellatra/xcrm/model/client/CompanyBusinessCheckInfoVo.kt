/*
 * Holds the company name, state, DPID, legal representative and other string fields on a
 * BaseModel. Each field is nullable, and any field not passed in stays null.
 */
package com.wellatra.xcrm.model.client

import com.wellatra.xcrm.model.base.BaseModel

class CompanyBusinessCheckInfoVo(var companyName: String? = null,
                                 var companyState: String? = null,
                                 var DPID: String? = null,
                                 var legalRepresentative: String? = null,
                                 var companyNameWS: String? = null,
                                 var infoCode: String? = null) :BaseModel()
