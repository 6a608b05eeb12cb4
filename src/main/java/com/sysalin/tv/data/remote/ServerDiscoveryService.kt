package com.sysalin.tv.data.remote

/**
 * Finds the account servers the app can connect to, for the server connection screen. Its
 * members come with the view model that calls them (ServerConnectionViewModel).
 */
class ServerDiscoveryService
