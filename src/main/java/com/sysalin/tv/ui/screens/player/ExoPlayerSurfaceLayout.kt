package com.sysalin.tv.ui.screens.player

import android.graphics.Color
import android.graphics.Typeface
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.CaptionStyleCompat
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView
import com.sysalin.tv.R
import com.sysalin.tv.data.local.SubtitleStyleSettings

/**
 * Lays the video out by the chosen aspect mode (the resize mode index of the settings: fit, fixed
 * width, fixed height, fill, zoom). A tunneled surface set to fill the screen is stretched to it.
 */
fun PlayerView.syncExoSurfaceLayout(isTunnelingEnabled: Boolean, tunneledSurfaceFill: Boolean, aspectMode: Int) {
    val mode = if (isTunnelingEnabled && tunneledSurfaceFill) {
        AspectRatioFrameLayout.RESIZE_MODE_FILL
    } else {
        aspectMode.coerceIn(AspectRatioFrameLayout.RESIZE_MODE_FIT, AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
    }
    if (resizeMode != mode) resizeMode = mode
}

/**
 * Gives the subtitle layer the user's look: colours, outline, bold, size (a percentage of the
 * default) and the distance from the bottom (a percentage of the height), raised by [liftPx] while
 * something covers the bottom of the screen. Skipped when the same look was applied last, unless
 * [force]d (a track change can bring a fresh subtitle layer content).
 */
fun PlayerView.applySubtitleStyleIfNeeded(settings: SubtitleStyleSettings, liftPx: Int, force: Boolean) {
    val view = subtitleView ?: return
    val applied = settings to liftPx
    if (!force && getTag(R.id.player_view_subtitle_style_tag) == applied) return
    setTag(R.id.player_view_subtitle_style_tag, applied)
    view.setApplyEmbeddedFontSizes(false)
    view.setStyle(
        CaptionStyleCompat(
            settings.textColor,
            settings.backgroundColor,
            Color.TRANSPARENT,
            if (settings.outlineEnabled) CaptionStyleCompat.EDGE_TYPE_OUTLINE else CaptionStyleCompat.EDGE_TYPE_NONE,
            settings.outlineColor,
            if (settings.bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT,
        ),
    )
    view.setFractionalTextSize(SubtitleView.DEFAULT_TEXT_SIZE_FRACTION * settings.size.coerceAtLeast(1) / 100f)
    view.setBottomPaddingFraction((settings.verticalOffset / 100f).coerceIn(0f, 0.9f))
    view.translationY = -liftPx.toFloat()
}
