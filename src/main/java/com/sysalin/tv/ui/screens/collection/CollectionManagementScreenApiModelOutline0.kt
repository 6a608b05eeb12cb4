package com.sysalin.tv.ui.screens.collection
