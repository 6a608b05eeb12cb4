/*
 * Five screens that startup can route to, from Loading through Content.
 */
package com.sysalin.tv.ui.components

enum class StartupDestination {
    Loading,
    ProfileSelection,
    Setup,
    Home,
    Content,
}
