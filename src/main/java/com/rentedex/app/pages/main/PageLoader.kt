package com.rentedex.app.pages.main

import com.evvator.android.radlib.memo.PageMemoHelper

/**
 * The page a list asks for next. A failed or empty page steps back to the page before, so the
 * next load asks for it again.
 */
class PageLoader : PageMemoHelper() {

    fun finishLoading() = restoreStatus()
}
