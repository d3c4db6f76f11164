/*
 * Binds a LinearLayoutCompat-rooted row layout to typed view fields without data binding.
 * inflate() inflates the layout with no parent and hands it to bind(), which looks up each
 * required child by id, throws if any is absent, and only then builds the binding through the
 * constructor. Two of the looked-up views are checked but not kept, and the root is exposed
 * through two getters that both cast rootView.
 */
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

import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor; bind() makes sure each view was found
 * before construction.
 */
public final class ItemIconTextBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final LinearLayoutCompat iconImageView;
    @NonNull
    public final RecyclerView ivVip;
    @NonNull
    public final View textView;
    /** A menu row's icon and title. */
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final TextView textTitle;

    public ItemIconTextBinding(@NonNull ViewGroup rootView
          , @NonNull LinearLayoutCompat iconImageView
          , @NonNull RecyclerView ivVip
          , @NonNull View textView
          , @NonNull ImageView imageIcon
          , @NonNull TextView textTitle
    ) {
        this.rootView = rootView;
        this.iconImageView = iconImageView;
        this.ivVip = ivVip;
        this.textView = textView;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
    }

    @NonNull
    public static ItemIconTextBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent with attachToRoot false returns the unattached root, so the caller must add
      // it to a container; layout params declared on the root are not applied without a parent.
      return bind(inflater.inflate(2131558726, null, false));
    }

    @NonNull
    public static ItemIconTextBinding bind(@NonNull View rootView) {
      // Holds the id of the lookup in progress, so that when a check fails the error names exactly
      // the missing view.
      int id;
      // A labeled block: each failed lookup breaks out to the error path below, and only a
      // complete run reaches the return inside.
      missingId: {
        id = 2131361950;
        LinearLayoutCompat iconImageView = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
        if (iconImageView == null) {
          break missingId;
        }

        id = 2131361951;
        RecyclerView ivVip = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (ivVip == null) {
          break missingId;
        }

        // Throws ClassCastException if the given root is not a LinearLayoutCompat.
        LinearLayoutCompat root = (LinearLayoutCompat) rootView;

        // The next four lookups are checked for presence; the icon and title are kept for a menu row.
        id = 2131362165;
        if ((LinearLayout) ViewBindings.findChildViewById(rootView, id) == null) {
          break missingId;
        }

        id = 2131362421;
        // The generic lookup takes ImageView from the assignment target, so a view of another type
        // with this id fails the cast here.
        ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
        if (imageIcon == null) {
          break missingId;
        }

        id = 2131362676;
        if ((RelativeLayout) ViewBindings.findChildViewById(rootView, id) == null) {
          break missingId;
        }

        id = 2131363168;
        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
        if (textTitle == null) {
          break missingId;
        }

        id = 2131363228;
        View textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
          break missingId;
        }

        // Constructor arguments follow its parameter order, which differs from the lookup order:
        // textView is looked up last but passed fourth.
        return new ItemIconTextBinding(root
                , iconImageView
                , ivVip
                , textView
                , imageIcon
                , textTitle
        );
      }
      // Example: if the second lookup fails, id still holds that second id, and getResourceName
      // turns it into its resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      // Reports a missing view as NullPointerException rather than returning a partial binding.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Same cast as getRoot(); both return the one rootView.
     */
    public LinearLayoutCompat getRootLinearLayout() {
        return (LinearLayoutCompat) rootView;
    }

    public LinearLayoutCompat getRoot() {
        return (LinearLayoutCompat) rootView;
    }
}
