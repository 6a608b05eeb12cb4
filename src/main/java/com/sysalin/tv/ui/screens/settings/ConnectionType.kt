/*
 * Names three connection kinds; the enum is private, so only this file can use it.
 */
package com.sysalin.tv.ui.screens.settings

private enum class ConnectionType { WiFi, Ethernet, Offline }
