/*
 * Video renderer that changes only decoder lookup. It asks the base class for its candidate
 * decoders, then hands them with its context and the format to hardwareFirstVideoDecoders, which
 * may narrow the list to hardware decoders for common video types.
 */
package com.sysalin.tv.ui.screens.player

import android.content.Context
import androidx.media3.common.Format
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer

class HardwareFirstVideoRenderer(
    private val context: Context,
    builder: MediaCodecVideoRenderer.Builder
) : MediaCodecVideoRenderer(builder) {
    /**
     * A DecoderQueryException from the base lookup propagates unchanged, while failures inside the
     * per-decoder format check are treated as unsupported.
     */
    @Throws(MediaCodecUtil.DecoderQueryException::class)
    public override fun getDecoderInfos(
        mediaCodecSelector: MediaCodecSelector,
        format: Format,
        requiresSecureDecoder: Boolean
    ): List<MediaCodecInfo> = hardwareFirstVideoDecoders(
        context = context,
        format = format,
        decoders = super.getDecoderInfos(mediaCodecSelector, format, requiresSecureDecoder)
    )
}
