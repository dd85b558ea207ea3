// Stand-in for the Getui push SDK (com.igexin, served by no registry): the type of a notification
// message; the stand-in shows no notifications of its own, so it never sends one.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
