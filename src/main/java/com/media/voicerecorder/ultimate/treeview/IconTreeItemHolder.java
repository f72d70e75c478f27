/*
 * Builds the row view for each folder node of the tree. It inflates a row layout, sets the label
 * and an icon glyph from a string resource, and picks a background from the item's bg code. Each
 * row's add and delete buttons change the live tree through getTreeView(), and delete is hidden on
 * level-1 rows. toggle swaps the arrow glyph as the library toggles a node. IconTreeItem holds the
 * per-node data: icon resource, label, folder path and background code.
 */
package com.media.voicerecorder.ultimate.treeview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.johnkil.print.PrintView;
import com.media.voicerecorder.ultimate.R;
import com.unnamed.b.atv.model.TreeNode;

public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {
    /**
     * Both views are set only in createNodeView, so toggle must not run before a row has been
     * built, or arrowView is null.
     */
    private TextView tvValue;
    private PrintView arrowView;

    public IconTreeItemHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_icon_node, null, false);

        tvValue = view.findViewById(R.id.node_value);
        tvValue.setText(value.text);

        final PrintView iconView = view.findViewById(R.id.icon);
        iconView.setIconText(context.getResources().getString(value.icon));

        // Code 1 selects the internal storage background and 2 selects the SD card background.
        // Anything else, including the 0 set by the three-argument constructor, gets the folder
        // background.
        if (value.bg == 1) {
            iconView.setBackgroundResource(R.drawable.ic_internal_storage);
        } else if (value.bg == 2) {
            iconView.setBackgroundResource(R.drawable.ic_sd_card);
        } else {
            iconView.setBackgroundResource(R.drawable.ic_folder);
        }

        arrowView = view.findViewById(R.id.arrow_icon);

        iconView.setImageAlpha(0);
        View btn_add = view.findViewById(R.id.btn_addFolder);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The new node's path is the tapped folder's path plus "/New Folder"; OK creates it
                // on disk.
                TreeNode newFolder = new TreeNode(new IconTreeItem(R.string.ic_folder, "New Folder", ((IconTreeItem) node.getValue()).path + "/New Folder"));
                // This only attaches the node under the tapped node in the tree view; nothing is
                // written to disk in this handler. The node uses the three-argument constructor,
                // so its bg is 0 and it shows the folder background.
                getTreeView().addNode(node, newFolder);
            }
        });

        View btn_delete = view.findViewById(R.id.btn_delete);
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTreeView().removeNode(node);
            }
        });

        // The children of the root, the storage nodes built by the activity, are level 1, so they
        // cannot be removed from the tree.
        if (node.getLevel() == 1) {
            btn_delete.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void toggle(boolean active) {
        // active selects the down arrow and inactive the right arrow; any other glyph from the
        // layout is replaced on the first call.
        arrowView.setIconText(context.getResources().getString(active ? R.string.ic_keyboard_arrow_down :
                R.string.ic_keyboard_arrow_right));
    }

    public static class IconTreeItem {
        public int icon;
        public String text;
        public String path;
        /**
         * Background code read by createNodeView: 1 internal storage, 2 SD card, other values
         * folder.
         */
        public int bg;

        public IconTreeItem(int icon, String text, String path) {
            this.icon = icon;
            this.text = text;
            this.path = path;
            this.bg = 0;
        }

        public IconTreeItem(int icon, String text, String path, int bg) {
            this.icon = icon;
            this.text = text;
            this.path = path;
            this.bg = bg;
        }
    }
}
