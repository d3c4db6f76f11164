package com.misavan.pdf.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.io.SourcesKt;

public final class ItemIconTextBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final View iconImageView;
    @NonNull
    public final View ivVip;
    @NonNull
    public final View textView;

    public ItemIconTextBinding(@NonNull ViewGroup rootView
          , @NonNull View iconImageView
          , @NonNull View ivVip
          , @NonNull View textView
    ) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.ivVip = ivVip;
        this.textView = textView;
    }

    /**
     * Inflates with no parent and without attaching. Required children are looked up in turn, and
     * the first null result throws a NullPointerException naming it.
     */
    @NonNull
    public static ItemIconTextBinding inflate(@NonNull LayoutInflater inflater) {
      View rootView = inflater.inflate(2131558726, null, false);
      // Updated before each lookup, so after a break it holds the id that failed. getResourceName
      // turns it into the text of the message.
      int id;
      missingId: {
        id = 2131361950;
        LinearLayoutCompat iconImageView = (LinearLayoutCompat) SourcesKt.j(id, rootView);
        if (iconImageView == null) {
          break missingId;
        }

        id = 2131361951;
        RecyclerView ivVip = (RecyclerView) SourcesKt.j(id, rootView);
        if (ivVip == null) {
          break missingId;
        }

        // This cast is unchecked. A root of another type throws ClassCastException instead of the
        // missing-view error.
        LinearLayoutCompat root = (LinearLayoutCompat) rootView;

        // The next four lookups are checked for presence only. Their views are not kept.
        id = 2131362165;
        if ((LinearLayout) SourcesKt.j(id, rootView) == null) {
          break missingId;
        }

        id = 2131362421;
        if ((ImageView) SourcesKt.j(id, rootView) == null) {
          break missingId;
        }

        id = 2131362676;
        if ((RelativeLayout) SourcesKt.j(id, rootView) == null) {
          break missingId;
        }

        id = 2131363168;
        if ((TextView) SourcesKt.j(id, rootView) == null) {
          break missingId;
        }

        id = 2131363228;
        View textView = SourcesKt.j(id, rootView);
        if (textView == null) {
          break missingId;
        }

        // Reached only when all seven lookups returned non-null.
        return new ItemIconTextBinding(root
                , iconImageView
                , ivVip
                , textView
        );
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LinearLayout getRootLinearLayout() {
        return (LinearLayout) rootView;
    }

    public LinearLayoutCompat getRoot() {
        return (LinearLayoutCompat) rootView;
    }
}
