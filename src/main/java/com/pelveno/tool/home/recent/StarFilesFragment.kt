/*
 * Shows a list of files from HomeStarViewModel in a RecyclerView under a pull-to-refresh layout.
 * Data is requested through loadData on every resume and on each pull. The fragment collects the
 * view model's uiState for as long as its view exists. Each state clears the refresh spinner.
 * Loaded data with items goes to the adapter, while Empty, or Loaded with no items, swaps the list
 * for the empty layout.
 */
package com.pelveno.tool.home.recent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter
import com.pelveno.tool.home.viewModel.HomeStarViewModel
import com.pelveno.tool.viewmodel.FilesPageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.sign.protect.databinding.FragmentHomeStarBinding

class StarFilesFragment : Fragment() {

    val viewModel: HomeStarViewModel by viewModels()

    /**
     * Inflated lazily once per fragment instance, so onCreateView returns this same root view each
     * time it is called.
     */
    private val binding: FragmentHomeStarBinding by lazy {
        FragmentHomeStarBinding.inflate(layoutInflater)
    }

    private val fileListAdapter: StarFilesListAdapter by lazy {
        // First accessed in onViewCreated, when requireActivity can succeed.
        StarFilesListAdapter(requireActivity(), viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, in addition to the pull-to-refresh trigger set up below.
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.attach(requireActivity())
        binding.swipeRefreshLayout.setOnChildScrollUpCallback(CorruptedFileReselectListener(this))
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadData() }
        binding.swipeRefreshLayout.setColorSchemeResources(
            2131100506,
            2131099680
        )
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileListAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED, collection keeps running while the view is stopped and ends only when
            // the view is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect {
                    withContext(Dispatchers.Main) {
                        // Cleared for every state, Loading included, so a pull ends the spinner as
                        // soon as any state arrives.
                        binding.swipeRefreshLayout.isRefreshing = false
                        when (it) {
                            is FilesPageUiState.Loading -> {}
                            is FilesPageUiState.Empty -> {
                                showEmptyState(true)
                            }
                            is FilesPageUiState.Loaded -> {
                                // An empty Loaded list is handled like Empty, and the adapter
                                // keeps its previous items hidden behind the empty layout.
                                if (it.filesData.isEmpty()) {
                                    showEmptyState(true)
                                } else {
                                    showEmptyState(false)
                                    fileListAdapter.updateModelList(it.filesData)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Exactly one of the empty layout and the list is visible after each call.
     */
    private fun showEmptyState(isShow: Boolean) {
        binding.emptyLayout.isVisible = isShow
        binding.recyclerView.isVisible = !isShow
    }

}
