/*
 * Lists two launcher shortcuts with a switch each and adds or removes the matching dynamic
 * shortcut when a switch is turned. onCreate reads which ids are already dynamic shortcuts to set
 * each ShortcutItem's isChecked, and the adapter binds the icon, title and switch.
 * onShortcutChanged acts on item.isChecked, so that field must hold the new state before it is
 * called. The scanner shortcut goes through ShortcutUtil; any other id is pushed here with an
 * intent to SplashActivity.
 */
package com.pelveno.tool.shortcut

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.pdf.callbacks.ShortcutCheckedListener
import com.pelveno.tool.splash.SplashActivity
import com.pelveno.tool.util.ShortcutUtil
import pdf.sign.protect.R
import pdf.sign.protect.databinding.ActivityShortcutManagerBinding

/**
 * The drawer's "Manage shortcuts": each of the program's launcher shortcuts with a switch; on adds it
 * (a dynamic shortcut through [ShortcutManagerCompat]), off removes it.
 */
class ShortcutManagerActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** The images-to-PDF shortcut's id, the one the image-to-PDF page adds. */
        const val IMG2PDF_ID = "image_2_pdf_shortcut"

        /** A switch was turned: adds or removes that item's shortcut. */
        @JvmStatic
        fun onShortcutChanged(activity: ShortcutManagerActivity, item: ShortcutItem, position: Int) {
            // Only the scanner id is routed to ShortcutUtil. Every other item, here just
            // IMG2PDF_ID, is built below from its own id, title and icon.
            if (item.id == ShortcutUtil.SCANNER_ID) {
                if (item.isChecked) ShortcutUtil.addScannerShortcut(activity) else ShortcutUtil.removeScannerShortcut(activity)
            } else if (item.isChecked) {
                // Opens home through the start screen, as the image-to-PDF page's shortcut does.
                val entry = Intent(activity, SplashActivity::class.java).setAction(Intent.ACTION_VIEW)
                    .putExtra("from_img2pdf_shortcut", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // pushDynamicShortcut adds the shortcut or replaces the one with the same id. The
                // intent carries an explicit ACTION_VIEW because the platform rejects shortcut
                // intents that have no action.
                ShortcutManagerCompat.pushDynamicShortcut(activity, ShortcutInfoCompat.Builder(activity, item.id)
                    .setShortLabel(activity.getString(item.title))
                    .setIcon(IconCompat.createWithResource(activity, item.icon))
                    .setIntent(entry)
                    .build())
            } else {
                // position is not used; removal goes by id alone.
                ShortcutManagerCompat.removeDynamicShortcuts(activity, listOf(item.id))
            }
        }
    }

    /**
     * isChecked is mutable and holds the row state that the adapter shows on each rebind.
     */
    class ShortcutItem(val id: String, @StringRes val title: Int, @DrawableRes val icon: Int, var isChecked: Boolean)

    class ShortcutAdapter(private val activity: ShortcutManagerActivity, private val items: List<ShortcutItem>) :
        RecyclerView.Adapter<ShortcutAdapter.ViewHolder>() {
        companion object {
            @JvmStatic
            fun getItems(adapter: ShortcutAdapter): List<ShortcutItem> = adapter.items
        }

        class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_shortcut, parent, false)
        ) {
            /**
             * requireViewById throws if item_shortcut lacks the view, rather than returning null.
             */
            val icon: ImageView = ViewCompat.requireViewById(itemView, R.id.shortcut_icon)
            val switch: SwitchCompat = ViewCompat.requireViewById(itemView, R.id.shortcut_switch)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent)

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.icon.setImageResource(item.icon)
            holder.switch.setText(item.title)
            // The listener is set after the state, so binding does not count as a change.
            holder.switch.setOnCheckedChangeListener(null)
            holder.switch.isChecked = item.isChecked
            holder.switch.setOnCheckedChangeListener(ShortcutCheckedListener(this, holder, activity))
        }
    }

    private val binding: ActivityShortcutManagerBinding by lazy { ActivityShortcutManagerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // ViewClickDispatcher's branch 1.
        binding.backButton.setOnClickListener { finish() }
        // Only dynamic shortcuts are read, so a shortcut that exists only as a pinned one shows as
        // off.
        val added = ShortcutManagerCompat.getDynamicShortcuts(this).map { it.id }
        // List order sets row order, so the scanner row comes first.
        val items = listOf(
            ShortcutItem(ShortcutUtil.SCANNER_ID, R.string.shortcut_scan, R.drawable.pdf_tools_scan, ShortcutUtil.SCANNER_ID in added),
            ShortcutItem(IMG2PDF_ID, R.string.shortcut_img2pdf, R.drawable.pdf_tools_img_2_pdf, IMG2PDF_ID in added),
        )
        binding.shortcutRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.shortcutRecyclerView.adapter = ShortcutAdapter(this, items)
    }
}
