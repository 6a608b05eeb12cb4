/*
 * A private function object that returns null for every item passed to it.
 */
package com.sysalin.tv.ui.screens.spotify

private object NullKey : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
