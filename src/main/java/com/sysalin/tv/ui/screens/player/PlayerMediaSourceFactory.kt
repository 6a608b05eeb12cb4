/*
 * Switches to another HLS track only when a media segment request got a 404 and another track
 * exists.
 */
package com.sysalin.tv.ui.screens.player

import androidx.media3.common.C

fun shouldPreferAlternativeHlsTrack(
    responseCode: Int?,
    dataType: Int,
    alternativeTrackAvailable: Boolean
): Boolean {
    return responseCode == 404 &&
        dataType == C.DATA_TYPE_MEDIA &&
        alternativeTrackAvailable
}
