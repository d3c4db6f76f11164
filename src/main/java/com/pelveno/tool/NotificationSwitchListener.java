/*
 * Saves each check change of a switch through ShareUtil.saveBoolean, with the new state first and
 * the notification switch state key second. The listener holds no state and ignores which button
 * fired.
 */
package com.pelveno.tool;

import android.widget.CompoundButton;

import com.pelveno.tool.util.ShareUtil;

public final class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ShareUtil.saveBoolean(isChecked, "key_notification_switch_state");
    }
}
