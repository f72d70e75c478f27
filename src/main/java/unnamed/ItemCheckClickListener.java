/*
 * Adds or removes a row's recording in the multi-select adapter's selectedFiles when its checkbox
 * is tapped. It acts only while selection mode is on, then redraws the list so getView syncs every
 * checkbox with the set.
 */
package unnamed;

import android.view.View;

final class ItemCheckClickListener implements View.OnClickListener {
    private MultiSelectFileAdapter adapter;
    private int position;

    ItemCheckClickListener(MultiSelectFileAdapter multiSelectFileAdapter, int position) {
        this.adapter = multiSelectFileAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if (this.adapter.selectionMode) {
            RecordingItem item = this.adapter.files.get(this.position);
            // contains and remove use RecordingItem equality, and the position was captured when
            // the row was bound.
            if (this.adapter.selectedFiles.contains(item)) {
                try {
                    this.adapter.selectedFiles.remove(item);
                } catch (NullPointerException e) {
                }
            } else {
                this.adapter.selectedFiles.add(item);
            }
            this.adapter.notifyDataSetChanged();
        }
    }
}
