/*
 * Backs a RecyclerView of picked images that ends with one entrance row for adding more. The list
 * is seeded with a placeholder Image for that row. addImage and removeImage keep it last and move
 * fixedPosition with it, so getItemViewType returns 1 there and 0 for image rows. Image rows show
 * name, type, size, resolution and date, and they report taps, deletes and long-press drags to the
 * OnItemClickListener. getImages and getImageCount leave the entrance row out.
 */
package com.pelveno.tool.convert.image2pdf

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow

import pdf.sign.protect.R

class ImageDragAdapter(mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val mContext: Context
    private val mList: ArrayList<Image>
    /**
     * Index of the entrance row: 0 for the seeded list, and mList.size - 1 after each add or
     * remove.
     */
    private var fixedPosition = 0
    private var mListener: OnItemClickListener? = null

    init {
        mList = ArrayList()
        mList.add(Image(null, "", 0, "", 0, 0, 0, 0))

        this.mContext = mContext
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // - entrance item
        return if (fixedPosition == position) 1 else 0
    }

    /**
     * Inserts before the last element, so [A, entrance] becomes [A, B, entrance]. Only the list
     * and fixedPosition change; no notify call is made here.
     */
    fun addImage(image: Image) {
        // At this point, there had been an entrance item.
        // So, take care of it, No matter the sequence.
        mList.add(mList.size - 1, image)
        // Always put entrance item at the end,
        // reversely for the drag item.
        fixedPosition = mList.size - 1
    }

    fun replaceImage(image: Image, index: Int) {
        if (index >= mList.size) return

        mList[index] = image
        // Replacing keeps the size, so the entrance row stays last and only this row rebinds.
        notifyItemChanged(index)
    }

    fun removeImage(index: Int) {
        if (index < 0 || index >= mList.size) return

        mList.removeAt(index)
        notifyItemRemoved(index)
        // Rebinds every row after the removed one, since their positions shifted down by one.
        notifyItemRangeChanged(index, mList.size - index)
        // Always put entrance item at the end,
        // reversely for the drag item.
        fixedPosition = mList.size - 1
    }

    fun getFixedPosition(): Int {
        return fixedPosition
    }

    fun getFirstImageUri(): Uri? {
        // With only the entrance row present, this is the placeholder's null uri.
        return if (mList.size > 0) mList[0].uri else null
    }

    val list: ArrayList<Image>
        get() = mList

    fun getImages(): List<Image> {
        // remove entrance item
        return if (!mList.isEmpty()) mList.subList(0, mList.size - 1) else mList
    }

    fun getImageCount(): Int {
        // remove entrance item
        return if (mList.size > 0) mList.size - 1 else mList.size
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val cellLayout: View = LayoutInflater.from(mContext)
                .inflate(R.layout.image_list_item, parent, false)
            ViewHolder(cellLayout)
        }
        else {
            val entranceCellLayout: View = LayoutInflater.from(mContext)
                .inflate(R.layout.image_list_entrance_item, parent, false)

            EntranceViewHolder(entranceCellLayout)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = mList[position]
        if (holder is ViewHolder) {
            // Clicks read bindingAdapterPosition at tap time, which stays current after rows move.
            // The uri is still the one captured at bind time.
            holder.itemView.setOnClickListener {
                mListener?.onImageClick(holder.bindingAdapterPosition, image.uri)
            }

            holder.editIcon?.setOnClickListener {
                mListener?.onImageClick(holder.bindingAdapterPosition, image.uri)
            }

            // A long press goes through AdapterLongClickListener kind 0 to onItemLongClick, which
            // asks the listener to start a drag.
            holder.itemView.setOnLongClickListener(AdapterLongClickListener(this, holder, 0))

            holder.deleteIcon?.setOnClickListener {
                mListener?.onDeleteClick(holder.bindingAdapterPosition)
            }

            holder.nameView.text = image.name

            val extension = try {
                // The text after the last dot, upper-cased: photo.jpg gives JPG, and a name
                // without a dot gives an empty string.
                if (image.name.contains(".")) {
                    val extension = image.name.substring(
                        image.name.lastIndexOf(".") + 1)
                    extension.uppercase(Locale.getDefault())
                }
                else {
                    ""
                }
            } catch (e: Exception) {
                ""
            }

            val convertSize = run {
                val size = image.size

                if (size <= 0) return@run "0KB"

                val units = arrayOf("B", "KB", "MB", "GB", "TB")

                // Floor of log base 1024 of the size, capped at 4 for TB. So 1536 bytes gives 1
                // and 1.5KB, while 500 gives 0 and 500.0B.
                var digitGroups = (log10(size.toDouble()) /
                        log10(1024.0)).toInt()
                if (digitGroups >= 5) digitGroups = 4

                val format = String.format(
                    Locale.getDefault(), "%.1f%s",
                    size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])

                format
            }

            val convertResolution = "${image.width}x${image.height}"

            holder.infoView?.text = buildString {
                append(extension)
                append(" - ")
                append(convertSize)
                append(" - ")
                append(convertResolution)
            }

            // date is read as epoch milliseconds. Otherwise the text is cleared so a reused row
            // does not keep an old date.
            if (image.date > 0) {
                val simpleDateFormat = SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.getDefault())

                holder.dateView?.text = simpleDateFormat.format(Date(image.date))
            }
            else {
                holder.dateView?.text = ""
            }

            // The preview skips Glide's memory and disk caches, and the load is tied to the row's
            // view.
            holder.imageView?.let {
                with(holder.itemView) {
                    Glide.with(this)
                        .asDrawable()
                        .load(image.uri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(it)
                }
            }
        }
        else if (holder is EntranceViewHolder) {
            val layoutParam = holder.itemView.layoutParams
            // The entrance row uses dp_416 when it is the only row, and dp_208 once images exist.
            layoutParam?.height = if (mList.size == 1) {
                holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_416)
            }
            else {
                holder.itemView.resources.getDimensionPixelSize(R.dimen.dp_208)
            }

            holder.itemView.setOnClickListener {
                mListener?.onAddClick()
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Only tv_name is required, through !!; the other views may be absent, which is why
         * binding uses safe calls on them.
         */
        private val mName: TextView = view.findViewById<TextView>(R.id.tv_name)!!
        private val mInfo: TextView? = view.findViewById(R.id.tv_info)
        private val mDate: TextView? = view.findViewById(R.id.tv_date)
        private val mImageView: ImageView? = view.findViewById(R.id.iv_image)
        private val ivEdit: ImageView? = view.findViewById(R.id.iv_edit)

        private val mDeleteIc: ImageView? = view.findViewById(R.id.iv_delete)

        val nameView: TextView
            get() = mName
        val infoView: TextView?
            get() = mInfo
        val dateView: TextView?
            get() = mDate
        val imageView: ImageView?
            get() = mImageView
        val editIcon: ImageView?
            get() = ivEdit
        val deleteIcon: ImageView?
            get() = mDeleteIc

    }

    inner class EntranceViewHolder(view: View) : RecyclerView.ViewHolder(view)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.mListener = listener
    }

    interface OnItemClickListener {
        fun onImageClick(position: Int, uri: Uri?)

        fun onDeleteClick(position: Int)

        fun onAddClick()

        fun onDragStart(viewHolder: ImageDragAdapter.ViewHolder)
    }

    companion object {
        // 长按条目时开始拖拽
        @JvmStatic
        fun onItemLongClick(adapter: ImageDragAdapter, holder: RecyclerView.ViewHolder) {
            // The cast expects an image-row holder, which is what kind 0 passes from
            // onBindViewHolder.
            adapter.mListener?.onDragStart(holder as ViewHolder)
        }

        // A tap on an image row, or on its delete icon, at the position given.
        @JvmStatic
        fun dispatchImageTap(adapter: ImageDragAdapter, position: Int, image: Image) {
            adapter.mListener?.onImageClick(position, image.uri)
        }

        /**
         * Passes only the position to onDeleteClick, as the delete icon's own handler does.
         */
        @JvmStatic
        fun dispatchDelete(adapter: ImageDragAdapter, position: Int, image: Image) {
            adapter.mListener?.onDeleteClick(position)
        }
    }
}
