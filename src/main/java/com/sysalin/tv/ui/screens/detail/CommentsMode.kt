/*
 * A plain two-value selector, TITLE or EPISODE, with no behaviour of its own.
 */
package com.sysalin.tv.ui.screens.detail

enum class CommentsMode {
    TITLE,
    EPISODE
}
