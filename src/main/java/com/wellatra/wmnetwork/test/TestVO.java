/*
 * Serializable data holder with one name field, used as test response type.
 */
package com.wellatra.wmnetwork.test;

import java.io.Serializable;

public class TestVO implements Serializable {

    public String name;
}
