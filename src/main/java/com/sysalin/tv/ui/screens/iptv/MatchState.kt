/*
 * Defines three states for a match: live, upcoming or ended.
 */
package com.sysalin.tv.ui.screens.iptv

enum class MatchState { LIVE, UPCOMING, ENDED }
