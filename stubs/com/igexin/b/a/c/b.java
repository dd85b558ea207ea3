// Stand-in for the Getui push SDK (com.igexin, served by no registry): its log switch, which
// GTPushSDK sets from the app's debug flag. The stand-in's PushManager logs while it is on.
package com.igexin.b.a.c;

public class b {
    public static boolean a;
}
