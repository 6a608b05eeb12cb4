/*
 * Open base for activities that adds nothing to the platform Activity.
 */
package com.vellenix.plus

import android.app.Activity

open class LocalizedActivity : Activity()
