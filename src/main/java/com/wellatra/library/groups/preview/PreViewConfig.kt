/*
 * Holds the optional listener that PreViewSDK asks for preview host URLs.
 */
package com.wellatra.library.groups.preview

class PreViewConfig(var preViewListener: IPreViewListener?)
