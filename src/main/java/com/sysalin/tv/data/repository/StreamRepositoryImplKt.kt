/*
 * Declares the log tag string, visible only within this file.
 */
package com.sysalin.tv.data.repository

private const val TAG = "StreamRepositoryImpl"
