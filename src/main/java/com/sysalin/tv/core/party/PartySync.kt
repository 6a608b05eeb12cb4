package com.sysalin.tv.core.party

import kotlin.math.abs

/** Pure sync / arbitration logic for Watch Party. */
internal object PartySync {
    const val SEEK_THRESHOLD_MS = 1_500L     // hard seek applies above this drift (gap)
    const val NUDGE_START_MS = 250L           // start rate-nudging above this drift (gap)
    const val NUDGE_STOP_MS = 80L             // stop nudging below this drift (hysteresis)
    const val NUDGE_FACTOR = 0.05f            // ±5 % rate while correcting drift

    const val PAUSED_TOLERANCE_MS = 500L      // drift tolerated while paused before seeking
    const val SEEK_NOTICE_MS = 2_000L
    const val BEHIND_STEP_MS = 5_000L         // granularity of the reported gap
    const val REJOIN_GAP_MS = 2_000L          // largest gap at which a playing member rejoins

    /** Nearest `BEHIND_STEP_MS` multiple to gap (floored at one step): the reported drift. */
    fun reportedGapMs(gapMs: Long): Long {
        val step = BEHIND_STEP_MS
        // Adding half a step before the integer divide rounds to the nearest step, e.g. 7_400
        // gives 5_000 and 7_600 gives 10_000; any gap below 7_500, even zero, still reports one
        // full step.
        return (((gapMs.coerceAtLeast(0) + step / 2) / step) * step).coerceAtLeast(step)
    }

    /** Where the playback should be at `nowMs`, clamped to `[0, durationMs]` when a duration is known. */
    fun expectedPositionMs(playback: PartyPlayback, nowMs: Long, durationMs: Long = 0): Long {
        val pos = if (playback.paused) playback.positionMs
        else playback.positionMs + ((nowMs - playback.at).coerceAtLeast(0) * playback.rate).toLong()
        val clamped = pos.coerceAtLeast(0)
        // A duration of zero or less counts as unknown and leaves the upper end unclamped.
        return if (durationMs > 0) clamped.coerceAtMost(durationMs) else clamped
    }

    /** True when candidate has a higher seq than current; equal seqs are ordered by member id. */
    fun isNewer(candidate: PartyPlayback, current: PartyPlayback?): Boolean {
        if (current == null) return true
        return if (candidate.seq != current.seq) candidate.seq > current.seq
        else (candidate.memberId ?: "") > (current.memberId ?: "")
    }

    /** The coordinating member: the host if present (or whenever the party is host-only), otherwise
     *  the first present member, falling back to this member. */
    fun coordinatorId(party: ActiveParty): String? {
        // This member counts as present even when it is missing from the presence map.
        val present = party.presence.keys + party.memberId
        val hostMemberId = party.hostMemberId
        if (hostMemberId != null && hostMemberId in present) return hostMemberId
        // A host-only party keeps its host as coordinator while absent, and returns null when
        // there is no host.
        if (party.hostOnly) return hostMemberId
        return party.members.firstOrNull { it.id in present }?.id ?: party.memberId
    }

    /** The user grabbing their own timeline: target is where they asked to land, partyPosition is
     * the timeline right now, behind is whether they are holding back. A target more than 2 s
     * before the timeline steps back; otherwise it catches up while held back, else it is blocked. */
    fun ownSeek(targetMs: Long, partyPositionMs: Long, behind: Boolean): OwnSeek {
        val guard = 2_000L
        return when {
            targetMs < partyPositionMs - guard -> OwnSeek.Behind(targetMs)
            behind -> OwnSeek.CatchUp
            else -> OwnSeek.Blocked
        }
    }

    /** A playing member rejoins only while its gap is within `REJOIN_GAP_MS`. */
    fun shouldRejoin(gapMs: Long, playing: Boolean): Boolean =
        playing && gapMs <= REJOIN_GAP_MS

    /** Ids of members on the current media that are loading or buffering, minus the ignored ones. */
    fun waitingMemberIds(party: ActiveParty, ignored: Set<String>): List<String> =
        party.presence.values
            .filter { it.mediaKey == party.media.key }
            .filter {
                it.status == PartyMemberStatus.Loading || it.status == PartyMemberStatus.Buffering
            }
            .map { it.memberId }
            .filter { it !in ignored }

    fun correction(
        localPositionMs: Long,
        expectedPositionMs: Long,
        playback: PartyPlayback,
        nudging: Boolean,
    ): PartyCorrection {
        val drift = localPositionMs - expectedPositionMs
        val mag = abs(drift)
        if (playback.paused) {
            return if (mag > PAUSED_TOLERANCE_MS) PartyCorrection.Seek(expectedPositionMs) else PartyCorrection.InSync
        }
        // Nudging starts above 250 ms of drift but stops only below 80 ms, so a drift between the
        // two keeps its current state instead of flapping.
        val stopAt = if (nudging) NUDGE_STOP_MS else NUDGE_START_MS // hysteresis
        return when {
            mag > SEEK_THRESHOLD_MS -> PartyCorrection.Seek(expectedPositionMs)
            mag > stopAt -> {
                // A member ahead of the timeline slows by 5 %, one behind speeds up by 5 %, scaled
                // from the party rate, e.g. 1.0 becomes 0.95.
                val factor = if (drift > 0) 1f - NUDGE_FACTOR else 1f + NUDGE_FACTOR
                PartyCorrection.Nudge(playback.rate * factor)
            }
            else -> PartyCorrection.InSync
        }
    }

    /**
     * The action a remote member took between two playback states of the same media: pause/resume,
     * a speed change, or a seek of more than 2 s from where the previous state would have been.
     */
    fun actionOf(previous: PartyPlayback?, next: PartyPlayback): PartyAction? {
        if (previous == null || previous.waiting || next.waiting || previous.mediaKey != next.mediaKey) return null
        if (previous.paused != next.paused) return if (next.paused) PartyAction.Paused else PartyAction.Resumed
        if (abs(previous.rate - next.rate) > 0.01f) return PartyAction.Speed
        // Compares the new position with where the previous state would have reached at the new
        // timestamp, so normal playback progress is not read as a seek.
        if (abs(next.positionMs - expectedPositionMs(previous, next.at)) > 2_000L) return PartyAction.Seeked
        return null
    }
}
