/*
 * Carries the fields for one funnel stage as a BaseModel subclass: a name and process, a count, a
 * probability, an amount, a route and a background color.
 */
package com.wellatra.xcrm.model

import com.wellatra.xcrm.model.base.BaseModel

/**
 * Every property is nullable with a null default; probabilitySum is a String, while salesStage and
 * transactionAmount are Float.
 */
class SalesFunnel(var backgroundColor: String? = null,
                  var route: String? = null,
                  var nicheSum: Int? = null,
                  var probabilitySum: String? = null,
                  var salesStage: Float? = null,
                  var stageName: String? = null,
                  var stageProcess: String? = null,
                  var transactionAmount: Float? = null) : BaseModel()
