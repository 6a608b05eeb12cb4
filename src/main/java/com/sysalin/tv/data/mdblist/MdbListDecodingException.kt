package com.sysalin.tv.data.mdblist

/** MDBList sent, or the device holds, data that can't be read. */
class MdbListDecodingException(cause: Throwable? = null) : Exception("MDBList data could not be read", cause)
