/*
 * Builds and shows the action dialog for the recording at the captured position in
 * ListFileActivity, with handlers for close, rename, delete, detail, play, share and cut. The
 * dialog is kept in the activity's itemDialog field, and any dialog still showing there is
 * dismissed first, so at most one is open. The file's path is written to the activity's
 * selectedPath before the handlers are attached. Rename and delete receive the item, while the
 * other handlers receive only the activity.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.R;

/**
 * Opens the per-file action dialog, but only when selection mode is off. The activity's
 * menus are hidden either way.
 */
final class ItemMenuClickListener implements View.OnClickListener {
    private MultiSelectFileAdapter adapter;
    private int position;

    ItemMenuClickListener(MultiSelectFileAdapter multiSelectFileAdapter, int position) {
        this.adapter = multiSelectFileAdapter;
        this.position = position;
    }

    public final void onClick(View view) {
        if (!this.adapter.selectionMode) {
            // The cast expects the adapter to have been built with a ListFileActivity; any other
            // activity throws ClassCastException here.
            ListFileActivity listFileActivity = (ListFileActivity) this.adapter.activity;
            RecordingItem item = this.adapter.getFile(this.position);
            // The old dialog is dismissed before its reference is replaced, so it is not left on
            // screen with nothing pointing to it.
            if (listFileActivity.itemDialog != null && listFileActivity.itemDialog.isShowing()) {
                listFileActivity.itemDialog.dismiss();
            }
            listFileActivity.itemDialog = new Dialog(listFileActivity, R.style.Theme_Dialog);
            // FEATURE_NO_TITLE must be requested before setContentView. The transparent drawable
            // lets the dialog layout draw its own frame.
            listFileActivity.itemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            listFileActivity.itemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            listFileActivity.itemDialog.setContentView(R.layout.dialog_list_item_click);
            // These lookups work only after setContentView above; before it, findViewById would
            // find no views.
            TextView titleText = (TextView) listFileActivity.itemDialog.findViewById(R.id.dialog_title);
            LinearLayout renameLayout = (LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_rename);
            LinearLayout deleteLayout = (LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_delete);
            LinearLayout closeLayout = (LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_view_remove);
            listFileActivity.selectedPath = item.path;
            if (!(RecorderService.pathExtSDCard == null || !listFileActivity.selectedPath.contains(RecorderService.pathExtSDCard))) {
            }
            // The title reads the activity's fileAdapter list at the same index, not the local
            // item.
            titleText.setText(listFileActivity.fileAdapter.files.get(this.position).file.getName());
            closeLayout.setOnClickListener(new CloseDialogListener(listFileActivity));
            renameLayout.setOnClickListener(new RenameItemClickListener(listFileActivity, item));
            deleteLayout.setOnClickListener(new DeleteItemClickListener(listFileActivity, item));
            ((LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_view_detail)).setOnClickListener(new DetailClickListener(listFileActivity));
            ((LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_play)).setOnClickListener(new OpenInPlayerClickListener(listFileActivity));
            ((LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_share)).setOnClickListener(new ShareClickListener(listFileActivity));
            ((LinearLayout) listFileActivity.itemDialog.findViewById(R.id.dialog_cut)).setOnClickListener(new EditRingtoneClickListener(listFileActivity));
            // Shown only after every handler is attached, so no option can be tapped without a
            // listener.
            listFileActivity.itemDialog.show();
        }
        ((ListFileActivity) this.adapter.activity).hideMenus();
    }
}
