package com.sysalin.tv.domain.model

/**
 * Whether a row item's image marks it as a loading placeholder: placeholder items, which fill a
 * row until its catalog has loaded, carry no image.
 */
fun isPlaceholder(imageUrl: String?): Boolean = imageUrl.isNullOrBlank()
