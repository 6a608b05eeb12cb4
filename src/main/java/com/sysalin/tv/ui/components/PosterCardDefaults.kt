/*
 * Holds one shared default poster card style, built with PosterCardStyle's defaults.
 */
package com.sysalin.tv.ui.components

object PosterCardDefaults {
    val Style = PosterCardStyle()
}
