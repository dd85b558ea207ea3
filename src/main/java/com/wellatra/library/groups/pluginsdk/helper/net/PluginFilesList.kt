/*
 * Parsed reply body; an empty files list makes getPackageInfo disable the cached plugin.
 */
package com.wellatra.library.groups.pluginsdk.helper.net

data class PluginFilesList(var files : ArrayList<PluginInfo>)
