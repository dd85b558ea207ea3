package com.wellatra.library.groups.uikit.model.motion.segue;

import java.io.Serializable;

/** Where a server message's action leads. */
public class GlobalPageSegue implements Serializable {
}
