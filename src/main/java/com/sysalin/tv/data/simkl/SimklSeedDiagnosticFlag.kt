/*
 * Constants that name diagnostic conditions for a Simkl seed; they carry no data or behavior and
 * are declared in alphabetical order.
 */
package com.sysalin.tv.data.simkl

enum class SimklSeedDiagnosticFlag {
    API_COUNT_EXCEEDS_EXACT_HISTORY,
    API_REPORTS_CAUGHT_UP,
    COMPLETED_STATUS,
    DROPPED_STATUS,
    NO_EXACT_EPISODE_HISTORY,
    ON_HOLD_STATUS,
    PLAYBACK_PRESENT,
    SEED_BEHIND_FURTHEST,
    SEED_MISSING,
    SEED_NOT_IN_EXACT_HISTORY,
    SUMMARY_MARKER_UNPARSEABLE,
    TIMESTAMP_TIE,
}
