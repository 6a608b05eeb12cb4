/*
 * Five rail groups, in declaration order YOU, LOOK, WATCH, SERVICES, SYSTEM.
 */
package com.sysalin.tv.ui.screens.settings

internal enum class SettingsRailGroup { YOU, LOOK, WATCH, SERVICES, SYSTEM }
