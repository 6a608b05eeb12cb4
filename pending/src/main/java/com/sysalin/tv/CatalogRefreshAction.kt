/*
 * Wraps an IptvCatalogRefresh as a no-argument action: classId 0 runs refreshIptvCatalog, and any
 * other value runs forceRefreshIptvCatalog.
 */
package com.sysalin.tv

import com.sysalin.tv.core.iptv.IptvCatalogRefresh

class CatalogRefreshAction(
    private val refresh: IptvCatalogRefresh,
    private val classId: Int
) : () -> Any? {
    override fun invoke(): Any =
        when (classId) {
            0 -> refreshIptvCatalog(refresh)
            else -> forceRefreshIptvCatalog(refresh)
        }
}
