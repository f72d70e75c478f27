/*
 * Builds a new untitled dialog on each tap of a bin row's menu button and titles it with the row's
 * file name. Each action button gets its own listener, which holds the dialog, so each action can
 * close it.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.RecycleBinActivity;

/**
 * Opens the options dialog of one bin row: restore, delete for good, details or close.
 */
final class FileMenuClickListener implements View.OnClickListener {
    private FileListAdapter adapter;
    private int position;

    FileMenuClickListener(FileListAdapter fileListAdapter, int position) {
        this.adapter = fileListAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        // The adapter's activity is cast, so this listener needs an adapter owned by the recycle
        // bin screen; any other activity throws ClassCastException here.
        RecycleBinActivity activity = (RecycleBinActivity) this.adapter.activity;
        // The position was fixed when the listener was made, so it indexes the adapter's files
        // list as that list stands at the time of the tap.
        RecordingItem item = this.adapter.files.get(this.position);
        Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        // The transparent window lets the layout draw its own card.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_trash_item_click);
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(item.file.getName());
        dialog.findViewById(R.id.dialog_restore).setOnClickListener(new RecycleRestoreClickListener(activity, item, dialog));
        dialog.findViewById(R.id.dialog_delete).setOnClickListener(new RecycleDeleteClickListener(activity, item, dialog));
        dialog.findViewById(R.id.dialog_view_detail).setOnClickListener(new RecycleDetailClickListener(activity, item, dialog));
        // The close option gets only the activity and the dialog, not the item.
        dialog.findViewById(R.id.dialog_view_remove).setOnClickListener(new TrashDialogDismissListener(activity, dialog));
        dialog.show();
    }
}
