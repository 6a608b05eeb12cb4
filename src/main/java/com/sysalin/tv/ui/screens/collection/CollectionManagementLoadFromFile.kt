package com.sysalin.tv.ui.screens.collection

import android.content.Context

/**
 * Laadt collecties uit een bestand via het viewmodel.
 */
internal fun loadCollectionsFromFile(viewModel: CollectionManagementViewModel, context: Context) {
  // Context is handed to the view model, which performs the actual reading.
  viewModel.loadFromFile(context)
}
