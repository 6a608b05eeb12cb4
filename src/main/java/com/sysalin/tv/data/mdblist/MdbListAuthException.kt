/*
 * Failure carrying its MdbListAuthError reason in error and the message.
 */
package com.sysalin.tv.data.mdblist

class MdbListAuthException(val error: MdbListAuthError) : Exception("MDBList sign-in failed: $error")
