package com.sysalin.tv.data.remote.api

/**
 * MDBList's REST API (base `https://api.mdblist.com/`). Ratings are read by data.mdblist's own
 * client; no caller in the app goes through this Retrofit interface.
 */
interface MDBListApi
