package com.sysalin.tv.data.trailer

/** Orders default audio tracks ahead of the rest. */
internal fun compareByDefaultAudioTrack(): Comparator<StreamCandidate> = Comparator { a, b ->
    (if (a.isDefaultAudioTrack) 0 else 1).compareTo(if (b.isDefaultAudioTrack) 0 else 1)
}
