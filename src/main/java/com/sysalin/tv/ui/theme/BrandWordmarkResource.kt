package com.sysalin.tv.ui.theme

import androidx.annotation.DrawableRes
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AppTheme

/**
 * The wordmark drawn for [theme]. The app bundles one wordmark, light on the dark backgrounds every
 * theme uses, so every theme gets it.
 */
@DrawableRes
fun getBrandWordmarkResource(theme: AppTheme): Int = R.drawable.app_logo_wordmark
