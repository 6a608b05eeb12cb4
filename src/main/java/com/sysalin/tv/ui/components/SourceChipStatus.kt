/*
 * Three states a source chip can be in: loading, success or error.
 */
package com.sysalin.tv.ui.components

enum class SourceChipStatus {
    LOADING,
    SUCCESS,
    ERROR
}
