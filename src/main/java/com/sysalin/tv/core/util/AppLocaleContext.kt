/*
 * Wraps a Context so its resources resolve with the locale tag cached in LocaleCache, and returns
 * the receiver unchanged when no usable tag is stored.
 */
package com.sysalin.tv.core.util

import android.content.Context
import android.content.res.Configuration
import com.sysalin.tv.LocaleCache
import java.util.Locale

fun Context.withAppLocale(): Context {
    // "__UNSET__" marks that no app locale has been chosen
    val tag = LocaleCache.localeTag.takeIf { it != "__UNSET__" && it.isNotEmpty() } ?: return this
    val locale = Locale.forLanguageTag(tag)
    if (locale.toLanguageTag().isEmpty()) return this

    // Copying leaves the receiver's own configuration unmodified.
    val config = Configuration(resources.configuration).apply {
        setLocale(locale)
    }
    return createConfigurationContext(config)
}
