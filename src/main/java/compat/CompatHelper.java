/*
 * Static pass-throughs to platform and AndroidX calls: setting a shortcut's locus ID, recording
 * styleable attribute data on a CoordinatorLayout, and creating a fixed video performance point.
 */
package compat;

import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.media.MediaCodecInfo;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CompatHelper {
   public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
      builder.setLocusId(locusId);
   }

   public static void saveStyleableData(CoordinatorLayout layout, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray) {
      // 2132083894 is the default style resource of the coordinator layout
      layout.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, 0, 2132083894);
   }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint() {
        // The arguments are width, height and frame rate: 1280 by 720 at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }
}
