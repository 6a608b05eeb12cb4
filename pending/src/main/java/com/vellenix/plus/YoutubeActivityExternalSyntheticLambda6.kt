/*
 * Packs the arguments of one of two deferred calls into a Runnable: either a YoutubeActivity
 * video-loaded callback or an OfflineLicenseHelper task that works with a SettableFuture. The
 * private constructor stores everything untyped, and run casts the fields back according to the
 * id.
 */
package com.vellenix.plus

import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.OfflineLicenseHelper

import com.google.common.util.concurrent.SettableFuture

import java.io.Serializable

// Each public constructor fixes the id that picks the task run.
class YoutubeActivityExternalSyntheticLambda6 private constructor(
    val classId: Int,
    val first: Any?,
    val second: Any?,
    val third: Serializable?,
    val fourth: Any?,
    val value: Int,
) : Runnable {

    /**
     * Places format in second and bytes in third, a ByteArray being Serializable on the JVM; run
     * reads them back from those same slots.
     */
    constructor(
        helper: OfflineLicenseHelper,
        value: Int,
        bytes: ByteArray,
        future: SettableFuture<*>,
        format: Format,
    ) : this(1, helper, format, bytes, future, value)

    constructor(
        key: String,
        activity: YoutubeActivity,
        label: String,
        detail: String,
        value: Int,
    ) : this(0, key, activity, label, detail, value)

    override fun run() {
        when (classId) {
            // A null in any of the three String slots throws on its non-null cast.
            0 -> YoutubeActivity.onVideoLoaded(first as String, second as YoutubeActivity, third as String, fourth as String, value)
            else -> {
                val helper = first as OfflineLicenseHelper
                val bytes = third as ByteArray
                val future = fourth as SettableFuture<*>
                val format = second as Format
                OfflineLicenseHelper.`$r8$lambda$puCbuxa6HUlbeeYwF1_uIwcRxSg`(helper, value, bytes, future, format)
            }
        }
    }
}
