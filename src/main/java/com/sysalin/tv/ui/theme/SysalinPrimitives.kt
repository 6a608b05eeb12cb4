/*
 * Holds the raw, fully opaque color palette that themed tokens draw from; each Color is written as
 * 0xAARRGGBB with alpha FF, except transparent.
 */
package com.sysalin.tv.ui.theme

import androidx.compose.ui.graphics.Color

object SysalinPrimitives {

    val transparent = Color.Transparent
    val black = Color(0xFF000000)
    val white = Color(0xFFFFFFFF)

    /**
     * Neutral grays run from nearly black at 950 to nearly white at 100, so a higher number means
     * a darker shade.
     */
    val neutral950 = Color(0xFF0D0D0D)
    val neutral925 = Color(0xFF111111)
    val neutral900 = Color(0xFF1A1A1A)
    val neutral875 = Color(0xFF1E1E1E)
    val neutral850 = Color(0xFF222222)
    val neutral825 = Color(0xFF242424)
    val neutral800 = Color(0xFF2D2D2D)
    val neutral750 = Color(0xFF333333)
    val neutral700 = Color(0xFF4D4D4D)
    val neutral650 = Color(0xFF6F6F6F)
    val neutral600 = Color(0xFF808080)
    val neutral500 = Color(0xFF9E9E9E)
    val neutral400 = Color(0xFFB3B3B3)
    val neutral200 = Color(0xFFE0E0E0)
    val neutral100 = Color(0xFFF5F5F5)

    /**
     * Each hue has a base 500, a darker shade (600 or 700) and a lighter 300.
     */
    val red500 = Color(0xFFE53935)
    val red600 = Color(0xFFC62828)
    val red300 = Color(0xFFFF5252)

    val blue500 = Color(0xFF1E88E5)
    val blue700 = Color(0xFF1565C0)
    val blue300 = Color(0xFF42A5F5)

    val violet500 = Color(0xFF8E24AA)
    val violet700 = Color(0xFF6A1B9A)
    val violet300 = Color(0xFFAB47BC)

    val green500 = Color(0xFF43A047)
    val green700 = Color(0xFF2E7D32)
    val green300 = Color(0xFF66BB6A)

    val amber500 = Color(0xFFFB8C00)
    val amber700 = Color(0xFFEF6C00)
    val amber300 = Color(0xFFFFA726)

    val rose500 = Color(0xFFD81B60)
    val rose700 = Color(0xFFC2185B)
    val rose300 = Color(0xFFEC407A)

    /**
     * Single-tone colors for ratings, status states and named external services, with no darker or
     * lighter variants.
     */
    val rating = Color(0xFFFFD700)
    val error = Color(0xFFCF6679)
    val warning = Color(0xFFFFB74D)
    val success = Color(0xFF4CAF50)
    val info = Color(0xFF29B6F6)
    val torrent = Color(0xFF7E57C2)
    val premium = Color(0xFFFFD54F)
    val trakt = Color(0xFFED1C24)
    val tmdb = Color(0xFF01B4E4)
    val imdb = Color(0xFFF5C518)
    val mdblist = Color(0xFF7DD3FC)
}
