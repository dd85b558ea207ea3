/*
 * Binds the generic web-call wrapper to a DialogEnity payload.
 */
package com.wellatra.library.groups.webviewsdk.enity;

public class DialogData extends WebBaseObject<DialogEnity>{
}
