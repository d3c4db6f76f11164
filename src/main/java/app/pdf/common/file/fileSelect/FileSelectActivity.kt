/*
 * Shows a list of files to pick from, laid out by a page mode read from the launching intent.
 * onCreate reads the modes, initializes DataRepository, starts the view model's load on an IO
 * coroutine and sets the views for the mode. It then collects viewModel.uiState while STARTED to
 * feed the adapter. Search text goes through doSearch to the view model, whose SearchResult states
 * come back the same way. In multi-select mode, Next sends the selected paths back through
 * ReplyData.
 */
package app.pdf.common.file.fileSelect

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pdf.common.databinding.ActivityFileSelectBinding
import app.pdf.common.repositories.DataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FileSelectActivity : AppCompatActivity() {
    private val binding: ActivityFileSelectBinding by lazy { ActivityFileSelectBinding.inflate(layoutInflater) }
    private val viewModel: FileSelectViewModel by viewModels()
    private val adapter: FileSelectAdapter by lazy { FileSelectAdapter(this) }
    /**
     * Both modes are lateinit and set early in onCreate, so isSearchMode must not be read before
     * onCreate runs or it throws.
     */
    private lateinit var pageMode: String
    private lateinit var funcMode: String
    private val isSearchMode: Boolean
        get() = pageMode == MODE_SEARCH

    companion object {
        const val DEFAULT_MODE_INDEX = 0

        /**
         * MODE_KEY and MODE_TYPE are the intent extra keys, and the other strings are their
         * values.
         */
        const val MODE_KEY = "mode_key"
        const val MODE_TYPE = "mode_type"
        const val MODE_SINGLE_SELECT = "mode_single_select"
        const val MODE_MULTI_SELECT = "mode_multi_select"
        const val MODE_SEARCH = "mode_search"
        const val PDF_NONE = "pdf.none"
    }

    /**
     * The callback is enabled from creation, so Back always finishes this activity; it is
     * registered in onCreate with the activity as lifecycle owner.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        setContentView(binding.root)

        // A missing extra falls back to single select; an unrecognised value matches no branch of
        // the when below, so the views keep their layout defaults.
        pageMode = intent.getStringExtra(MODE_KEY) ?: MODE_SINGLE_SELECT
        funcMode = intent.getStringExtra(MODE_TYPE) ?: PDF_NONE
        // The adapter gets funcMode here, before any items reach it from the collector.
        adapter.setFuncMode(funcMode)

        application?.let { DataRepository.init(it) }
        // The view model is made here, on the main thread: viewModels() is not safe to touch first
        // from two threads, and the IO load and the collector below must share one instance.
        val model = viewModel
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs off the main thread; its outcome is seen only through uiState, which the
            // collector further down turns into list updates.
            model.bindAtc(isSearchMode)
        }

        // Single and multi select differ only in showing btnNext, while search hides the toolbar
        // and opens the search view already expanded.
        when (pageMode) {
            MODE_SINGLE_SELECT -> {
                binding.apply {
                    searchView.visibility = View.GONE
                    selectToolbar.visibility = View.VISIBLE
                }
            }

            MODE_SEARCH -> {
                binding.apply {
                    searchView.visibility = View.VISIBLE
                    searchView.isIconified = false
                    selectToolbar.visibility = View.GONE
                }
            }

            MODE_MULTI_SELECT -> {
                binding.apply {
                    searchView.visibility = View.GONE
                    selectToolbar.visibility = View.VISIBLE
                    btnNext.visibility = View.VISIBLE
                }
            }
        }

        binding.back.setOnClickListener {
            finish()
        }

        binding.apply {
            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Both submit and every text change start a search; returning false leaves
                // SearchView its default handling.
                override fun onQueryTextSubmit(query: String): Boolean {
                    doSearch(query)
                    return false
                }

                override fun onQueryTextChange(query: String): Boolean {
                    doSearch(query)
                    return false
                }
            })

            searchView.setOnQueryTextFocusChangeListener(FileSelectFocusListener())
            fileRecyclerView.layoutManager = LinearLayoutManager(this@FileSelectActivity)
            fileRecyclerView.adapter = adapter
            onBackPressedDispatcher.addCallback(this@FileSelectActivity, backPressedCallback)
            btnNext.setOnClickListener {
                // The paths go out under the key resultData with REQUEST_FILE and RESULT_OK.
                val paths = adapter.getSelectedFilePaths()
                ReplyData.packData(
                    requestCode = REQUEST_FILE,
                    resultCode = RESULT_OK,
                    mappingKey = "resultData" to paths,
                ).reply(this@FileSelectActivity)
            }
            lifecycleScope.launch {
                // Collection stops when the activity drops below STARTED and restarts on return,
                // so views are not touched while stopped.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect {
                        when (it) {
                            is FileSelectUiState.Initialized -> {
                                loading.visibility = View.GONE
                                adapter.updateItems(it.items)
                                if (this@FileSelectActivity.isSearchMode) {
                                    // Focus is requested after a 200 ms delay in its own
                                    // coroutine, so the collector is not held while it waits.
                                    lifecycleScope.launch(Dispatchers.Main) {
                                        delay(200)
                                        searchView.requestFocus()
                                    }
                                }
                            }

                            is FileSelectUiState.SearchResult -> {
                                if (isSearchMode) {
                                    // The empty view is toggled only in search mode, shown for a
                                    // null or empty list, while the adapter gets the items in
                                    // every mode.
                                    layoutEmpty.visibility = if (it.items.isNullOrEmpty()) View.VISIBLE else View.GONE
                                }
                                adapter.updateItems(it.items)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each query launches in lifecycleScope, so a pending search is cancelled when the activity is
     * destroyed.
     */
    private fun doSearch(searchKey: String) {
        lifecycleScope.launch {
            viewModel.doSearch(searchKey)
        }
    }
}
