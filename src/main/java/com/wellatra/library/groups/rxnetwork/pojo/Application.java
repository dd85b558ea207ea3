/*
 * Holds the client-kind string constants; ANDROID is the only one defined.
 */
package com.wellatra.library.groups.rxnetwork.pojo;

/** The client kinds a request names in SystemParam.application. */
public interface Application {

    String ANDROID = "ANDROID";
}
