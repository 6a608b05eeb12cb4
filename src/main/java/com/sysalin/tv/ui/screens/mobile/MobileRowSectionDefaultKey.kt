package com.sysalin.tv.ui.screens.mobile

/**
 * Default `contentType` for row items; always null.
 */
object MobileRowSectionDefaultKey : (Any?) -> Any? {
    /**
     * Returning null puts every item in one shared content type.
     */
    override fun invoke(item: Any?): Any? = null
}
