/*
 * Lets the user pick a folder for recordings and returns it to the caller in the "location path"
 * extra. onCreate applies the theme and reads the current path. getDir lists the top folders of
 * internal storage into two parallel lists, and getFolderInter turns them into up to three folder
 * levels under an internal storage node. An SD card node is added when RecorderService knows a
 * card path, with folders filled in only below KitKat. A tap puts the node's path in the status
 * bar, which is the selection that OK later reads. Tree expansion state survives recreation under
 * "tState".
 */
package com.media.voicerecorder.ultimate.treeview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.google.android.gms.ads.NativeExpressAdView;
import com.media.voicerecorder.ultimate.R;
import com.media.voicerecorder.ultimate.treeview.IconTreeItemHolder.IconTreeItem;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.RecorderUtils;

public class TreeViewActivity extends Activity {
    private AndroidTreeView tView;
    private int counter = 0;
    TextView statusBar;
    TextView note_location, btn_ok_folder;
    ViewGroup containerView;

    /**
     * Self-reference assigned in onCreate; callAds uses it as the ad view's context.
     */
    TreeViewActivity context;

    Object valueSave;

    //  Node Internal Storage
    List<String> pathHeader = new ArrayList<String>();
    /**
     * Folder names, parallel to pathHeader: index i in both lists describes the same folder.
     */
    List<String> listDataHeader = new ArrayList<String>();

    TreeNode storage, folderExtSDCard;

    //  Node External Storage
    List<String> pathHeaderExtSDCard = new ArrayList<String>();
    /**
     * Folder names, parallel to pathHeaderExtSDCard by index.
     */
    List<String> listDataHeaderExtSDCard = new ArrayList<String>();

    /**
     * Can be null, so each lifecycle method checks it before resuming, pausing or destroying it.
     */
    NativeExpressAdView adView;

    //  Location default folder
    String textPath;
    /**
     * Root of primary external storage. The click listener treats any path that contains it as
     * internal storage.
     */
    String pathInter;
    /**
     * Name of the recordings folder; OK appends it to the selected path unless the path already
     * ends with it.
     */
    String folder;

    //  Sort file
    Comparator<? super File> comparator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, and the theme must be set
        // before inflation, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        boolean isThemeApp = RecorderPreference.getThemeApplication(this);

        setTheme(isThemeApp ? R.style.My_Theme_Dark : R.style.My_Theme_Light);

        setContentView(R.layout.fragment_default);

        context = this;

        //  Configuration default path location
        folder = getResources().getString(R.string.file_path);
        pathInter = Environment.getExternalStorageDirectory().toString();
        UtilsFun.checkSpaceAndSaveValue(context, pathInter);

        // loadGui binds note_location, statusBar and containerView, which the later steps of
        // onCreate and the click listener rely on.
        loadGui();

        // getDir must fill pathHeader and listDataHeader before getFolderInter reads them below.
        getDir(pathInter);

        //  Get path from recorder preference
        textPath = RecorderPreference.getPathCurrent(this);

        //  Config noteStorage
        if (RecorderService.pathExtSDCard == null || !textPath.equals(RecorderService.pathExtSDCard)) {
            note_location.setText(UtilsFun.noteStorage(this, false));
        } else {
            note_location.setText(UtilsFun.noteStorage(this, true));
        }

        TreeNode root = TreeNode.root();

        //  Config folder external sdCard
        String infoSD = "";
        // The SD card node exists only when a card path is known; bg code 2 gives it the SD card
        // background.
        if (RecorderService.pathExtSDCard != null) {
            if (!RecorderService.isCantCalFreeSpace) {
                // substring(2) drops the first two characters of the stored time string and throws
                // if the string is shorter than two characters.
                infoSD = " (" + RecorderService.storageMemorySDCard + " " +
                        getResources().getString(R.string.avaliable_infomation) + " " +
                        RecorderService.storageTimeSDCard.substring(2);
            }

            //  If path of sdCard != null then create item external SdCard for treeView
            folderExtSDCard = new TreeNode(new IconTreeItem(R.string.ic_sd_card,
                    getResources().getString(R.string.sd_card) + infoSD, RecorderService.pathExtSDCard, 2));
        }

        //  Configuration Node internal storage
        String infoStorage = "";

        // When free space cannot be computed, the label is just the plain storage name, with no
        // size suffix.
        if (!RecorderService.isCantCalFreeSpace) {
            infoStorage = " (" + RecorderService.storageMemory + " " +
                    getResources().getString(R.string.avaliable_infomation) + " " +
                    RecorderService.storageTime.substring(2);
        }

        // bg code 1 gives this node the internal storage background; its path is the storage root.
        storage = new TreeNode(new IconTreeItem(R.string.ic_phone2,
                getResources().getString(R.string.internal_storage) + infoStorage, pathInter, 1));

        getFolderInter(storage);

        //  Check external SDCard
        if (folderExtSDCard != null) {
            //Get Dir folder external SDCard
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                // Only below KitKat is the card scanned. From KitKat on, the SD node is added with
                // no children, though it can still be tapped and selected.
                getDirExtSDCard(RecorderService.pathExtSDCard);
                getFolderExtSDCard(folderExtSDCard);
            }
            // Storage nodes are added internal first, then SD card, which sets their order on
            // screen.
            root.addChildren(storage, folderExtSDCard);
        } else {
            root.addChildren(storage);
        }

        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        // Every node gets an IconTreeItemHolder row and the shared click listener, which casts
        // each value to IconTreeItem.
        tView.setDefaultViewHolder(IconTreeItemHolder.class);
        tView.setDefaultNodeClickListener(nodeClickListener);

        containerView.addView(tView.getView());

        // Restores the expansion state saved in onSaveInstanceState; a missing or empty string
        // leaves the tree in its default state.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view is destroyed before the activity's own teardown.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Creates the ad view in the GONE state, so it takes no space until something makes it
     * visible.
     */
    private void callAds() {
        findViewById(R.id.ll_ads);

        adView = new NativeExpressAdView(context);

        adView.setVisibility(View.GONE);

        RecorderUtils.isLogEnabled();
    }

    private TreeNode.TreeNodeClickListener nodeClickListener = new TreeNode.TreeNodeClickListener() {
        @Override
        public void onClick(TreeNode node, Object value) {
            IconTreeItem item = (IconTreeItem) value;

            // The status bar text is the selection itself: OK and the dialogs read the path back
            // from it.
            statusBar.setText(item.path);

            valueSave = value;

            //  Enable button ok
            if (!textPath.equals(item.path)) {
                btn_ok_folder.setAlpha(1);
                btn_ok_folder.setEnabled(true);
            } else {
                btn_ok_folder.setAlpha(0.5f);
                btn_ok_folder.setEnabled(false);
            }

            //  Configuration noteStorage
            if (item.path.contains(pathInter)) {
                note_location.setText(UtilsFun.noteStorage(TreeViewActivity.this, false));
            } else {
                note_location.setText(UtilsFun.noteStorage(TreeViewActivity.this, true));
            }
        }
    };

    private TreeNode.TreeNodeLongClickListener nodeLongClickListener = new TreeNode.TreeNodeLongClickListener() {
        @Override
        public boolean onLongClick(TreeNode node, Object value) {
            valueSave = value;
            // Returning true consumes the long press.
            return true;
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // tView is built in onCreate, so it is set whenever the system saves state after creation.
        outState.putString("tState", tView.getSaveState());
    }

    private void loadGui() {
        containerView = findViewById(R.id.container);
        statusBar = findViewById(R.id.status_bar);
        note_location = findViewById(R.id.note_location);

        ImageView back = findViewById(R.id.image_back_folder);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Returns the preference's default path right away, without creating any directory.
        TextView btn_defaul = findViewById(R.id.btn_defaul_folder);
        btn_defaul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("location path", RecorderPreference.getPathDefault(TreeViewActivity.this));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        btn_ok_folder = findViewById(R.id.btn_ok_folder);

        // OK starts dimmed and disabled until a node other than the current path is tapped.
        btn_ok_folder.setAlpha(0.5f);
        btn_ok_folder.setEnabled(false);

        btn_ok_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pathSelect = statusBar.getText().toString();

                // Example: with a selected path of "/storage/emulated/0/Music", lastSegment is
                // "Music", so folder is appended. If the selection already ends in folder, the
                // path is kept, so the folder is not nested twice.
                String lastSegment = pathSelect.substring(pathSelect.lastIndexOf("/") + 1);

                if (!lastSegment.equals(folder)) {
                    pathSelect = pathSelect + "/" + folder;
                }

                File dir = new File(pathSelect);

                // If mkdirs fails, dir still does not exist and the error dialog below is shown.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                if (dir.exists()) {
                    // pathSelect always ends in folder at this point, so this matches only when
                    // the SD card path itself ends in the folder name.
                    if (pathSelect.equals(RecorderService.pathExtSDCard)) {
                        final Dialog d = new Dialog(TreeViewActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        d.setContentView(R.layout.dialog_notification_change_sdcard);
                        d.setCanceledOnTouchOutside(false);

                        TextView tvPath = d.findViewById(R.id.tv_path_folder);
                        tvPath.setText(pathSelect);

                        TextView btnClose = d.findViewById(R.id.btn_close);
                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = Environment.getExternalStorageDirectory().toString();

                                // The returned path is the tapped path, not pathSelect. folder is
                                // appended only when the selection is exactly the storage root,
                                // and any other selection is returned as tapped.
                                String resultPath = statusBar.getText().toString();

                                if (resultPath.equals(path)) {
                                    resultPath = resultPath + "/" + folder;
                                }

                                Intent intent = new Intent();
                                intent.putExtra("location path", resultPath);
                                setResult(RESULT_OK, intent);
                                finish();
                                d.dismiss();
                            }
                        });

                        d.show();

                    } else {
                        final Dialog d = new Dialog(TreeViewActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Same flow as the SD card branch, but it uses the change-location layout.
                        d.setContentView(R.layout.dialog_notification_change_location);
                        d.setCanceledOnTouchOutside(false);

                        TextView tvPath = d.findViewById(R.id.tv_path_folder);
                        tvPath.setText(pathSelect);

                        TextView btnClose = d.findViewById(R.id.btn_close);

                        btnClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String path = Environment.getExternalStorageDirectory().toString();

                                String resultPath = statusBar.getText().toString();

                                if (resultPath.equals(path)) {
                                    resultPath = resultPath + "/" + folder;
                                }

                                Intent intent = new Intent();
                                intent.putExtra("location path", resultPath);
                                setResult(RESULT_OK, intent);
                                finish();
                                d.dismiss();
                            }
                        });

                        d.show();
                    }
                } else {
                    // The failure dialog reuses the SD card layout, hides tv_gone and puts the
                    // error text in the path field. Close only dismisses it, so the user stays in
                    // the picker.
                    final Dialog d = new Dialog(TreeViewActivity.this);
                    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    d.setContentView(R.layout.dialog_notification_change_sdcard);
                    d.setCanceledOnTouchOutside(false);

                    TextView tvTitle = d.findViewById(R.id.tv_path_folder);
                    TextView tvNoti = d.findViewById(R.id.tv_gone);
                    tvNoti.setVisibility(View.GONE);
                    tvTitle.setText(getResources().getString(R.string.can_not_creat_folder));

                    TextView btnClose = d.findViewById(R.id.btn_close);
                    btnClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });

                    d.show();
                }
            }
        });
    }

    //  Top-level folders of internal storage
    private void getDir(String dirPath) {
        // listFiles returns null when the path is not a readable directory, and then both lists
        // stay empty.
        File target_dir = new File(dirPath);
        File[] files = target_dir.listFiles();

        if (files != null) {
            Arrays.sort(files, comparator);

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Only visible, readable and writable directories are kept, so protected or hidden
                // folders never show up in the tree.
                if (!file.isHidden() && file.canRead() && file.canWrite() && !file.isFile()) {
                    if (file.isDirectory()) {
                        pathHeader.add(file.getPath());
                        listDataHeader.add(file.getName());
                    }
                }

            }
        }
    }


    // LEVEL 1, LEVEL 2, LEVEL3 internal storage
    private void getFolderInter(TreeNode parent) {
        // Builds level-1 nodes from the parallel lists, then one level of subfolders and one of
        // sub-subfolders under each. Deeper folders are not listed.
        for (int i = 0; i < listDataHeader.size(); i++) {
            TreeNode folder = new TreeNode(new IconTreeItem(R.string.ic_folder,
                    listDataHeader.get(i), pathHeader.get(i)));
            List<String> path = new ArrayList<String>();
            List<String> pathName = new ArrayList<String>();

            File target_dir = new File(pathHeader.get(i));
            File[] files = target_dir.listFiles();

            if (files != null) {
                Arrays.sort(files, comparator);

                for (int j = 0; j < files.length; j++) {
                    File file = files[j];
                    if (!file.isHidden() && file.canRead() && file.canWrite() && !file.isFile()) {
                        if (file.isDirectory()) {
                            path.add(file.getPath());
                            pathName.add(file.getName());
                            TreeNode childFolder = new TreeNode(new IconTreeItem(R.string.ic_folder,
                                    file.getName(), file.getPath()));

                            File dirChild = new File(file.toString());
                            File[] childFiles = dirChild.listFiles();

                            // A level-2 folder is attached only if its own listing succeeds, so an
                            // unlistable subfolder is left out of the tree entirely.
                            if (childFiles != null) {
                                Arrays.sort(childFiles, comparator);

                                for (int k = 0; k < childFiles.length; k++) {
                                    File fileChild = childFiles[k];
                                    if (!fileChild.isHidden() && fileChild.canRead() && fileChild.canWrite() &&
                                            !fileChild.isFile()) {
                                        if (fileChild.isDirectory()) {
                                            TreeNode insideFolderChild = new TreeNode(
                                                    new IconTreeItem(R.string.ic_folder,
                                                            fileChild.getName(), fileChild.getPath()));
                                            childFolder.addChild(insideFolderChild);
                                        }
                                    }
                                }
                                folder.addChild(childFolder);
                            }
                        }
                    }
                }
                // A level-1 folder is added only when its listing succeeds; otherwise it is
                // dropped, even though getDir had accepted it.
                parent.addChildren(folder);
            }

        }

    }

    //  Top-level folders of external SD card
    private void getDirExtSDCard(String dirPath) {
        String path = dirPath;

        // Example: "/mnt/sdcard2/" + folder has folder as its last segment, so it is cut back to
        // "/mnt/sdcard2" and the card root is listed instead.
        String last = path.substring(path.lastIndexOf("/") + 1);

        if (last.equals(folder)) {
            path = dirPath.substring(0, dirPath.lastIndexOf("/"));
        }

        File target_dir = new File(path);
        File[] files = target_dir.listFiles();

        if (files != null) {
            Arrays.sort(files, comparator);

            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // The same visibility, read and write filter as getDir.
                if (!file.isHidden() && file.canRead() && file.canWrite() && !file.isFile()) {
                    if (file.isDirectory()) {
                        pathHeaderExtSDCard.add(file.getPath());
                        listDataHeaderExtSDCard.add(file.getName());
                    }
                }
            }
        }

    }

    // LEVEL 1, LEVEL 2, LEVEL3 external storage
    private void getFolderExtSDCard(TreeNode parent) {
        // Mirrors getFolderInter for the SD card lists, with the same three levels and the same
        // rules for dropping folders that cannot be listed.
        for (int i = 0; i < listDataHeaderExtSDCard.size(); i++) {
            TreeNode folder = new TreeNode(new IconTreeItem(R.string.ic_folder,
                    listDataHeaderExtSDCard.get(i), pathHeaderExtSDCard.get(i)));

            List<String> path = new ArrayList<String>();
            List<String> pathName = new ArrayList<String>();

            File target_dir = new File(pathHeaderExtSDCard.get(i));
            File[] files = target_dir.listFiles();

            if (files != null) {
                Arrays.sort(files, comparator);

                for (int j = 0; j < files.length; j++) {
                    File file = files[j];
                    if (!file.isHidden() && file.canRead() && file.canWrite() && !file.isFile()) {
                        if (file.isDirectory()) {
                            path.add(file.getPath());
                            pathName.add(file.getName());
                            TreeNode childFolder = new TreeNode(new IconTreeItem(R.string.ic_folder,
                                    file.getName(), file.getPath()));

                            File dirChild = new File(file.toString());
                            File[] childFiles = dirChild.listFiles();

                            // A subfolder whose listing returns null is not attached to its
                            // parent.
                            if (childFiles != null) {
                                Arrays.sort(childFiles, comparator);

                                for (int k = 0; k < childFiles.length; k++) {
                                    File fileChild = childFiles[k];
                                    if (!fileChild.isHidden() && fileChild.canRead() && fileChild.canWrite() &&
                                            !fileChild.isFile()) {
                                        if (fileChild.isDirectory()) {
                                            TreeNode insideFolderChild = new TreeNode(
                                                    new IconTreeItem(R.string.ic_folder,
                                                            fileChild.getName(), fileChild.getPath()));
                                            childFolder.addChild(insideFolderChild);
                                        }
                                    }
                                }
                                folder.addChild(childFolder);
                            }
                        }
                    }
                }
                // Folders whose listing fails are not added under the SD card node.
                parent.addChildren(folder);
            }

        }
    }
}
