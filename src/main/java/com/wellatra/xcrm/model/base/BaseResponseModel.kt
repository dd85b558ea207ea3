/*
 * Holds a mutable list of items of type T inside a BaseModel subclass.
 */
package com.wellatra.xcrm.model.base

class BaseResponseModel<T>(var list: List<T>) : BaseModel() {
}
