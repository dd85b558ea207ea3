/*
 * Plain bean with one optional toast string, null until set.
 */
package com.wellatra.library.groups.uikit.model.motion.segue.message;

import java.io.Serializable;

/** A message the server sends with a response for the app to show. */
public class Message implements Serializable {

    /** Text to show as a toast. */
    private String toast;

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
