/*
 * Looks up the programme airing at an epoch second and the first one starting later.
 */
@file:JvmName("XtreamCatalogParsingKt")

package com.sysalin.tv.core.iptv

/**
 * End is exclusive; when programmes overlap, the last match in list order wins.
 */
fun List<IptvProgramme>.currentProgramme(nowSeconds: Long) =
    lastOrNull { nowSeconds in it.startSeconds until it.endSeconds }

fun List<IptvProgramme>.nextProgramme(nowSeconds: Long) =
    firstOrNull { it.startSeconds > nowSeconds }
