/*
 * Runs the app's home screen: a bottom navigation that swaps three tab fragments by hiding and
 * showing them, a side drawer, and a create button that starts the ML Kit document scanner. The
 * scanner's PDF is copied into a scan folder and then opened, either through the rewarded ad
 * manager or directly in the reader. Incoming intents from shortcuts, other apps and AI actions
 * are routed on a fresh create and on each new intent, and hasIntentFunc marks that such an action
 * is under way. The selected tab id is saved under "nav_item_id" and decides what Back does.
 */
package com.pelveno.tool

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogShowListener
import app.insets.WindowInsetsListener
import app.listener.HomeRootAltCallback
import app.listener.HomeRootInvoker
import app.pdf.common.file.createDataModel
import app.pdf.common.path.PathStorage
import app.pdf.common.permission.StoragePermissionHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.pelrevex.admob.AdProvider
import com.pelrevex.admob.RewardInterstitialAdMgr
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.home.files.TabFilesFragment
import com.pelveno.tool.home.recent.TabRecentFragment
import com.pelveno.tool.home.tools.TabToolsFragment
import com.pelveno.tool.util.ActivityManager
import com.pelveno.tool.util.DeviceUtil
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.FilePathParser
import com.pelveno.tool.util.FileUtil
import com.pelveno.tool.util.ShareUtil
import com.pelveno.tool.util.ShortcutUtil
import com.pelveno.tool.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.pelveno.tool.util.AppActions
import pdf.pro.firebase.FirebaseEvent
import pdf.pro.firebase.RemoteConfigUtils
import pdf.sign.protect.databinding.ActivityHomeRootBinding

class HomeRootActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0

        @JvmField
        val defaultValue: Int = 0

        /** Lets Back show the exit dialog, once its ad has loaded. */
        @JvmStatic
        fun markPopAdLoaded(activity: HomeRootActivity): Unit {
            activity.mPopAdLoaded = true
        }

        /** Runs the action deferred behind the storage check: the document scanner. */
        @JvmStatic
        fun handleDeferredAction(activity: HomeRootActivity): Unit {
            activity.onScanClicked()
        }

        /**
         * Forwards to logHomeItemClick, so it logs the same event as logEvent below.
         */
        @JvmStatic
        fun reportEvent(name: String?) = logHomeItemClick(name)

        @JvmStatic
        fun logEvent(name: String?) = logHomeItemClick(name)

        /**
         * Logs click_event_home with view_item set to "home_" plus the name; a null name gives
         * "home_null" through the string template.
         */
        @JvmStatic
        fun logHomeItemClick(name: String?) {
            val builder = FirebaseEvent.EventBuilder()
            builder.put("view_item", "home_$name")
            FirebaseEvent.logEvent("click_event_home", builder)
        }
    }
    /**
     * Inflated on first access; onCreate passes its root to setContentView, so every view reached
     * below belongs to this one instance.
     */
    val binding: ActivityHomeRootBinding by lazy {
        ActivityHomeRootBinding.inflate(layoutInflater)
    }
    /**
     * Read once when the activity is constructed; selectTab commits all its tab transactions
     * through it.
     */
    private val fragmentManager: FragmentManager = supportFragmentManager
    /**
     * Id of the bottom navigation item in view. It starts at the recent tab, is overwritten from
     * saved state in onCreate and onRestoreInstanceState, and decides what Back does.
     */
    private var currSelectedTab: Int = R.id.viewTab
    /**
     * Tab fragment shown last; selectTab hides it when it shows a different fragment.
     */
    private var activeFragment: Fragment? = null

    /**
     * Registered in onCreate; while it is null, launchScanner's safe call launches nothing.
     */
    private var scannerLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Kept as a builder and built again on each scan; it allows gallery import, asks for a PDF
     * result and uses the full scanner mode.
     */
    private val options = GmsDocumentScannerOptions.Builder().apply {
        setGalleryImportAllowed(true)
        setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
        setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
    }
    /**
     * Exit dialog with an ad, created in onCreate only for users who have not purchased.
     */
    private var mExitAdPop: BottomSheetDialog? = null
    /**
     * Set by getTabFragment each time the recent tab's fragment is looked up.
     */
    private var homeFragment: TabRecentFragment? = null
    /**
     * Null for purchasers; when set, a finished scan is handed to it instead of opening the reader
     * directly.
     */
    private var rewardAdMgr: RewardInterstitialAdMgr? = null
    /**
     * True while an action started from an intent, a shortcut or the scanner is under way.
     * onResume clears it from the second resume on, and a failed scanner start also clears it.
     */
    var hasIntentFunc = false
        private set
    /**
     * Counts onResume calls, so onResume can skip clearing hasIntentFunc on the first one.
     */
    private var resumeCount = 0
    /**
     * Set by the exit dialog's load callback or by markPopAdLoaded; until then Back on the recent
     * tab finishes the activity.
     */
    private var mPopAdLoaded = false
    /**
     * True while the create button's hide animation runs, so animateCreateButton can tell a button
     * that is still VISIBLE but fading out from one that is fully shown.
     */
    private var createHiding = false

    /** Closes the drawer after a drawer item has been used. */
    fun updateSideMenu() = delayCloseDrawer()

    /**
     * Same 200 ms delayed close as updateSideMenu.
     */
    fun closeSidebar() = delayCloseDrawer()

    /** Opens the drawer. */
    fun showSideMenu() = refreshDrawerState()


    /**
     * Enabled from the start and added in onCreate, so it takes every Back press. It closes an
     * open drawer first, then returns from any other tab to the recent tab, and only on the recent
     * tab leaves, through the exit dialog once its ad has loaded or by finishing.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                binding.drawerLayout.closeDrawers()
            } else if (currSelectedTab != R.id.viewTab) {
                // Setting the selected item fires the item-selected listener set in onCreate,
                // which switches the tab.
                binding.navView.setSelectedItemId(R.id.viewTab)
            } else {
                if (mPopAdLoaded) {
                    mExitAdPop?.show()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * Hands the scanner's IntentSender to the launcher registered in onCreate, whose callback
     * copies the PDF, and then marks that an external screen was opened.
     */
    private fun launchScanner(intentSender: IntentSender) {
        scannerLauncher?.launch(IntentSenderRequest.Builder(intentSender).build())
        AppActions.markExternalLaunch()
    }

    /**
     * Checks Play services first and logs google_service as 0 or 1 with each click. Without Play
     * services it shows a toast and stops; otherwise it asks the ML Kit client for a start intent
     * asynchronously.
     */
    private fun onScanClicked() {
        val result = DeviceUtil.isPlayServicesAvailable()

        if (!result) {
            FirebaseEvent.logEvent("event_click", FirebaseEvent.EventBuilder().apply {
                put("button_name", "launcher_scan")
                put("google_service", "0")
            })
            ToastUtils.showToast(
                this.baseContext,
                getString(R.string.home_root_google_play_services_not_found),
                Toast.LENGTH_SHORT
            )
            return
        }

        FirebaseEvent.logEvent("event_click", FirebaseEvent.EventBuilder().apply {
            put("button_name", "launcher_scan")
            put("google_service", "1")
        })

        // Set before the asynchronous request so the flag already holds while the intent is
        // fetched; the failure listener resets it.
        hasIntentFunc = true
        // This local hides the builder field, so a fresh options object is built on each click.
        val options = options.build()
        GmsDocumentScanning.getClient(options)
            .getStartScanIntent(this)
            .addOnSuccessListener { sender ->
                launchScanner(sender)
            }
            .addOnFailureListener { e ->
                hasIntentFunc = false
                Log.e("HomeRoot", "Scanner start intent failed", e)
                // A toast appears only when the exception carries a message.
                e.localizedMessage?.let { ToastUtils.showToast(this.baseContext, it, Toast.LENGTH_SHORT) }
            }
    }


    /**
     * Checks the current intent against each entry point in a fixed order and handles only the
     * first match, returning at once; each branch that acts, apart from an unknown AI key, sets
     * hasIntentFunc. It reads the activity's intent, which onNewIntent replaces before calling it.
     */
    fun handleIntentActions() {
        val intent: Intent = intent ?: return
        if (intent.hasExtra("file_radar_action_search")) {
            hasIntentFunc = true
            AppActions.openSearch(this@HomeRootActivity)
            // Both extras are removed so that running this method again on the same intent skips
            // the search branch.
            intent.removeExtra("file_radar_action_recent")
            intent.removeExtra("file_radar_action_search")
            return
        }

        if (AppActions.isPagePicsShortcut(intent)) {
            hasIntentFunc = true
            // Kind 0 picks a PDF for "pages to pictures".
            AppActions.runWithStoragePermission(this@HomeRootActivity) { HomeRootAltCallback(this@HomeRootActivity, 0).invoke() }
            return
        }
        if (AppActions.isImg2PdfShortcut(intent)) {
            hasIntentFunc = true
            HomeRootAction.startImage2Pdf(this, null, false, false)
            FirebaseEvent.logSimpleEvent("img2pdf_from_desktop_shortcut")
            return
        }

        // Shortcut flags default to false, so intents without them fall through to the next check.
        if (intent.getBooleanExtra("from_scanner_shortcut", false)) {
            hasIntentFunc = true
            onScanClicked()
            return
        }

        if (intent.getBooleanExtra("from_img2pdf_shortcut", false)) {
            hasIntentFunc = true
            HomeRootAction.startImage2Pdf(this, intent, false, false)
            FirebaseEvent.logSimpleEvent("img2pdf_from_add_shortcut")
            return
        }

        // Only two keys are handled; any other key, or a missing one, does nothing and leaves
        // hasIntentFunc unchanged.
        if (intent.getBooleanExtra("START_AI_FUNC", false)) {
            val key = intent.getStringExtra("key_ai_func")
            when (key) {
                "pdf.editor.ai.translate" -> {
                    hasIntentFunc = true
                    // A missing text extra becomes an empty string.
                    val text = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
                    HomeRootAction.startAiChat(this, "translate", text, "")
                }

                "pdf.editor.ai.explain" -> {
                    hasIntentFunc = true
                    val text = intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
                    // With NEW_TASK and CLEAR_TOP, a chat activity already in the task is brought
                    // forward and the activities above it are closed.
                    val chatIntent = Intent().setClassName(this, HomeRootAction.AI_CHAT)
                    chatIntent.putExtra("extra_mode", "explain")
                    chatIntent.putExtra("extra_content", text)
                    chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(chatIntent)
                }
            }
        }
    }

    /**
     * With Play services it adds the scanner shortcut. Without them it disables the scanner
     * component, but only while its state is default or enabled, so the event is logged once per
     * change, and then it removes the shortcut. It runs on create and on every resume, and ends by
     * showing the create button only when Play services exist and the tools tab is not selected.
     */
    fun updateScannerShortcut() {
        if (DeviceUtil.isPlayServicesAvailable()) {
            ShortcutUtil.addScannerShortcut(this@HomeRootActivity)
        } else {
            try {
                // The component is looked up by this class name within the app's own package.
                val componentName = ComponentName(packageName, "pdf.sign.scanner")
                val pm = packageManager
                val currentState = pm.getComponentEnabledSetting(componentName)
                if (currentState == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                    currentState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                ) {
                    // DONT_KILL_APP keeps the app's process running while the component state
                    // changes.
                    pm.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    )
                    FirebaseEvent.logEvent(
                        "scanner_shortcut_auto_disabled_home",
                        FirebaseEvent.EventBuilder().apply {
                            put("reason", "gms_not_available")
                        })
                    Log.d("HomeRoot", "Disabled scanner shortcut due to GMS unavailability")
                }
                ShortcutUtil.removeScannerShortcut(this@HomeRootActivity)
            } catch (e: Exception) {
                // Errors such as an unknown component name are only logged, and the button update
                // below still runs.
                Log.e("HomeRoot", "Error handling scanner shortcut", e)
            }
        }
        animateCreateButton(DeviceUtil.isPlayServicesAvailable() && currSelectedTab != R.id.viewTools)
    }

    fun delayCloseDrawer() {
        // Runs on the main thread in lifecycleScope, so the wait is cancelled if the activity is
        // destroyed before the 200 ms pass.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            binding.drawerLayout.closeDrawers()
        }
    }

    /**
     * Looks up a fragment by the tab id as a string tag, the same tag selectTab adds it with, so a
     * fragment that the FragmentManager restored after recreation is reused. A new fragment is
     * created only when none is found; other ids just return the lookup result.
     */
    fun getTabFragment(@IdRes tabId: Int): Fragment? {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tabId.toString())

        when (tabId) {
            R.id.viewTab -> {
                if (fragment == null) {
                    fragment = TabRecentFragment()
                }
                // The cast holds because selectTab adds the recent tab's tag only with a
                // TabRecentFragment.
                homeFragment = fragment as TabRecentFragment
            }

            R.id.viewTools -> {
                if (fragment == null) {
                    fragment = TabToolsFragment()
                }
            }

            R.id.viewFiles -> {
                if (fragment == null) {
                    fragment = TabFilesFragment()
                }
            }
        }
        return fragment
    }


    /**
     * Needs both key_func and key_file_uri; without either it returns before touching the intent.
     * Otherwise it resolves the uri to a file model and opens it after an optional delay.
     */
    fun handleThirdPartyIntent(intent: Intent?) {

        val func = intent?.getStringExtra("key_func")
        val fileUri = intent?.getParcelableExtra<Uri>("key_file_uri")
        Log.d("HomeRoot", "handlerIntentThird func: $func, uri:$fileUri")
        if (func == null) {
            return
        }
        if (fileUri == null) {
            return
        }
        var delayTime = 0L
        // If finishReaderActivity returns true, the open waits 200 ms.
        if (ActivityManager.finishReaderActivity()) {
            Log.d("HomeRoot", "handlerIntentThird isActivityRunning")
            delayTime = 200L
        }
        try {
            hasIntentFunc = true
            // A stream that can't be read or copied ends in the catch below, with the error message.
            val fileModel = FilePathParser.resolveStreamFile(fileUri, this) ?: throw java.io.FileNotFoundException(fileUri.toString())
            // Exceptions thrown inside this coroutine are outside the surrounding try, which only
            // covers resolving the file.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(delayTime)

                // Files on external storage go through the storage permission request first, then
                // SharedFileOpenAction opens them with func; other files open directly by path.
                if (fileModel.isExternalStorageFile) {
                    StoragePermissionHelper.requestStoragePermission(
                        this@HomeRootActivity,
                        { SharedFileOpenAction(this@HomeRootActivity, fileModel, func).invoke() }
                    )
                } else {
                    Uri.parse(fileModel.uri)
                    AppActions.openPdf(this@HomeRootActivity, fileModel.filePath, func)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            Toast.makeText(
                this@HomeRootActivity,
                R.string.error_opening_pdf,
                Toast.LENGTH_SHORT
            ).show()
        }

        // Clearing the action and type leaves the extras in place. It runs after both a successful
        // and a failed open, but not after the early returns.
        intent?.setAction(null)
        intent?.setType(null)
    }

    /**
     * Returns true for the three fragment tabs and false otherwise. The AI item only opens the
     * chat, so currSelectedTab and the shown fragment stay as they were.
     */
    fun selectTab(@IdRes tabId: Int): Boolean {
        val fm = fragmentManager

        when (tabId) {
            R.id.viewTools -> {
                // Opening tools hides the badge set up in onCreate and always hides the create
                // button.
                binding.navView.getOrCreateBadge(R.id.viewTools).setVisible(false)
                animateCreateButton(false)
                currSelectedTab = R.id.viewTools
                val toolsFragment = getTabFragment(R.id.viewTools)
                if (toolsFragment != null) {
                    val ft = fm.beginTransaction()
                    // A fragment that is already added, for example one restored after recreation,
                    // is only shown; adding it twice would throw.
                    if (!toolsFragment.isAdded) {
                        ft.add(R.id.frameHomeLayout, toolsFragment, currSelectedTab.toString())
                    }
                    // The previous tab is hidden only if it is a different fragment, so selecting
                    // the same tab again keeps it visible.
                    if (activeFragment != null && !activeFragment!!.equals(toolsFragment)) {
                        ft.hide(activeFragment!!)
                    }
                    ft.show(toolsFragment)
                    // commit only schedules the transaction, but activeFragment is updated at
                    // once, so the next selectTab hides the right fragment.
                    ft.commit()
                    activeFragment = toolsFragment
                }
            }


            R.id.viewFiles -> {
                currSelectedTab = R.id.viewFiles
                // The files and recent tabs show the create button when Play services exist.
                animateCreateButton(DeviceUtil.isPlayServicesAvailable())
                val filesFragment = getTabFragment(currSelectedTab)
                if (filesFragment != null) {
                    val ft = fm.beginTransaction()
                    if (!filesFragment.isAdded) {
                        ft.add(R.id.frameHomeLayout, filesFragment, currSelectedTab.toString())
                    }
                    if (activeFragment != null && !activeFragment!!.equals(filesFragment)) {
                        ft.hide(activeFragment!!)
                    }
                    ft.show(filesFragment)
                    ft.commit()
                    activeFragment = filesFragment
                }
            }

            R.id.viewAi -> {
                HomeRootAction.startAiChat(this, null, null, null)
                return false
            }

            R.id.viewTab -> {
                currSelectedTab = R.id.viewTab
                animateCreateButton(DeviceUtil.isPlayServicesAvailable())
                val tabFragment = getTabFragment(currSelectedTab)
                if (tabFragment != null) {
                    val ft = fm.beginTransaction()
                    if (!tabFragment.isAdded) {
                        ft.add(R.id.frameHomeLayout, tabFragment, currSelectedTab.toString())
                    }
                    if (activeFragment != null && !activeFragment!!.equals(tabFragment)) {
                        ft.hide(activeFragment!!)
                    }
                    ft.show(tabFragment)
                    ft.commit()
                    activeFragment = tabFragment
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * Opens the drawer and hides the upgrade button for purchasers; this method never shows the
     * button, since onCreate sets its first state.
     */
    fun refreshDrawerState() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
        if (GlobalPay.purchase.isPurchased()) {
            binding.sideSaleBtn.setVisibility(View.GONE)
        }
    }

    fun animateCreateButton(shouldShow: Boolean) {
        val create = binding.homeCreate
        // Nothing to do when the button is already in the requested state
        val visibility = create.visibility
        // For example, a show request while the button is VISIBLE but createHiding is true does
        // not return here, so the fade-out is cancelled and the button grows back in.
        if ((shouldShow && visibility == View.VISIBLE && !createHiding) || (!shouldShow && visibility == View.GONE)) return

        if (shouldShow) {
            // A cancelled animation does not run its end action, so a running hide no longer sets
            // the button to GONE.
            create.animate().cancel()
            createHiding = false
            create.setVisibility(View.VISIBLE)
            // The button starts at half size and transparent, then grows to full size and opacity
            // over 250 ms.
            create.setScaleX(0.5f)
            create.setScaleY(0.5f)
            create.setAlpha(0f)
            create.animate()
                .scaleX(1f)
                .scaleY(1f)
                .alpha(1f)
                .setDuration(250)
                .setInterpolator(DecelerateInterpolator())
                .start()
        } else {
            // The flag stays true until the 200 ms shrink ends, and the end action below then sets
            // the button to GONE.
            createHiding = true
            create.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(200)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    createHiding = false
                    create.setVisibility(View.GONE)
                }
                .start()
        }
    }

    /**
     * Reads ai_switch from remote config on each create and resume; any exception leaves the menu
     * item as it was.
     */
    fun updateAiMenuVisibility() {
        try {
            val showAi = RemoteConfigUtils.getInstance().getBoolean("ai_switch")
            val menu = binding.navView.getMenu()
            val aiItem = menu.findItem(R.id.viewAi)
            aiItem?.setVisible(showAi)
        } catch (_: Exception) {
        }
    }

    /**
     * The order matters: the result launcher is registered and the first tab is selected before
     * the navigation listener is set, and intents are handled only on a fresh start.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()
        setContentView(binding.getRoot())
        val navView = findViewById<View?>(R.id.nav_view)

        // The !! throws if the layout has no view with the id nav_view.
        ViewCompat.setOnApplyWindowInsetsListener(navView!!, WindowInsetsListener(14))


        // Registered here because result launchers must be registered before the activity is
        // started.
        scannerLauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            val resultCode = result.resultCode
            val data = result.data
            // A cancelled scan, or a result without this extra or without a PDF uri path, ends
            // here with nothing done.
            val scanned = data?.getParcelableExtra<GmsDocumentScanningResult>("extra_scanning_result")
            if (resultCode == RESULT_OK && scanned != null) {
                scanned.pdf?.uri?.path?.let { inputPath ->
                    val inputFile = File(inputPath)
                    // Example: an input file abc.pdf ends up at documentFilePath + "/PDF
                    // Sign/scan/scan_abc.pdf".
                    val dirFile = File(
                        PathStorage.getInstance().documentFilePath + "/PDF Sign/scan"
                    )
                    // If the folder neither exists nor can be created, the scan result is dropped
                    // without a message.
                    if (dirFile.exists() || dirFile.mkdirs()) {
                        val destFile = File(dirFile.path + "/scan_" + inputFile.name)
                        FileUtil.copyFile(inputFile, destFile)
                        // The temporary file is deleted only after the copy.
                        FileUtil.deletePath(inputFile.path)
                        val model = PdfApplication.appContext.createDataModel(destFile, false)
                        // A local copy lets the null check smart-cast the mutable field.
                        val adMgr = rewardAdMgr
                        if (adMgr != null) {
                            adMgr.showAd(HomeRootAction(this, 3, model))
                        } else {
                            val context = baseContext
                            val readerIntent = Intent()
                            readerIntent.setClassName(context, "com.misavan.pdf.reader.NewPDFReader")
                            readerIntent.putExtra("key_file_uri", model.uri)
                            readerIntent.putExtra("key_file_path", model.path)
                            readerIntent.putExtra("key_func", "")
                            // baseContext is not normally an Activity, so FLAG_ACTIVITY_NEW_TASK
                            // is added, which starting an activity from a non-Activity context
                            // requires.
                            if (context !is Activity) {
                                readerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(readerIntent)
                        }
                    }
                }
            }
        }

        binding.homeCreate.setOnClickListener { onScanClicked() }

        // With the activity as owner, the callback is removed when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // The dialog's first callback sets mPopAdLoaded, which lets Back show the dialog instead
        // of finishing.
        if (mExitAdPop == null && !GlobalPay.purchase.isPurchased()) {
            mExitAdPop = AdProvider.getFileMoreInfoDialog(
                this,
                {
                    mPopAdLoaded = true
                },
                { HomeRootInvoker(this, 1).invoke() }
            ).apply {
                setOnShowListener(DialogShowListener(context, 1))
            }
        }

        if (!GlobalPay.purchase.isPurchased()) {
            rewardAdMgr = RewardInterstitialAdMgr(this)
        }
        // A restored tab id takes priority; otherwise the recent tab is used.
        currSelectedTab =
            savedInstanceState?.getInt("nav_item_id", R.id.viewTab) ?: R.id.viewTab
        // This first selection runs before the listener is set, so it does not go through
        // HomeRootNavListener.
        selectTab(currSelectedTab)
        binding.navView.setOnItemSelectedListener(HomeRootNavListener(this))

        // The badge is nudged 4 dp, converted to pixels, towards the start side: a negative offset
        // for left-to-right layouts and a positive one for right-to-left.
        binding.navView.getOrCreateBadge(R.id.viewTools).apply {
            setVisible(true)
            val offset = AppActions.dp2px(this@HomeRootActivity, 4f)
            setHorizontalOffset(if (DisplayUtil.isRtl()) offset else -offset)
        }

        // Skipped on recreation so the same intent is not handled twice; the third-party file open
        // runs before the shortcut and action checks.
        if (savedInstanceState == null) {
            handleThirdPartyIntent(intent)
            handleIntentActions()
        }

        binding.apply {
            sideSaleBtn.setVisibility(if (GlobalPay.purchase.isPurchased()) View.GONE else View.VISIBLE)
            // The trial text appears only when both remote flags are true.
            if (RemoteConfigUtils.getInstance()
                    .getBoolean("use_trial_year_sku") && RemoteConfigUtils.getInstance()
                    .getBoolean("year_to_month_price")
            ) {
                tvUpgrade.setText(R.string.try_free_for_7_days)
            }
            val sideClick = HomeRootPremiumListener(this@HomeRootActivity, 2)
            sideSaleBtn.setOnClickListener(sideClick)
            apps.setOnClickListener(
                HomeRootInfoListener(this@HomeRootActivity, 2)
            )
            shareThis.setOnClickListener(
                HomeRootInfoListener(this@HomeRootActivity, 0)
            )
            rate.setOnClickListener(HomeRootActionListener(this@HomeRootActivity, 0))
            update.setOnClickListener(
                HomeRootInfoListener(this@HomeRootActivity, 3)
            )
            feedback.setOnClickListener(
                HomeRootMenuClickListener(this@HomeRootActivity, 0)
            )
            about.setOnClickListener(
                HomeRootPremiumListener(this@HomeRootActivity, 0)
            )

            manageShortcuts.setVisibility(
                if (DeviceUtil.isPlayServicesAvailable()) View.VISIBLE else View.GONE
            )
            manageShortcuts.setOnClickListener(
                HomeRootShortcutListener(this@HomeRootActivity, 0)
            )

            // Defaults to true when no state was stored.
            val notificationPref = ShareUtil.getValue(true, "key_notification_switch_state") as Boolean
            notificationSwitch.setChecked(notificationPref)

            notificationSwitch.setOnCheckedChangeListener(
                NotificationSwitchListener()
            )
            versionTextView.setText("Version 4.9.6")

            versionTextView.setOnClickListener(HomeRootInfoListener(this@HomeRootActivity, 1))

        }

        val appNameTv = binding.homeDrawerHeader.appNameTv
        val text = appNameTv.getText()
        val ssb = SpannableString(text)
        // Colours the first three characters red; the header text must have at least three
        // characters, or setSpan throws.
        ssb.setSpan(ForegroundColorSpan(Color.RED), 0, 3, 33)
        appNameTv.setText(ssb)


        // Runs after the tab is selected, so its call to animateCreateButton sees the final
        // currSelectedTab.
        updateScannerShortcut()
        updateAiMenuVisibility()
    }

    @SuppressLint("MissingSuperCall")
    public override fun onNewIntent(intent: Intent) {
        super<AppCompatActivity>.onNewIntent(intent)
        // setIntent comes first because handleIntentActions reads the activity's intent rather
        // than a parameter.
        setIntent(intent)
        Log.d("HomeRoot", "onNewIntent")
        handleThirdPartyIntent(intent)
        handleIntentActions()
    }

    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super<AppCompatActivity>.onRestoreInstanceState(savedInstanceState)
        // Only stores the id; onCreate has already selected the same tab from the same bundle.
        currSelectedTab = savedInstanceState.getInt("nav_item_id", R.id.viewTab)
    }

    public override fun onResume() {
        super<AppCompatActivity>.onResume()
        // Light status and navigation bar appearance is set again on each resume.
        WindowInsetsControllerCompat(this.window, this.window.decorView).apply {
            setAppearanceLightStatusBars(true)
            setAppearanceLightNavigationBars(true)
        }
        // A pending intent action only counts until the next resume after the first one
        if (resumeCount >= 1 && hasIntentFunc) {
            // Example: after a shortcut launch, the first resume sees a count of 0 and keeps the
            // flag, and the next resume sees 1 and clears it.
            hasIntentFunc = false
        }
        resumeCount++
        updateScannerShortcut()
        updateAiMenuVisibility()
        // Checked on every resume, so a purchase made on another screen hides the upgrade banner
        // when the user returns.
        val isPremium = GlobalPay.purchase.isPurchased()
        if (isPremium) {
            binding.layoutUpgrade.setVisibility(View.GONE)
        } else {
            binding.layoutUpgrade.setVisibility(View.VISIBLE)
            val binding = binding
            binding.layoutUpgrade.setOnClickListener(
                HomeRootMenuClickListener(this, 1)
            )
            binding.btnUpgrade.setOnClickListener(
                HomeRootPremiumListener(this@HomeRootActivity, 1)
            )
            binding.btnUpgradeBannerClose.setOnClickListener(
                HomeRootShortcutListener(this@HomeRootActivity, 1)
            )
        }
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back under the same key in onCreate and onRestoreInstanceState.
        outState.putInt("nav_item_id", currSelectedTab)
    }
}
