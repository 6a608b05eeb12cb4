/*
 * Lists four presence states; declaration order sets each ordinal, Watching first.
 */
package com.sysalin.tv.ui.screens.party

enum class PartyPresenceState { Watching, Busy, Away, Offline }
