/*
 * Activation status values: not yet known, accepted, or blocked.
 */
package com.sysalin.tv.core.iptv

enum class ActivationState { UNKNOWN, OK, BLOCKED }
