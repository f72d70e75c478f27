package unnamed;

import android.view.View;

import com.media.voicerecorder.ultimate.RecycleBinActivity;

/**
 * Highlights the tapped bin row and plays its file; message 1 then shows the player panel.
 */
final class FileRowClickListener implements View.OnClickListener {
    private FileListAdapter adapter;
    private int position;

    FileRowClickListener(FileListAdapter fileListAdapter, int position) {
        this.adapter = fileListAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // This is set before notifyDataSetChanged so that the redraw highlights this row.
        FileListAdapter.setSelectedPosition(this.position);
        ((RecycleBinActivity) this.adapter.activity).playFile(this.adapter.files.get(this.position));
        // All rows are redrawn, so the previously highlighted row is cleared too.
        this.adapter.notifyDataSetChanged();
    }
}
