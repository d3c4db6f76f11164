package com.pelveno.tool.home

import app.task2.UiTask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {
    /**
     * Read from the runtime class, so each subclass gets its own simple name; an anonymous
     * subclass gets an empty string.
     */
    private val TAG = this::class.java.simpleName

    init {
        // The lazy value is created here but never read
        lazy(UiTask(this, 0))
    }

    fun getTagName(): String {
        return TAG
    }

    /**
     * Final, so subclasses build their view only through createContentView; the container is not
     * used.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(inflater)
    }

    /**
     * savedInstanceState is not passed on to setupView.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView(view)
    }

    abstract fun createContentView(inflater: LayoutInflater): View

    abstract fun setupView(view: View)
}
