/*
 * A reusable function object that gives every item a null content type.
 */
package com.sysalin.tv.ui.screens.spotify

internal object NullContentType : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
