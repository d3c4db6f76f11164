package com.misavan.pdf.reader.shell.toolbar.bottombar

import androidx.lifecycle.ViewModel

/** The bottom bar's view model, scoped to the toolbar. */
class BottomBarVM : ViewModel()
