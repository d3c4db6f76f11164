/*
 * Loads the starred document models from a repository, sorts them by a saved preference and
 * publishes them, with extra marker rows, as the loaded state of a state flow. attach has to come
 * first: it stores the activity, gets the repository from the activity's application and starts
 * the first load. Until attach, loadData does nothing. The load runs loadDataInner on the IO
 * dispatcher in the activity's lifecycle scope. A lifecycle observer clears the stored activity
 * when that activity is destroyed.
 */
package com.pelveno.tool.home.viewModel

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.pdf.common.db.DataModel
import app.pdf.common.repositories.StarDataRepository
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.viewmodel.FilesPageUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeStarViewModel : ViewModel() {

    private val _uiState = MutableStateFlow<FilesPageUiState>(value = FilesPageUiState.Empty.INSTANCE)
    val uiState = _uiState

    private var filesData: List<DataModel> = listOf()

    private var activity: Activity? = null

    private var starModelRepository: StarDataRepository? = null

    suspend fun loadDataInner() {
        // A null repository, which is the case before attach, gives an empty list.
        filesData = starModelRepository?.getAllDocModel() ?: emptyList()
        // Sort order saved by the file list settings
        val type = activity?.getSharedPreferences("pref_app", Activity.MODE_PRIVATE)
            ?.getInt("FileSortConfig",1)?:1
        // Sort codes: 1 is name ascending, 2 is last read time via LastReadTimeComparator, 3 is
        // name descending, 4 and 5 are size ascending and descending, and 6 is page count
        // ascending. Without an activity or a saved value, 1 is used. Any other code keeps the
        // repository order. For example, sizes [30, 10, 20] under code 5 become [30, 20, 10].
        filesData =
            if (filesData.isNotEmpty()) filesData.run {
                when (type) {
                    1 -> sortedBy { it.name }
                    2 -> sortedWith(LastReadTimeComparator())
                    3 -> sortedByDescending { it.name }
                    4 -> sortedBy { it.size }
                    5 -> sortedByDescending { it.size }
                    6 -> sortedBy { it.pageNum }
                    else -> this
                }
            } else filesData
        val items = filesData.size
        val list = mutableListOf<DataModel>()
        list.addAll(filesData)

        // When the user has not purchased, a row with listItemType 4 goes in at index 0, ahead of
        // all documents.
        if (!GlobalPay.purchase.isPurchased()) {
            val disBannerAd = DataModel().apply {
                listItemType = 4
            }
            list.add(0, disBannerAd)
        }

        // A row with listItemType 2 is always appended last, so even an empty repository publishes
        // Loaded with one or two marker rows, never Empty.
        val dataModel = DataModel().apply {
            listItemType = 2
        }
        list.add(dataModel)
        _uiState.value = FilesPageUiState.Loaded(ArrayList(list))
    }

    fun attach(activity: FragmentActivity) {
        this.activity = activity
        // The reference is cleared only if the destroyed owner is still the stored activity, so a
        // later attach of another activity is not undone.
        activity.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.activity === source) this.activity = null
        })
        activity.application?.let { starModelRepository = StarDataRepository.getInstance(it) }
        loadData()
    }

    fun loadData() {
        // This does nothing while no activity is attached. The launch is tied to the activity
        // lifecycle and is cancelled with it.
        activity?.run {
            (this as LifecycleOwner).lifecycleScope.launch(Dispatchers.IO) {
                loadDataInner()
            }
        }
    }
}
