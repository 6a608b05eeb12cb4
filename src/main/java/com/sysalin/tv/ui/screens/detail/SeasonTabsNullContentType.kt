/*
 * Content-type function that gives every item the same null type.
 */
package com.sysalin.tv.ui.screens.detail

object SeasonTabsNullContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
