package com.sysalin.tv.data.trailer

/**
 * One client's streams, sorted into muxed renditions, HLS manifests to resolve,
 * and the separated video and audio streams.
 */
internal class ClientStreams {
    /**
     * Each list holds only streams from this one client, so a source built from them never mixes
     * clients.
     */
    val progressive = mutableListOf<StreamCandidate>()
    val adaptiveVideo = mutableListOf<StreamCandidate>()
    val adaptiveAudio = mutableListOf<StreamCandidate>()
    /**
     * Each entry is a manifest url with two more values the shown code never reads.
     */
    val manifestUrls = mutableListOf<Triple<String, Int, String>>()

    /**
     * Whether a source of [kind] can be built from this client's streams.
     * Adaptive needs video that [playableVideo] keeps plus audio; HLS needs a manifest;
     * progressive needs a muxed stream.
     */
    fun covers(
        kind: PlaybackSourceKind,
        playableVideo: (List<StreamCandidate>) -> List<StreamCandidate>,
    ): Boolean =
        when (kind) {
            // Audio alone is not enough: video that playableVideo filters out leaves this kind
            // uncovered.
            PlaybackSourceKind.ADAPTIVE ->
                playableVideo(adaptiveVideo).isNotEmpty() && adaptiveAudio.isNotEmpty()
            PlaybackSourceKind.HLS_MANIFEST -> manifestUrls.isNotEmpty()
            PlaybackSourceKind.PROGRESSIVE -> progressive.isNotEmpty()
        }

    /**
     * True only when all four lists are empty; a lone audio stream still counts as content.
     */
    fun isEmpty(): Boolean =
        adaptiveVideo.isEmpty() && adaptiveAudio.isEmpty() &&
            progressive.isEmpty() && manifestUrls.isEmpty()
}
