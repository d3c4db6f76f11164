/*
 * Serves several unrelated views with one listener class, choosing the behaviour by type and
 * reading value1 and value2 as that branch needs. Type 0 closes a bottom sheet and reports the
 * view id, 1 asks a chat message to be spoken, 2 forwards a file click, and any other value opens
 * a chat session.
 */
package app.pdf.common.file

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.pdf.common.R
import app.pdf.common.db.ChatSessionEntity
import app.pdf.common.db.DataModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.tool.fileList.FileModel
import com.pelveno.tool.home.ai.AiChatActivity
import com.pelveno.tool.home.ai.ChatAdapter
import com.pelveno.tool.home.ai.ChatMessage
import com.pelveno.tool.home.files.adapter.FileListAdapter

class MultiActionClickListener(
    val type: Int,
    val value1: Any,  // value1: BottomSheetDialog / ChatAdapter / FileListAdapter / Context
    val value2: Any   // value2: (Int) -> Unit / ChatMessage / FileModel / DataModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each branch casts value1 and value2 unchecked, so a listener built with values that do
        // not fit its type fails with ClassCastException only when the view is clicked.
        when (type) {
            0 -> {
                val dialog = value1 as BottomSheetDialog
                dialog.dismiss()
                val viewId = view.id
                val callback = value2 as (Int) -> Unit
                callback.invoke(viewId)
            }

            // The safe call means nothing happens when the adapter has no message action listener.
            1 -> {
                // 发送回调
                // value1: ChatAdapter
                // value2: ChatMessage
                ChatAdapter.getMessageActionListener(value1 as ChatAdapter)
                    ?.onSpeak((value2 as ChatMessage).id)
            }

            2 -> {
                // value1: FileListAdapter
                // value2: FileModel
                (value1 as FileListAdapter).dispatchFileClick(value2 as FileModel)
            }

            else -> {
                // 启动AI会话
                val sessionId =
                    (value2 as DataModel).subDataModel as ChatSessionEntity
                // An empty or whitespace-only session id counts as a failed session creation: no
                // activity starts and the create_new_session_failed toast is shown instead.
                if (sessionId.sessionId.isNotBlank()) {
                    val context = value1 as Context
                    val intent = Intent(context, AiChatActivity::class.java).apply {
                        putExtra("TAG_SESSION_ID", sessionId.sessionId)
                        // NEW_TASK allows starting from a Context that is not an Activity;
                        // CLEAR_TOP reuses an AiChatActivity already in the task by closing the
                        // activities above it.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    context.startActivity(intent)
                } else {
                    val context = value1 as Context
                    Toast.makeText(
                        context,
                        context.getString(R.string.create_new_session_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
