/*
 * Builds an object bound to a fragment when invoked. Type 0 creates a RateHelper for
 * RecentFilesFragment's activity. Any other type creates a StarFilesListAdapter from
 * StarFilesFragment's activity and view model.
 */
package com.pelveno.tool.home.recent;

import androidx.fragment.app.Fragment;

import com.pelveno.tool.gpRate.RateHelper;
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter;

import kotlin.jvm.functions.Function0;

public final class RecentFilesFactory implements Function0 {
    public final Fragment fragment;
    public final int type;

    public RecentFilesFactory(int type, Fragment fragment) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The fragment cast must match the type. requireActivity throws IllegalStateException
        // before the fragment is attached, so invoke must run after attachment.
        switch (this.type) {
            case 0:
                return new RateHelper(((RecentFilesFragment) this.fragment).requireActivity());
            default:
                StarFilesFragment starFilesFragment = (StarFilesFragment) this.fragment;
                return new StarFilesListAdapter(starFilesFragment.requireActivity(), starFilesFragment.getViewModel());
        }
    }
}
