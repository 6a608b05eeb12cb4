/*
 * Current wall-clock time in epoch milliseconds, read on each call.
 */
package com.sysalin.tv.data.mdblist

internal val MdbListLibraryClock: () -> Long = System::currentTimeMillis
