/*
 * A content-type function that returns null for every item, so no item gets its own type.
 */
package com.sysalin.tv.ui.screens.iptv

import com.sysalin.tv.core.iptv.IptvItem

object TvSearchNoContentType : (IptvItem) -> Nothing? {
    override fun invoke(value: IptvItem) = null
}
