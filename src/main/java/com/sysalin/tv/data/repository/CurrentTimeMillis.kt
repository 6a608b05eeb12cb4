/*
 * Function object that returns the current system wall-clock time in milliseconds.
 */
package com.sysalin.tv.data.repository

private object CurrentTimeMillis : () -> Long {
    override operator fun invoke(): Long = System.currentTimeMillis()
}
