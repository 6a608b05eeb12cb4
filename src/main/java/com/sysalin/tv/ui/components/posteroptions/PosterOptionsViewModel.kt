package com.sysalin.tv.ui.components.posteroptions

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Gives screens without a view model of their own a poster options controller. */
@HiltViewModel
class PosterOptionsViewModel @Inject constructor(
    val controller: PosterOptionsController,
) : ViewModel()
