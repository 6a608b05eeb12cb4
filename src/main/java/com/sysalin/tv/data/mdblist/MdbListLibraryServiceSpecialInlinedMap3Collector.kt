package com.sysalin.tv.data.mdblist
