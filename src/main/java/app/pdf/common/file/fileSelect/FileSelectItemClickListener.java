/*
 * Click listener that stores an adapter and an item position at construction and passes both to
 * FileSelectAdapter.selectItem on each click.
 */
package app.pdf.common.file.fileSelect;

import android.view.View;

public final class FileSelectItemClickListener implements View.OnClickListener {
    public final FileSelectAdapter adapter;
    /**
     * The position is captured once, so it is not re-read if the list changes before the click.
     */
    public final int position;

    public FileSelectItemClickListener(FileSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        FileSelectAdapter.selectItem(adapter, position);
    }
}
