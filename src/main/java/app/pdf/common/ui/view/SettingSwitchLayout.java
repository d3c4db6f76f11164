/*
 * A settings row that shows a title, a tip and a switch. The title and tip are read from styled
 * attributes in the constructor, but the child views are inflated only in onFinishInflate, which
 * then fills them in. switchBtn stays null until onFinishInflate runs.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.pdf.common.R;

public class SettingSwitchLayout extends RelativeLayout {
    private final String setTitle;
    private final String setTip;

    protected SwitchCompat switchBtn;

    public SettingSwitchLayout(Context context) {
        this(context, null);
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SettingSwitchLayout, defStyleAttr, 0);
        setTitle = arr.getString(1);
        setTip = arr.getString(2);
        arr.recycle();
    }

    /**
     * Skips the call when the state already matches, so checked-change listeners fire only on a
     * real change. Calls made before inflation are dropped.
     */
    public void setCheck(boolean check) {
        if (switchBtn != null && switchBtn.isChecked() != check) {
            switchBtn.setChecked(check);
        }
    }

    /**
     * Relies on switchBtn, which onFinishInflate assigns.
     */
    public boolean getCheck() {
        return switchBtn.isChecked();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        final View view = LayoutInflater.from(getContext()).inflate(2131558448, this, true);
        final TextView titleView = view.findViewById(R.id.set_title);
        final TextView tipView = view.findViewById(R.id.set_tip);
        switchBtn = view.findViewById(R.id.switch_btn);
        titleView.setText(setTitle);
        tipView.setText(setTip);
    }
}
