/*
 * Holds separate horizontal and vertical scale factors as one immutable value.
 */
package com.sysalin.tv.ui.screens.player

data class AspectScale(val scaleX: Float, val scaleY: Float)
