/*
 * Declares one package-level string constant, usable wherever this package compares keys.
 */
package com.sysalin.tv.data.mdblist

const val RELEASED_ORDER_KEY = "released_oldest"
