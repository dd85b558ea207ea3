package com.wellatra.library.groups.uikit.base;

import java.io.Serializable;

/** Base of the option objects that pages and web actions pass around. */
public class BaseObject implements Serializable {
}
