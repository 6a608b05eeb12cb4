/*
 * File-private PIN entry stages, declared with Create before Confirm.
 */
package com.sysalin.tv.ui.screens.profile

private enum class ProfilePinEntryStage {
    Create,
    Confirm
}
