/*
 * Mutable holder for a single generic model, null until setModel is called.
 */
package com.wellatra.library.groups.rxnetwork.bean;

/** A result that carries one value, its model. */
public class CResult<T> {

    private T model;

    public T getModel() {
        return model;
    }

    public void setModel(T model) {
        this.model = model;
    }
}
