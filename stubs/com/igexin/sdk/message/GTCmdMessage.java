// Stand-in for the Getui push SDK (com.igexin, served by no registry): the type of a command
// result; the stand-in has no server commands, so it never sends one.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
