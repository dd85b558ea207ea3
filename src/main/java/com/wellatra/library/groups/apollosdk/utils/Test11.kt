/*
 * Declares a class whose companion holds an empty static main.
 */
package com.wellatra.library.groups.apollosdk.utils

class Test11 {
    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
        }
    }
}
