package com.sysalin.tv.ui.screens.iptv

/** Which of the panel's dialogs is showing. */
internal enum class PanelDialogKind { UPDATE, MESSAGE, EXPIRY }
