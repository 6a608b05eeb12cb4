/*
 * Key function that returns null for every item, whatever is passed in.
 */
package com.sysalin.tv.ui.screens.youtube

internal object YoutubeShelfDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
