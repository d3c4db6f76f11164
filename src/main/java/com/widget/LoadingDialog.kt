package com.widget

import android.app.Dialog
import android.content.Context

/** The app's plain progress dialog; its content (layout progress_dialog) is set by the caller. */
class LoadingDialog(context: Context) : Dialog(context)
