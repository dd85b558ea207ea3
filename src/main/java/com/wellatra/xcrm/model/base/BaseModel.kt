package com.wellatra.xcrm.model.base

import java.io.Serializable

/**
 * Base of the app's data classes. They are parsed from the server's JSON and handed between
 * screens in Intents and Bundles (putExtra / getSerializableExtra), hence Serializable.
 */
open class BaseModel : Serializable
