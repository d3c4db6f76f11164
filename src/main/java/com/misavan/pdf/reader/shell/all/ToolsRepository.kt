/*
 * Provides the default tool group for each ToolsType and mirrors the latest one in a LiveData per
 * type, with a process-wide instance held in the companion. getToolItems builds a fresh default
 * group from the matching getter, stores it as that type's LiveData value and returns it. The map
 * is filled at construction with all four types, so each lookup finds a LiveData.
 */
package com.misavan.pdf.reader.shell.all

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultAnnotationTools
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultEditTools
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultFillSignTools
import com.misavan.pdf.reader.shell.all.ToolItemsKt.getDefaultReadTools

class ToolsRepository(context: Context) {

    private val toolThemeLiveMap = mapOf(
        ToolsType.EDIT to MutableLiveData(getDefaultEditTools()),
        ToolsType.FILL_SIGN to MutableLiveData(getDefaultFillSignTools()),
        ToolsType.ANNOTATION to MutableLiveData(getDefaultAnnotationTools()),
        ToolsType.READ to MutableLiveData(getDefaultReadTools())
    )

    fun getToolItems(key: ToolsType): ToolItems {
        val toolItems = when (key) {
            ToolsType.EDIT -> {
                getDefaultEditTools()
            }

            ToolsType.FILL_SIGN -> {
                getDefaultFillSignTools()
            }

            ToolsType.ANNOTATION -> {
                getDefaultAnnotationTools()
            }

            ToolsType.READ -> {
                getDefaultReadTools()
            }
        }

        // Assigning value calls MutableLiveData.setValue, which must happen on the main thread.
        toolThemeLiveMap[key]?.value = toolItems
        return toolItems
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var toolsRepository: ToolsRepository? = null

        /**
         * Returns null until setInstance has been called with a repository, and again after
         * setInstance(null).
         */
        fun getInstance(): ToolsRepository? {
            return toolsRepository
        }

        fun setInstance(toolsRepository: ToolsRepository?) {
            this.toolsRepository = toolsRepository
        }
    }
}
