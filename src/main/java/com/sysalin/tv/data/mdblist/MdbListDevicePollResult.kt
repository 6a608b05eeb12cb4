package com.sysalin.tv.data.mdblist

/**
 * The outcome of one poll of a device sign-in.
 */
enum class MdbListDevicePollResult { PENDING, AUTHORIZED, DENIED, EXPIRED }
