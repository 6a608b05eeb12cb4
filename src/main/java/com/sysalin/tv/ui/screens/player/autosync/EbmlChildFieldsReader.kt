/*
 * Forwards each EBML element to a loader field reader, sharing the same two Ref.ObjectRef holders
 * across every call made through one instance.
 */
package com.sysalin.tv.ui.screens.player.autosync

import kotlin.jvm.internal.Ref

class EbmlChildFieldsReader(
    val firstRef: Ref.ObjectRef<Any?>,
    val bytes: ByteArray,
    val secondRef: Ref.ObjectRef<Any?>,
    val classId: Int,
) : (EmbeddedSubtitleTimelineLoader.EbmlElement) -> Any? {
    // classId selects which of the two loader callbacks this instance forwards to
    override fun invoke(element: EmbeddedSubtitleTimelineLoader.EbmlElement): Any? =
        when (classId) {
            // The refs are passed as the caller's own holder objects, so anything stored in them
            // stays visible to the caller after this callback returns.
            0 -> EmbeddedSubtitleTimelineLoader.readSeekField(firstRef, bytes, secondRef, element)
            else -> EmbeddedSubtitleTimelineLoader.readCueTrackPositionsField(firstRef, bytes, secondRef, element)
        }
}
