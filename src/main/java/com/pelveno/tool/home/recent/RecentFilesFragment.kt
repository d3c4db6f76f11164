/*
 * Shows the recent-files list from HomeMainViewModel and decides, on each resume, which pay page
 * or home prompt to show. onResume picks a path from the new-install flag, a stored code string
 * and a two-day timer; a pay path calls PmUtil.doPay, whose true result runs checkHomePopups, and
 * the other path asks for storage permission on the first resume. Every path bumps mResumeCount
 * and refreshes files. onViewCreated collects uiState, swaps the empty layout and the list, and
 * runs checkHomePopups on each non-empty load. mResumeCount ties these together: popups need it
 * above zero, and the permission request needs it at zero.
 */
package com.pelveno.tool.home.recent

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.pdf.common.hasStoragePermission
import app.pdf.common.permission.StoragePermissionHelper
import com.common.LocaleUtils
import com.pelveno.pay.GlobalPay
import com.pelveno.pay.guide.UpgradeGuideMgr
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.gpRate.RateHelper
import com.pelveno.tool.fileRadar.NotificationHelper
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter
import com.pelveno.tool.home.viewModel.HomeMainViewModel
import com.pelveno.tool.util.ShareUtil
import com.pelveno.tool.util.SharedPrefUtils
import com.pelveno.tool.viewmodel.FilesPageUiState
import com.pelveno.pay.PmUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.pelveno.tool.PdfApplication.Companion.appContext
import pdf.sign.protect.R
import pdf.sign.protect.databinding.FragmentHomeMainBinding

class RecentFilesFragment : Fragment() {

    private val viewModel: HomeMainViewModel by viewModels()
    /**
     * Lazy, so one binding is inflated per fragment instance and the same root comes back if
     * onCreateView runs again.
     */
    private val binding by lazy {
        FragmentHomeMainBinding.inflate(layoutInflater)
    }
    /**
     * Counts resumes and pull-to-refresh gestures. It stays 0 until the first onResume finishes,
     * so a Loaded state that arrives earlier shows no popup.
     */
    private var mResumeCount = 0

    /**
     * Uses requireActivity, so it must first be read while the fragment is attached.
     */
    private val rateHelper by lazy { RateHelper(requireActivity()) }

    /**
     * The switch defaults to true when unset, so the jump runs unless the flag was stored as
     * false; the empty callback ignores the outcome.
     */
    private fun requestNotification() {
        val openNotification =
            ShareUtil.get(true, "key_notification_switch_state") as Boolean
        if (!openNotification) {
            return
        }
        NotificationHelper.processJump(requireContext()) {
        }
    }

    /**
     * Shows at most one prompt per call, in priority order: upgrade guide, then rate dialog, then
     * notification. It is skipped when the activity carries an intent function, before the first
     * resume completes, or when there are no files.
     */
    private fun checkHomePopups() {
        if ((requireActivity() as? HomeRootActivity)?.hasIntentFunc == true) {
            Log.d("HomeMainFragment", "hasIntentFunc return")
            return
        }
        if (mResumeCount > 0 && viewModel.fileCount > 0) {
            if (UpgradeGuideMgr.shouldShowGuide(requireActivity())) {
                // Runs in the fragment's lifecycleScope, so the 380 ms delay and the guide are
                // cancelled if the fragment is destroyed first.
                lifecycleScope.launch {
                    delay(380)
                    UpgradeGuideMgr.showGuide(requireActivity()) {
                    }
                }

                return
            }
            if (hasStoragePermission(requireActivity())) {
                val context = requireContext()
                val currentTimeMillis = System.currentTimeMillis()
                val lastShowTimeMillis = ShareUtil.get(0L, "k_home_shown_pop") as Long
                val popupInterval = 10
                // Needs more than 10 s since the last home popup (10 × 1000 = 10000 ms); a popup 5
                // s ago gives 5000 and falls through to the notification check. A stored counter
                // above 5 also blocks the rate dialog.
                if ((currentTimeMillis - lastShowTimeMillis) > popupInterval * 1000 &&
                    context.getSharedPreferences("pref_app", 0).getInt("rate_version_count_4.9.6", 0) <= 5
                ) {
                    val lastTimestamp = context.getSharedPreferences("pref_app", 0).getLong("key_rate_last_time", 0)
                    // False only when the user has purchased, a rate time is recorded and the
                    // locale is German; with no recorded time (0) it is always true.
                    val isPayRateReady =
                        !GlobalPay.purchase.isPurchased() || lastTimestamp <= 0 || !LocaleUtils.isGerman()
                    // 距上次评分弹窗至少 2 小时
                    if (isPayRateReady && System.currentTimeMillis() - lastTimestamp >= 2 * 60 * 60 * 1000) {
                        rateHelper.showRateDialog(
                            requireActivity(),
                            null
                        )
                        return
                    }
                }
                // Reached only when the rate dialog was not shown, including when its time or
                // count checks failed.
                if (NotificationHelper.isReady()) {
                    requestNotification()
                }
            }
        }
    }

    /**
     * Does nothing when permission is already held; a grant triggers a file refresh, and a denial
     * leaves the list as it is.
     */
    fun requestStoragePermission() {
        Log.d("HomeMainFragment", "checkStoragePermission ---")
        if (!hasStoragePermission(requireActivity())) {
            StoragePermissionHelper.requestStoragePermissionWithDialog(
                requireActivity(),
            ) { result ->
                if (result) {
                    viewModel.refreshFiles()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // 是否为新安装
        val newInstall = ShareUtil.get(true, "key_new_install") as Boolean
        val currentTimeMillis = System.currentTimeMillis()
        val lastProactiveShowTime = ShareUtil.get(0L, "key_last_proactive_show_pay_page") as Long
        // Two days is 172,800,000 ms; a last show 49 hours ago gives 176,400,000 and makes this
        // true.
        val isNeedShowProactive = (currentTimeMillis - lastProactiveShowTime) > 2 * 24 * 60 * 60 * 1000L

        if (newInstall) {
            // Seeds every timestamp on the new-install path, so the two-day pay timer, the
            // upgrade-guide timer and the 10-second popup window all start now.
            ShareUtil.put(false, "key_new_install")
            ShareUtil.put(System.currentTimeMillis(), "key_time_install")
            ShareUtil.put("131", "key_last_version_code")
            ShareUtil.put(currentTimeMillis, "key_last_proactive_show_pay_page")
            SharedPrefUtils.saveLong(
                appContext,
                "k_upgrade_guide_last_time",
                System.currentTimeMillis()
            )
            ShareUtil.put(System.currentTimeMillis(), "k_home_shown_pop")

            PmUtil.doPay(
                requireActivity(),
                "new_user"
            ) {
                if (it) {
                    checkHomePopups()
                }
            }

        } else {
            // A null, blank or different stored string enters this branch, but only a
            // HomeRootActivity without an intent function acts on it; otherwise control falls
            // through to the two-day check.
            val lastSaveVersion =
                ShareUtil.get("", "key_last_version_code") as String?
            if (lastSaveVersion.isNullOrBlank() || lastSaveVersion != "131") {
                val activity = requireActivity() as? HomeRootActivity
                if (activity != null && !activity.hasIntentFunc) {
                    ShareUtil.put("131", "key_last_version_code")
                    ShareUtil.put(System.currentTimeMillis(), "k_home_shown_pop")
                    ShareUtil.put(currentTimeMillis, "key_last_proactive_show_pay_page")
                    SharedPrefUtils.saveLong(
                        appContext,
                        "k_upgrade_guide_last_time",
                        System.currentTimeMillis()
                    )
                    ShareUtil.put(System.currentTimeMillis(), "k_home_shown_pop")
                    PmUtil.doPay(
                        requireActivity(),
                        "new_version"
                    ) {
                        if (it) {
                            checkHomePopups()
                        }
                    }
                    // This path does its own count and refresh and returns, skipping the shared
                    // tail at the end of onResume.
                    ++mResumeCount
                    viewModel.refreshFiles()
                    return
                }
            }
            // The proactive pay page and the first-resume permission request never happen on the
            // same resume.
            if (isNeedShowProactive) {
                ShareUtil.put(currentTimeMillis, "key_last_proactive_show_pay_page")
                SharedPrefUtils.saveLong(
                    appContext,
                    "k_upgrade_guide_last_time",
                    System.currentTimeMillis()
                )
                ShareUtil.put(System.currentTimeMillis(), "k_home_shown_pop")
                PmUtil.doPay(
                    requireActivity(),
                    "new_user"
                ) {
                    if (it) {
                        checkHomePopups()
                    }
                }
            } else {
                if (mResumeCount == 0) {
                    requestStoragePermission()
                }
            }
        }
        // Incremented after the doPay call, so a true result delivered later sees a count above
        // zero in checkHomePopups.
        ++mResumeCount
        viewModel.refreshFiles()
    }

    /**
     * Shows exactly one of the empty layout and the list.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private val fileListAdapter by lazy {
        RecentFilesListAdapter(requireActivity(), viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.attachActivity(requireActivity())
        // Pull-to-refresh can start only when the list is at its top, where it can no longer
        // scroll up.
        binding.swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            binding.recyclerView.canScrollVertically(-1)
        }
        // Without permission, no refresh is started and so no state would clear the spinner, so it
        // is cleared here; the count rises either way.
        binding.swipeRefreshLayout.setOnRefreshListener {
            if (hasStoragePermission(requireActivity())) {
                viewModel.refreshFiles()
            } else {
                binding.swipeRefreshLayout.isRefreshing = false
            }
            mResumeCount++
        }
        binding.swipeRefreshLayout.setColorSchemeResources(
            R.color.color_app_blue,
            R.color.color_red_main_color
        )
        binding.recyclerView.apply {
            // No item animator, so list updates show no change animations.
            itemAnimator = null

            layoutManager = LinearLayoutManager(requireContext())
            adapter = fileListAdapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the view lifecycle is at least CREATED, so states are still
            // applied while the fragment is stopped.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.collect { uiState ->
                    withContext(Dispatchers.Main) {
                        // Each emission, including Loading, stops the refresh spinner.
                        binding.swipeRefreshLayout.isRefreshing = false
                        when (uiState) {
                            is FilesPageUiState.Loading -> {
                            }

                            is FilesPageUiState.Empty -> {
                                updateEmptyState(true)
                            }

                            is FilesPageUiState.Loaded -> {
                                if (uiState.filesData.isEmpty()) {
                                    updateEmptyState(true)
                                } else {
                                    updateEmptyState(false)
                                    fileListAdapter.updateList(uiState.filesData)
                                    // Runs on every non-empty load; only the time and count checks
                                    // inside checkHomePopups limit how often prompts appear.
                                    checkHomePopups()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
