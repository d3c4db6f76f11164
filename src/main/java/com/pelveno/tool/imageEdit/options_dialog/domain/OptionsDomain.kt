/*
 * Holds the crop screen's view options as an immutable value and writes them to a Parcel by hand.
 * writeToParcel and CREATOR's createFromParcel must walk the same order: three enum names, the
 * ratio's two ints, the zoom, then one seven-flag boolean array.
 */
package com.pelveno.tool.imageEdit.options_dialog.domain

import android.os.Parcel
import android.os.Parcelable
import com.canhub.cropper.CropImageView

/**
 * The crop screen's view options, handed to and from the options sheet; the defaults are the cropper's own.
 * A null [aspectRatio] is a free ratio.
 */
data class OptionsDomain(
    val scaleType: CropImageView.ScaleType = CropImageView.ScaleType.FIT_CENTER,
    val cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE,
    val guidelines: CropImageView.Guidelines = CropImageView.Guidelines.ON_TOUCH,
    val aspectRatio: Pair<Int, Int>? = null,
    val maxZoom: Int = 4,
    val autoZoomEnabled: Boolean = true,
    val multiTouchEnabled: Boolean = false,
    val centerMoveEnabled: Boolean = true,
    val showCropOverlay: Boolean = true,
    val showProgressBar: Boolean = true,
    val flippedHorizontally: Boolean = false,
    val flippedVertically: Boolean = false,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scaleType.name)
        dest.writeString(cropShape.name)
        dest.writeString(guidelines.name)
        // A null ratio is written as -1, -1 and read back as null because the first int is
        // negative. Any ratio whose first part is below zero, such as -2 to 3, also comes back as
        // null.
        dest.writeInt(aspectRatio?.first ?: -1)
        dest.writeInt(aspectRatio?.second ?: -1)
        dest.writeInt(maxZoom)
        dest.writeBooleanArray(
            booleanArrayOf(autoZoomEnabled, multiTouchEnabled, centerMoveEnabled, showCropOverlay, showProgressBar,
                flippedHorizontally, flippedVertically)
        )
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OptionsDomain> {
            override fun createFromParcel(source: Parcel): OptionsDomain {
                // valueOf throws on a name the enum lacks, and !! throws if the string is null.
                val scaleType = CropImageView.ScaleType.valueOf(source.readString()!!)
                val cropShape = CropImageView.CropShape.valueOf(source.readString()!!)
                val guidelines = CropImageView.Guidelines.valueOf(source.readString()!!)
                val ratioX = source.readInt()
                val ratioY = source.readInt()
                val maxZoom = source.readInt()
                // The array must have the length the writer used, seven, or the read fails.
                val flags = BooleanArray(7).also { source.readBooleanArray(it) }
                // Arguments are positional, so flags[0] to flags[6] follow the constructor's order
                // from autoZoomEnabled to flippedVertically.
                return OptionsDomain(scaleType, cropShape, guidelines, if (ratioX < 0) null else ratioX to ratioY, maxZoom,
                    flags[0], flags[1], flags[2], flags[3], flags[4], flags[5], flags[6])
            }

            override fun newArray(size: Int): Array<OptionsDomain?> = arrayOfNulls(size)
        }
    }
}
