/*
 * Holds a shared, volatile locale tag that starts at the UNSET sentinel.
 */
package com.sysalin.tv

object LocaleCache {
    const val UNSET = "__UNSET__"

    @Volatile
    var localeTag: String = UNSET
}
