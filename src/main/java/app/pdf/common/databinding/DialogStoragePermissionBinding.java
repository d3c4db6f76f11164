/*
 * Holds the root ConstraintLayout of the all-files permission dialog and five of its child views,
 * each set once through the constructor. No inflate or lookup method is present, so whoever builds
 * this binding must supply every view.
 */
package app.pdf.common.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of the all-files permission dialog (layout 2131558505). The shrunk build hosted it in a
 * library-named class (`HandlerUtil`).
 */
public final class DialogStoragePermissionBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final CardView cardPermission;
    @NonNull
    public final TextView txtPermission;
    @NonNull
    public final CardView bExitDialog;
    @NonNull
    public final LinearLayoutCompat bPermissionGrant;
    @NonNull
    public final LinearLayout layout;

    public DialogStoragePermissionBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardPermission,
            @NonNull TextView txtPermission, @NonNull CardView bExitDialog, @NonNull LinearLayoutCompat bPermissionGrant,
            @NonNull LinearLayout layout) {
        this.rootView = rootView;
        this.cardPermission = cardPermission;
        this.txtPermission = txtPermission;
        this.bExitDialog = bExitDialog;
        this.bPermissionGrant = bPermissionGrant;
        this.layout = layout;
    }

    /**
     * Returns the root passed to the constructor, the same instance on every call.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
