package com.sysalin.tv.data.remote

/**
 * Finds the account servers the app can connect to, for the server connection screen.
 */
class ServerDiscoveryService
