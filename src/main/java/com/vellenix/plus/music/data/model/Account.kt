/*
 * Holds an account's name, email and optional thumbnail URL.
 */
package com.vellenix.plus.music.data.model

data class Account(val name: String, val email: String, val thumbnailUrl: String?)
