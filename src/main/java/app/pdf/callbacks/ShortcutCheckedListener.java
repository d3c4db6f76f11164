/*
 * Checkbox listener for one row of the shortcut list. On each change it writes the new checked
 * state into the item at the holder's current adapter position, then reports that item and
 * position to the activity.
 */
package app.pdf.callbacks;

import android.widget.CompoundButton;

import com.pelveno.tool.shortcut.ShortcutManagerActivity;

import java.util.List;

public final class ShortcutCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ShortcutManagerActivity.ShortcutAdapter adapter;
    public final ShortcutManagerActivity.ShortcutAdapter.ViewHolder holder;
    public final ShortcutManagerActivity activity;

    public ShortcutCheckedListener(ShortcutManagerActivity.ShortcutAdapter adapter, ShortcutManagerActivity.ShortcutAdapter.ViewHolder holder, ShortcutManagerActivity activity) {
        this.adapter = adapter;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ShortcutManagerActivity.ShortcutAdapter shortcutAdapter = this.adapter;
        List list = ShortcutManagerActivity.ShortcutAdapter.getItems(shortcutAdapter);
        ShortcutManagerActivity.ShortcutAdapter.ViewHolder viewHolder = this.holder;
        ((ShortcutManagerActivity.ShortcutItem) list.get(viewHolder.getAdapterPosition())).setChecked(isChecked);
        ShortcutManagerActivity.ShortcutItem item = ShortcutManagerActivity.ShortcutAdapter.getItems(shortcutAdapter).get(viewHolder.getAdapterPosition());
        int adapterPosition = viewHolder.getAdapterPosition();
        // The activity receives the item after it has been updated, so it sees the new checked
        // state.
        ShortcutManagerActivity.onShortcutChanged(activity, item, adapterPosition);
    }
}
