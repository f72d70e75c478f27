/*
 * Runs the recordings list screen. loadFileList gathers .mp3 and .wav files from up to six folders
 * taken from preferences and the recorder service, and merges them with the voice database
 * records. It then filters the result by the search keyword, sorts it by the stored sort type, and
 * hands it to a multi-select adapter. A mini player bar follows the media player service:
 * setupPlaybackControls sets the seek bar range and starts a timer posted every 100 ms, and
 * onPlaybackCompleted chooses the next file from the repeat-all and auto-next preferences. Static
 * accessors take the activity as an argument so the separate listener, handler and comparator
 * classes can reach its private views and state. The static fileList and messageHandler are shared
 * across instances, and views exist only after onCreate has bound them.
 */
package com.media.voicerecorder.ultimate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.mediaplayer.ServiceMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

import unnamed.PlayerState;
import unnamed.CancelClickListener;
import unnamed.ListFileHandler;
import unnamed.SettingFlags;
import unnamed.MultiSelectFileAdapter;
import unnamed.VoiceDatabase;
import unnamed.SearchTextWatcher;
import unnamed.SortDescendingClickListener;
import unnamed.WarningOkClickListener;
import unnamed.RenameConfirmClickListener;
import unnamed.RenameCancelClickListener;
import unnamed.DeleteFileConfirmClickListener;
import unnamed.SearchTouchListener;
import unnamed.CancelDialogListener;
import unnamed.SizeComparator;
import unnamed.DurationComparator;
import unnamed.DateComparator;
import unnamed.NameComparator;
import unnamed.SortByDateClickListener;
import unnamed.HideIconRunnable;
import unnamed.DeleteRecordingListener;
import unnamed.SortByNameClickListener;
import unnamed.SortByDurationClickListener;
import unnamed.SortBySizeClickListener;
import unnamed.SortAscendingListener;
import unnamed.DeleteAllListener;
import unnamed.ToggleKeyboardClickListener;
import unnamed.BackClickListener;
import unnamed.ListActionClickListener;
import unnamed.RewindClickListener;
import unnamed.FastForwardClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.StopClickListener;
import unnamed.OpenCurrentInPlayerClickListener;
import unnamed.ProgressSeekListener;
import unnamed.UpdateTimerRunnable;
import unnamed.SortMenuClickListener;
import unnamed.MenuToggleClickListener;
import unnamed.SearchToggleClickListener;
import unnamed.ResetSelectionClickListener;
import unnamed.DeleteSelectedClickListener;
import unnamed.EditSelectedClickListener;
import unnamed.RemoveAdsListener;
import unnamed.ShareSelectedClickListener;
import unnamed.RenameSelectedClickListener;
import unnamed.EmptySelectionNotice;
import unnamed.RecordingItem;

/**
 * Activity for the recordings list. Most of its private fields are views bound in onCreate and are
 * read or changed by listener objects created with this activity.
 */
@SuppressLint("ClickableViewAccessibility")
public class ListFileActivity extends Activity {
	private ImageView backButton;
	private ImageView menuButton;

	private LinearLayout menuOptionLayout;
	private LinearLayout sortMenuLayout;
	private LinearLayout deleteMenuLayout;
	private RelativeLayout searchLayout;
	private EditText searchEditText;
	private ImageView deleteSearchButton;
	private TextView hideSearchBoxText;
	private ListView fileListView;
	private TextView totalFilesText;
	private TextView cancelListButton;
	private View.OnClickListener cancelListener = new CancelClickListener(this);
	private TextView okListButton;
	private LinearLayout bottomListLayout;
	/**
	 * Static and replaced by every loadFileList call. onPlaybackCompleted indexes it by the
	 * adapter's playing position, and openPlayer indexes it by the tapped position.
	 */
	public static ArrayList<RecordingItem> fileList;
	/**
	 * Set to this in onCreate and passed wherever a Context is needed for preferences, dialogs and
	 * the player service.
	 */
	public ListFileActivity activityContext;

	public MultiSelectFileAdapter fileAdapter;
	public String currentPath;

	private ImageView sortByDateIcon;
	private ImageView sortByNameIcon;
	private ImageView sortByDurationIcon;
	private ImageView sortBySizeIcon;
	private ImageView sortAscendingIcon;
	private ImageView sortDescendingIcon;
	private ImageView searchListButton;

	/**
	 * Public so listener classes can read and replace the dialog through getDialog.
	 */
	public Dialog itemDialog;
	public AlertDialog alertDialog;
	private ProgressDialog savingDialog;

	/**
	 * Kept so showRenameDialog opens no second rename dialog while one is still showing.
	 */
	private Dialog renameDialog = null;

	private ImageView deleteTopBarButton;
	private ImageView renameTopBarButton;
	private ImageView searchTopBarButton;

	private LinearLayout sortOptionLayout;
	private LinearLayout sortByDateLayout;
	private LinearLayout sortByNameLayout;
	private LinearLayout sortByDurationLayout;
	private LinearLayout sortBySizeLayout;
	private LinearLayout sortAscendingLayout;
	private LinearLayout sortDescendingLayout;
	private LinearLayout removeAdsLayout;

	private View.OnClickListener backListener = new BackClickListener(this);
	private View.OnClickListener okListListener = new ListActionClickListener(this);

	public LinearLayout controlLayout;
	private SeekBar progressSeekBar;
	private TextView elapseTimeText;
	private TextView durationTimeText;
	private ImageView nextButton;
	private ImageView prevButton;
	private ImageView playPauseButton;
	private View.OnClickListener prevListener = new RewindClickListener(this);
	private View.OnClickListener nextListener = new FastForwardClickListener(this);
	private View.OnClickListener playPauseListener = new PlayPauseClickListener(this);
	private View.OnClickListener stopListener = new StopClickListener(this);
	private RelativeLayout playPauseLayout;
	private ImageView stopButton;
	private ImageView cutButton;
	private TextView songNameText;
	public LinearLayout slideLayout;
	private TextView noFileText;
	private View.OnClickListener controlListener = new OpenCurrentInPlayerClickListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(this);
	/**
	 * progressHandler runs progressUpdater: scheduleProgressUpdate posts it after 100 ms, and
	 * stopProgressUpdates removes any pending post.
	 */
	private Handler progressHandler = new Handler();
	private Runnable progressUpdater = new UpdateTimerRunnable(this);
	private View.OnClickListener sortMenuListener = new SortMenuClickListener(this);
	private View.OnClickListener searchToggleListener = new SearchToggleClickListener(this);
	private View.OnClickListener deleteMenuListener = new ResetSelectionClickListener(this);
	private View.OnClickListener deleteTopBarListener = new DeleteSelectedClickListener(this);
	private View.OnClickListener cutListener = new EditSelectedClickListener(this);
	private View.OnClickListener removeAdsListener = new RemoveAdsListener(this);
	private View.OnClickListener shareListener = new ShareSelectedClickListener(this);
	private View.OnClickListener renameListener = new RenameSelectedClickListener(this);

	/**
	 * Static, so only the most recently created activity receives messages from updatePlayerStatus
	 * and refresh. It stays null until the first onCreate.
	 */
	private static Handler messageHandler;

	/**
	 * Public so listener classes can set and read it. getSelectedPath returns it.
	 */
	public String selectedPath;
	/**
	 * Set through setSearchQuery and read by loadFileList, which drops records whose name does not
	 * contain it.
	 */
	private String searchKeyword;
	/**
	 * Set to false in onCreate and to true at the start of onDestroy, and reported by isDestroyed.
	 */
	private boolean isDestroyedFlag;

	/**
	 * Request code for the edit screen. onActivityResult acts only on this code.
	 */
	public static final int REQ_CODE_EDIT = 1;
	/**
	 * The sort constants are compared with RecorderPreference.getSortType. Each value minus one is
	 * the index of its check icon in sortIcons, so date 1 maps to sortIcons[0].
	 */
	public static final int SORT_BY_DATE = 1;
	public static final int SORT_BY_NAME = 2;
	public static final int SORT_BY_DURATION = 3;
	public static final int SORT_BY_SIZE = 4;

	/**
	 * Delay in milliseconds before updatePlayState runs hideRunnable, exposed to listeners through
	 * getHideDelayMillis.
	 */
	private int hideDelayMillis = 300;
	private Handler hideHandler = new Handler();
	private Runnable hideRunnable = new HideIconRunnable(this);

	private ImageView shareTopBarButton;

	/**
	 * The static getters and setters below give the listener classes, which hold this activity,
	 * access to private views and fields.
	 */
	public static ImageView getSearchIcon(ListFileActivity activity) {
		return activity.searchTopBarButton;
	}

	public static SeekBar getProgressSeekBar(ListFileActivity activity) {
		return activity.progressSeekBar;
	}

	public static TextView getDeleteButton(ListFileActivity activity) {
		return activity.okListButton;
	}

	public static RelativeLayout getPlayPauseLayout(ListFileActivity activity) {
		return activity.playPauseLayout;
	}

	public static Runnable getHideRunnable(ListFileActivity activity) {
		return activity.hideRunnable;
	}

	public static int getHideDelayMillis(ListFileActivity activity) {
		return activity.hideDelayMillis;
	}

	public static Handler getHideHandler(ListFileActivity activity) {
		return activity.hideHandler;
	}

	/**
	 * Forwards to updatePlayState: status 1 shows the play/pause button, and any other value sets
	 * the pause icon and schedules hideRunnable.
	 */
	public static void setPlayState(ListFileActivity activity, int status) {
		activity.updatePlayState(status);
	}

	/**
	 * Opens only when the record's file exists and no rename dialog is already showing. Otherwise
	 * the call does nothing.
	 */
	public static void showRenameDialog(ListFileActivity activity, RecordingItem record, int position) {
		if (record.file.exists() && (activity.renameDialog == null || !activity.renameDialog.isShowing())) {
			((InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			// The new dialog is stored in renameDialog before it is shown, so a second tap while
			// it is open fails the isShowing check above.
			Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
			activity.renameDialog = dialog;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_rename_file);
			TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
			TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
			String oldPath = record.path;
			EditText nameEditText = (EditText) dialog.findViewById(R.id.edt_file_name);
			if (nameEditText != null) {
				nameEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			}
			String parentFolder = record.file.getParent();
			String fileName = record.file.getName();
			// The file name must contain a dot, because substring(-1) throws. For "memo.take1.mp3"
			// the extension is ".mp3" (dot included) and the base name is "memo.take1", since the
			// last dot is used.
			String extension = fileName.substring(fileName.lastIndexOf("."));
			String baseName = fileName.substring(0, fileName.lastIndexOf("."));
			nameEditText.setText(baseName);
			// Puts the cursor after the base name, so typing extends the current name.
			nameEditText.setSelection(baseName.length());
			// The confirm listener gets the old name, folder, extension and old path, so it can
			// rebuild the full target path from the edited base name.
			okButton.setOnClickListener(new RenameConfirmClickListener(activity, fileName, nameEditText, parentFolder,
					extension, oldPath, record, dialog));
			cancelButton.setOnClickListener(new RenameCancelClickListener(activity, nameEditText, dialog));
			dialog.show();
		}
	}

	public static void showPathTitle(ListFileActivity activity, String path) {
		activity.showFileName(path);
	}

	public static boolean isDestroyed(ListFileActivity activity) {
		return activity.isDestroyedFlag;
	}

	public static String setSearchQuery(ListFileActivity activity, String keyword) {
		activity.searchKeyword = keyword;
		return keyword;
	}

	// Called when playback of the current file has finished
	public static void onPlaybackCompleted(ListFileActivity activity) {
		// Resets the mini player to the play icon and zero progress and disables the next button,
		// before any preference decides what plays next.
		TypedArray playIcon = activity.obtainStyledAttributes(new int[] { R.attr.IconPlayMini });
		activity.playPauseButton.setImageResource(playIcon.getResourceId(0, 0));
		activity.updateProgress(0);
		activity.nextButton.setEnabled(false);
		// While UtilsFun.isCutFile is set, playback does not continue after completion.
		if (!UtilsFun.isCutFile) {
			// With both repeat-all and auto-next set, the position wraps to the start after the
			// last row. With 5 rows, position 4 becomes 0 and position 2 becomes 3, and the new
			// row's path is then sent to the player service.
			if (RecorderPreference.isRepeatAll(activity.activityContext)
					&& RecorderPreference.isAutoNext(activity.activityContext)) {
				try {
					if (MultiSelectFileAdapter.getPlayingPosition() == activity.fileAdapter.getCount() - 1) {
						MultiSelectFileAdapter.setPlayingPosition(0);
					} else {
						MultiSelectFileAdapter.setPlayingPosition(MultiSelectFileAdapter.getPlayingPosition() + 1);
					}
					activity.setCurrentFileByIndex(MultiSelectFileAdapter.getPlayingPosition());
					activity.controlLayout.setVisibility(View.VISIBLE);
					ServiceMediaPlayer.sendAction(activity.activityContext,
							fileList.get(MultiSelectFileAdapter.getPlayingPosition()).path, 1, -1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (RecorderPreference.isAutoNext(activity.activityContext)) {
				try {
					if (MultiSelectFileAdapter.getPlayingPosition() != activity.fileAdapter.getCount() - 1) {
						MultiSelectFileAdapter.setPlayingPosition(MultiSelectFileAdapter.getPlayingPosition() + 1);
						activity.setCurrentFileByIndex(MultiSelectFileAdapter.getPlayingPosition());
						activity.controlLayout.setVisibility(View.VISIBLE);
						ServiceMediaPlayer.sendAction(activity.activityContext,
								fileList.get(MultiSelectFileAdapter.getPlayingPosition()).path, 1, -1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (RecorderPreference.isRepeatAll(activity.activityContext)) {
				activity.nextButton.setEnabled(true);
				TypedArray pauseIcon = activity.obtainStyledAttributes(new int[] { R.attr.IconPauseMini });
				activity.playPauseButton.setImageResource(pauseIcon.getResourceId(0, 0));
				ServiceMediaPlayer.startPlayer();
			}
		}
	}

	public static void applySortType(ListFileActivity activity, int sortType) {
		activity.highlightSortIcon(sortType);
	}

	/**
	 * Chooses one of three outcomes: a warning if the file is gone, a delete dialog for paths
	 * under external storage, or a dialog for any other path. Any exception while building them
	 * also shows the warning.
	 */
	public static void showDeleteDialog(ListFileActivity activity, RecordingItem record, int position) {
		try {
			// A missing file shows only the warning, and no delete dialog is opened.
			if (!record.file.exists()) {
				String title = activity.getResources().getString(R.string.title_warning);
				String message = activity.getResources().getString(R.string.error_to_delete_file);
				UtilsFun.dialogWarning(activity.activityContext, title, message);
			} else if (record.path.contains(Environment.getExternalStorageDirectory().toString())) {
				String path = record.path;
				// Takes the text after the last slash, so "/sdcard/Rec/a.mp3" shows "a.mp3".
				String fileName = path.substring(path.lastIndexOf("/") + 1);
				Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_delete_a_file);
				((TextView) dialog.findViewById(R.id.name_file)).setText(fileName);
				TextView okButton = (TextView) dialog.findViewById(R.id.btn_ok);
				TextView cancelButton = (TextView) dialog.findViewById(R.id.btn_cancel);
				okButton.setOnClickListener(new DeleteFileConfirmClickListener(activity, record, path, position, dialog));
				cancelButton.setOnClickListener(new CancelDialogListener(activity, dialog));
				dialog.show();
			} else if (record != null && record.file != null) {
				// Paths outside external storage use the trash layout and DeleteRecordingListener
				// with the same record and position.
				Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setContentView(R.layout.dialog_delete_trash_file);
				((TextView) dialog.findViewById(R.id.name_file)).setText(record.file.getName());
				((TextView) dialog.findViewById(R.id.btn_ok))
						.setOnClickListener(new DeleteRecordingListener(activity, record, position, dialog));
				((TextView) dialog.findViewById(R.id.btn_cancel))
						.setOnClickListener(new CancelDialogListener(activity, dialog));
				dialog.show();
			}
		} catch (Exception e) {
			String title = activity.getResources().getString(R.string.title_warning);
			String message = activity.getResources().getString(R.string.error_to_delete_file);
			UtilsFun.dialogWarning(activity.activityContext, title, message);
			e.printStackTrace();
		}
	}

	public static LinearLayout getControlLayout(ListFileActivity activity) {
		return activity.controlLayout;
	}

	/**
	 * Starts PlayerActivity with the row's path and its index in the static fileList. The position
	 * must be valid for fileList.
	 */
	public static void openPlayer(ListFileActivity activity, int position) {
		Intent intent = new Intent(activity.activityContext, PlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("EXTRACT_KIND_PLAYER", "");
		bundle.putString("EXTRACT_PATH_FILE_INFO", fileList.get(position).path);
		bundle.putInt("EXTRACT_START_FILE", position);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * The dialog is stored in alertDialog so listeners can reach it. Its single button uses
	 * WarningOkClickListener.
	 */
	public static void showWarningDialog(ListFileActivity activity, String message) {
		activity.alertDialog = new AlertDialog.Builder(activity)
				.setTitle(activity.getString(R.string.title_warning)).setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setPositiveButton("Ok", new WarningOkClickListener(activity)).create();
		activity.alertDialog.show();
	}

	public static LinearLayout getSlideLayout(ListFileActivity activity) {
		return activity.slideLayout;
	}

	public static String setCurrentPath(ListFileActivity activity, String path) {
		activity.currentPath = path;
		return path;
	}

	public static void updateProgress(ListFileActivity activity, int position) {
		activity.updateProgress(position);
	}

	public static ListFileActivity getContext(ListFileActivity activity) {
		return activity.activityContext;
	}

	/**
	 * Returns "" when the duration cannot be read, otherwise "mm:ss" or "hh:mm:ss".
	 */
	public static String getDuration(ListFileActivity activity, String path) {
		return extractDuration(path);
	}

	public static String getCurrentPath(ListFileActivity activity) {
		return activity.currentPath;
	}

	public static void setupPlaybackControls(ListFileActivity activity) {
		activity.setupPlaybackControls();
	}

	public static MultiSelectFileAdapter getAdapter(ListFileActivity activity) {
		return activity.fileAdapter;
	}

	/**
	 * Rebuilds the adapter data and count, and hides the bottom bar when nothing is listed. Unlike
	 * reloadFiles, it neither recomputes the playing position nor shows the bar in selection mode.
	 */
	public static void refreshList(ListFileActivity activity) {
		activity.fileAdapter.setFiles(activity.loadFileList());
		activity.updateFileCount();
		if (activity.fileAdapter.getCount() == 0) {
			activity.bottomListLayout.setVisibility(View.GONE);
		}
	}

	public static void reloadFiles(ListFileActivity activity) {
		activity.reloadFiles();
	}

	public static ImageView getClearButton(ListFileActivity activity) {
		return activity.deleteSearchButton;
	}

	public static ImageView getSearchListButton(ListFileActivity activity) {
		return activity.searchListButton;
	}

	public static LinearLayout getSortMenu(ListFileActivity activity) {
		return activity.sortOptionLayout;
	}

	public static EditText getSearchEdit(ListFileActivity activity) {
		return activity.searchEditText;
	}

	public static void clearSearch(ListFileActivity activity) {
		activity.searchEditText.setText("");
		activity.searchEditText.clearFocus();
	}

	public static LinearLayout getOptionsMenu(ListFileActivity activity) {
		return activity.menuOptionLayout;
	}

	public static TextView getCancelListButton(ListFileActivity activity) {
		return activity.cancelListButton;
	}

	public static LinearLayout getDeleteBar(ListFileActivity activity) {
		return activity.bottomListLayout;
	}

	public static ListView getFileListView(ListFileActivity activity) {
		return activity.fileListView;
	}

	public static Dialog getDialog(ListFileActivity activity) {
		return activity.itemDialog;
	}

	public static String getSelectedPath(ListFileActivity activity) {
		return activity.selectedPath;
	}

	/**
	 * Counts the selected files that are still listed and asks for confirmation. With no match, it
	 * shows EmptySelectionNotice and never shows the dialog.
	 */
	public static void showDeleteMultiDialog(ListFileActivity activity) {
		int selectedCount = 0;
		Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_delete_multi_file);
		TextView cancelText = (TextView) dialog.findViewById(R.id.tv_cancel);
		TextView okText = (TextView) dialog.findViewById(R.id.tv_ok);
		TextView messageText = (TextView) dialog.findViewById(R.id.dialog_msg);
		TextView titleText = (TextView) dialog.findViewById(R.id.dialog_multi_title);
		TextView countText = (TextView) dialog.findViewById(R.id.tv_number_file);
		// count the listed files that are selected
		for (int i = 0; i < activity.fileAdapter.getCount(); i++) {
			// Every (listed, selected) pair with equal paths adds one. With 4 listed files of
			// which 2 are among the selected, the count is 2, and a path listed twice counts
			// twice.
			for (RecordingItem selected : new ArrayList<RecordingItem>(activity.fileAdapter.selectedFiles)) {
				RecordingItem listed = activity.fileAdapter.files.get(i);
				if (selected.path.equals(listed.path)) {
					selectedCount++;
				}
			}
		}
		// A selection whose paths are no longer in the adapter counts as zero, just like an empty
		// selection.
		if (selectedCount <= 0) {
			EmptySelectionNotice.show(activity.activityContext);
		} else {
			titleText.setText(activity.getString(R.string.confirm_delete_multi_file_title_fix) + ":");
			countText.setText(" " + selectedCount);
			messageText.setText(activity.getString(R.string.confirm_delete_multi_file_fix));
			cancelText.setOnClickListener(new CancelDialogListener(activity, dialog));
			okText.setOnClickListener(new DeleteAllListener(activity, dialog));
			dialog.show();
		}
	}

	public static ImageView getPlayIcon(ListFileActivity activity) {
		return activity.playPauseButton;
	}

	/**
	 * Opens PlayerActivity for currentPath without a start index, then calls updatePlayState(1) to
	 * make the play/pause button visible again.
	 */
	public static void openCurrentInPlayer(ListFileActivity activity) {
		Intent intent = new Intent(activity.activityContext, PlayerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("EXTRACT_KIND_PLAYER", "");
		bundle.putString("EXTRACT_PATH_FILE_INFO", activity.currentPath);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.updatePlayState(1);
	}

	public static void startProgressTimer(ListFileActivity activity) {
		activity.scheduleProgressUpdate();
	}

	public static RelativeLayout getSearchLayout(ListFileActivity activity) {
		return activity.searchLayout;
	}

	/**
	 * Sends what with arg1 set to -1 to the static handler. The call does nothing before any
	 * onCreate has set it.
	 */
	public static void updatePlayerStatus(int what, int extra) {
		if (messageHandler != null) {
			Message message = Message.obtain(null, what);
			message.arg1 = -1;
			messageHandler.sendMessage(message);
		}
	}

	/**
	 * Sends the same message as updatePlayerStatus, and also does nothing while the handler is
	 * null.
	 */
	public static void refresh(int what, int extra) {
		if (messageHandler != null) {
			Message message = Message.obtain(null, what);
			message.arg1 = -1;
			messageHandler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested, and the theme set, before setContentView
		// inflates the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (RecorderPreference.getThemeApplication(this))
			setTheme(R.style.My_Theme_Dark);// dark
		else
			setTheme(R.style.My_Theme_Light);// light

		setContentView(R.layout.activity_list_file);
		activityContext = this;
		isDestroyedFlag = false;
		// Starts with no playing row. onResume and reloadFiles read this value to find the current
		// file.
		MultiSelectFileAdapter.setPlayingPosition(-1);

		// The handler is static, so each new instance replaces the previous one as the target of
		// updatePlayerStatus and refresh.
		messageHandler = new ListFileHandler(this);
		fileListView = (ListView) findViewById(R.id.listview_file);

		searchEditText = (EditText) findViewById(R.id.edt_seach);

		if (searchEditText != null) {
			searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		deleteSearchButton = (ImageView) findViewById(R.id.image_delete_search);
		hideSearchBoxText = (TextView) findViewById(R.id.tv_hide_box_search);
		hideSearchBoxText.setOnClickListener(searchToggleListener);

		searchListButton = (ImageView) findViewById(R.id.btn_search_list);
		menuButton = (ImageView) findViewById(R.id.image_menu);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backListener);

		// Non-cancelable indeterminate spinner titled for saving, built once per activity.
		savingDialog = new ProgressDialog(activityContext);
		savingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		savingDialog.setTitle(R.string.progress_dialog_saving);
		savingDialog.setIndeterminate(true);
		savingDialog.setCancelable(false);

		bottomListLayout = (LinearLayout) findViewById(R.id.layout_bottom_list);
		cancelListButton = (TextView) findViewById(R.id.btn_cancel_list);
		okListButton = (TextView) findViewById(R.id.btn_ok_list);
		cancelListButton.setOnClickListener(cancelListener);
		okListButton.setOnClickListener(okListListener);

		progressSeekBar = (SeekBar) findViewById(R.id.progress_seekbar);
		progressSeekBar.setOnSeekBarChangeListener(seekBarListener);

		elapseTimeText = (TextView) findViewById(R.id.elapse_time);
		durationTimeText = (TextView) findViewById(R.id.duration_time);

		searchLayout = (RelativeLayout) findViewById(R.id.layout_search);
		noFileText = (TextView) findViewById(R.id.tv_no_file);

		slideLayout = (LinearLayout) findViewById(R.id.layout_slide);

		deleteTopBarButton = (ImageView) findViewById(R.id.btn_delete_top_bar);
		shareTopBarButton = (ImageView) findViewById(R.id.btn_share_top_bar);
		renameTopBarButton = (ImageView) findViewById(R.id.btn_rename_top_bar);
		searchTopBarButton = (ImageView) findViewById(R.id.btn_search_top_bar);

		deleteTopBarButton.setOnClickListener(deleteTopBarListener);
		shareTopBarButton.setOnClickListener(shareListener);
		renameTopBarButton.setOnClickListener(renameListener);
		searchTopBarButton.setOnClickListener(searchToggleListener);
		removeAdsLayout = (LinearLayout) findViewById(R.id.tv_remove_ads);
		removeAdsLayout.setOnClickListener(removeAdsListener);
		menuOptionLayout = (LinearLayout) findViewById(R.id.layout_menu_option);
		sortMenuLayout = (LinearLayout) findViewById(R.id.layout_menu_sort);
		deleteMenuLayout = (LinearLayout) findViewById(R.id.layout_menu_delete);
		sortMenuLayout.setOnClickListener(sortMenuListener);
		deleteMenuLayout.setOnClickListener(deleteMenuListener);

		controlLayout = (LinearLayout) findViewById(R.id.layout_control);
		controlLayout.setOnClickListener(controlListener);
		prevButton = (ImageView) findViewById(R.id.iv_control_pre);
		prevButton.setOnClickListener(prevListener);
		nextButton = (ImageView) findViewById(R.id.iv_control_next);
		nextButton.setOnClickListener(nextListener);
		playPauseButton = (ImageView) findViewById(R.id.iv_control_play_pause);
		playPauseButton.setOnClickListener(playPauseListener);
		playPauseLayout = (RelativeLayout) findViewById(R.id.rl_control_play_pause);
		playPauseLayout.setOnClickListener(playPauseListener);
		songNameText = (TextView) findViewById(R.id.tv_name_song);
		stopButton = (ImageView) findViewById(R.id.iv_control_stop);
		stopButton.setOnClickListener(stopListener);
		cutButton = (ImageView) findViewById(R.id.iv_control_cut);
		cutButton.setOnClickListener(cutListener);

		sortOptionLayout = (LinearLayout) findViewById(R.id.layout_sort_option);
		sortByDateLayout = (LinearLayout) findViewById(R.id.layout_sort_by_date);
		sortByNameLayout = (LinearLayout) findViewById(R.id.layout_sort_by_name);
		sortByDurationLayout = (LinearLayout) findViewById(R.id.layout_sort_by_duration);
		sortAscendingLayout = (LinearLayout) findViewById(R.id.layout_sort_ascending);
		sortDescendingLayout = (LinearLayout) findViewById(R.id.layout_sort_descending);
		sortBySizeLayout = (LinearLayout) findViewById(R.id.layout_sort_by_size);

		sortByDateIcon = (ImageView) findViewById(R.id.image_sort_by_date);
		sortByNameIcon = (ImageView) findViewById(R.id.image_sort_by_name);
		sortByDurationIcon = (ImageView) findViewById(R.id.image_sort_by_duration);
		sortBySizeIcon = (ImageView) findViewById(R.id.image_sort_by_size);
		sortAscendingIcon = (ImageView) findViewById(R.id.image_sort_ascending);
		sortDescendingIcon = (ImageView) findViewById(R.id.image_sort_descending);

		// The order matches the sort constants minus one. The array must be filled before
		// highlightSortIcon runs at the end of onCreate.
		sortIcons[0] = sortByDateIcon;
		sortIcons[1] = sortByNameIcon;
		sortIcons[2] = sortByDurationIcon;
		sortIcons[3] = sortBySizeIcon;

		totalFilesText = (TextView) findViewById(R.id.total_files);

		// Shows the stored direction before the first list is built and sorted with the same
		// preference.
		setAscending(RecorderPreference.getSortAscending(activityContext));
		// loadFileList also assigns the static fileList. The adapter must exist before
		// updateFileCount, which reads its count.
		fileAdapter = new MultiSelectFileAdapter(this, loadFileList());

		fileListView.setAdapter(fileAdapter);

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));

		searchEditText.setOnTouchListener(new SearchTouchListener(this));

		deleteSearchButton.setOnClickListener(new ToggleKeyboardClickListener(this));

		menuButton.setOnClickListener(new MenuToggleClickListener(this));

		sortByDateLayout.setOnClickListener(new SortByDateClickListener(this));

		sortByNameLayout.setOnClickListener(new SortByNameClickListener(this));

		sortByDurationLayout.setOnClickListener(new SortByDurationClickListener(this));

		sortBySizeLayout.setOnClickListener(new SortBySizeClickListener(this));

		sortAscendingLayout.setOnClickListener(new SortAscendingListener(this));

		sortDescendingLayout.setOnClickListener(new SortDescendingClickListener(this));

		updateFileCount();
		// Marks the stored sort type in the sort menu.
		highlightSortIcon(RecorderPreference.getSortType(this));
	}

	/**
	 * Out-of-range indexes, such as the -1 set in onCreate, leave currentPath unchanged.
	 */
	private void setCurrentFileByIndex(int index) {
		if (index < 0 || fileAdapter.getCount() <= index)
			return;

		currentPath = fileAdapter.getFile(index).path;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores currentPath from the adapter's playing position, if that position is valid.
		setCurrentFileByIndex(MultiSelectFileAdapter.getPlayingPosition());
		menuOptionLayout.setVisibility(View.GONE);
		sortOptionLayout.setVisibility(View.GONE);
		updateFileCount();

		// Shows the service's current position, then forces zero when PlayerState.state is 0.
		int currentPos = ServiceMediaPlayer.getCurrentPosition();
		updateProgress(currentPos);
		if (PlayerState.state == 0) {
			updateProgress(0);
		}

		// When SettingFlags is enabled, the list and player bar are rebuilt around the current
		// file. When it is disabled, the list is rebuilt and the player bar is hidden.
		if (SettingFlags.getEnabled()) {
			reloadFiles();
			if (MultiSelectFileAdapter.getPlayingPosition() >= 0 && MultiSelectFileAdapter.getPlayingPosition() < fileList.size()) {
				RecordingItem currentFile = fileList.get(MultiSelectFileAdapter.getPlayingPosition());
				showFileName(currentFile.path);
			}

			// The player bar is shown only when currentPath names an existing file, so a deleted
			// or renamed current file hides it.
			if (currentPath == null || !new File(currentPath).exists()) {
				slideLayout.setVisibility(View.GONE);
				controlLayout.setVisibility(View.GONE);
			} else {
				slideLayout.setVisibility(View.VISIBLE);
				controlLayout.setVisibility(View.VISIBLE);
			}
			setupPlaybackControls();
			// PlayerState 2 goes through updatePlayState(0), state 0 sets the play icon, and state
			// 1 goes through updatePlayState(1).
			if (PlayerState.state == 2) {
				updatePlayState(0);
			} else if (PlayerState.state == 0) {
				TypedArray playIcon = this.obtainStyledAttributes(new int[] { R.attr.IconPlayMini });
				playPauseButton.setImageResource(playIcon.getResourceId(0, 0));
			} else if (PlayerState.state == 1) {
				updatePlayState(1);
			}
		} else {
			fileAdapter.setFiles(loadFileList());
			updateFileCount();
			slideLayout.setVisibility(View.GONE);
			controlLayout.setVisibility(View.GONE);
		}
		// True only between onResume and onPause.
		ServiceMediaPlayer.playingFromList = true;

		// The keep-screen-on flag is added when the preference is set. This method does not clear
		// it.
		if (RecorderPreference.getKeepScreenOn(this)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	private ImageView[] sortIcons = new ImageView[4];

	/**
	 * Each pass hides icon i and then shows the chosen one again, so after the loop only that icon
	 * is visible. For sortType 3, sortIcons[2] ends up visible and the other three invisible. An
	 * unknown type leaves all four invisible.
	 */
	private void highlightSortIcon(int sortType) {
		for (int i = 0; i < 4; i++) {
			sortIcons[i].setVisibility(View.INVISIBLE);
			if (sortType == SORT_BY_DATE) {
				sortIcons[0].setVisibility(View.VISIBLE);
			} else if (sortType == SORT_BY_NAME) {
				sortIcons[1].setVisibility(View.VISIBLE);
			} else if (sortType == SORT_BY_DURATION) {
				sortIcons[2].setVisibility(View.VISIBLE);
			} else if (sortType == SORT_BY_SIZE) {
				sortIcons[3].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shows the count in brackets, such as "[12]". With no rows, the empty-list text is brought in
	 * front of the list.
	 */
	private void updateFileCount() {
		totalFilesText.setText("[" + fileAdapter.getCount() + "]");
		if (fileAdapter != null && fileAdapter.getCount() > 0) {
			noFileText.setVisibility(View.GONE);
		} else {
			noFileText.setVisibility(View.VISIBLE);
			noFileText.bringToFront();
		}
	}

	public static void hideMenus(ListFileActivity activity) {
		activity.hideMenus();
	}

	/**
	 * Closes the sort and options popups together.
	 */
	public final void hideMenus() {
		sortOptionLayout.setVisibility(View.GONE);
		menuOptionLayout.setVisibility(View.GONE);
	}

	/**
	 * Only swaps the two direction icons. It neither stores the preference nor re-sorts the list.
	 */
	public final void setAscending(boolean isAscending) {
		if (isAscending) {
			sortAscendingIcon.setVisibility(View.VISIBLE);
			sortDescendingIcon.setVisibility(View.GONE);
		} else {
			sortAscendingIcon.setVisibility(View.GONE);
			sortDescendingIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the duration in milliseconds with MediaMetadataRetriever, released in finally, and
	 * truncates it to whole seconds. 3725000 ms gives "01:02:05", and 65000 ms gives "01:05".
	 */
	@SuppressLint("NewApi")
	private static String extractDuration(String path) {
		String result = "";
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();
				long ms;
				try {
					retriever.setDataSource(path);
					// A missing duration makes parseLong throw, which the outer catch turns into
					// the empty result.
					ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
				} finally {
					retriever.release();
				}
				ms /= 1000;
				if ((ms / (60 * 60)) > 0) {
					result = String.format(Locale.US, "%02d:%02d:%02d", ms / (60 * 60),
							(ms / 60) % 60, ms % 60);
				} else {
					result = String.format(Locale.US, "%02d:%02d", (ms / 60) % 60, ms % 60);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Acts only on a successful edit result. It forwards the returned RecordingItem to
	 * PlayerActivity under another key.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQ_CODE_EDIT && resultCode == RESULT_OK) {
			RecordingItem voiceRecord = (RecordingItem) data.getSerializableExtra("key_play_from_edit");
			Intent intent = new Intent(this, PlayerActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("EXTRACT_FILE_INFO", voiceRecord);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		if (searchLayout.isShown()) {
			if (menuOptionLayout.isShown()) {
				menuOptionLayout.setVisibility(View.GONE);
			}
			if (sortOptionLayout.isShown()) {
				sortOptionLayout.setVisibility(View.GONE);
			}

			searchEditText.clearFocus();
			searchEditText.setText("");
			TypedArray searchIcon = this.obtainStyledAttributes(new int[] { R.attr.IconSearchNot });
			searchTopBarButton.setImageResource(searchIcon.getResourceId(0, 0));
			searchLayout.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
		} else if (menuOptionLayout.isShown()) {
			menuOptionLayout.setVisibility(View.GONE);
		} else if (sortOptionLayout.isShown()) {
			sortOptionLayout.setVisibility(View.GONE);
		} else {
			// Clears the flag and playing position so the list opens fresh later, and stops the
			// timer and service before leaving.
			SettingFlags.setEnabled(false);
			MultiSelectFileAdapter.setPlayingPosition(-1);
			stopProgressUpdates();
			ServiceMediaPlayer.stop(activityContext);
			Intent intent = new Intent(activityContext, MainActivity.class);
			// CLEAR_TASK together with NEW_TASK removes the existing task's activities, so
			// MainActivity becomes the only screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		// The flag is set first, so callbacks checking isDestroyed during teardown see
		// true. SettingFlags is disabled, so the next start rebuilds the list without
		// restoring the player.
		isDestroyedFlag = true;
		SettingFlags.setEnabled(false);
		MultiSelectFileAdapter.setPlayingPosition(-1);
		stopProgressUpdates();
		ServiceMediaPlayer.stop(activityContext);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// The service flag is true only while this screen is in the foreground.
		ServiceMediaPlayer.playingFromList = false;
		super.onPause();
	}

	/**
	 * Sets the pause icon, enables both skip buttons and sets the seek bar maximum to the service
	 * duration in milliseconds, so progress values match getCurrentPosition directly. It then
	 * starts the timer.
	 */
	private void setupPlaybackControls() {
		nextButton.setEnabled(true);
		prevButton.setEnabled(true);
		TypedArray pauseIcon = this.obtainStyledAttributes(new int[] { R.attr.IconPauseMini });
		playPauseButton.setImageResource(pauseIcon.getResourceId(0, 0));
		progressSeekBar.setMax(ServiceMediaPlayer.getDuration());
		durationTimeText.setText(formatTime(ServiceMediaPlayer.getDuration()));
		scheduleProgressUpdate();
	}

	/**
	 * Takes a position in milliseconds, the unit of the seek bar's maximum.
	 */
	private void updateProgress(int position) {
		elapseTimeText.setText(formatTime(position));
		progressSeekBar.setProgress(position);
	}

	/**
	 * Adds the hours field only when there is at least one hour. 3725000 ms gives "01:02:05", and
	 * 65000 ms gives "01:05".
	 */
	private static String formatTime(long milliseconds) {
		long seconds = milliseconds / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
				: String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
	}

	public final void stopProgressUpdates() {
		progressHandler.removeCallbacks(progressUpdater);
	}

	/**
	 * Updates the seek bar and elapsed time only while the service is playing. It posts
	 * progressUpdater after 100 ms on every call, until stopProgressUpdates removes it.
	 */
	private void scheduleProgressUpdate() {
		if (ServiceMediaPlayer.isPlaying()) {
			progressSeekBar.setProgress(ServiceMediaPlayer.getCurrentPosition());
			long seconds = ServiceMediaPlayer.getCurrentPosition() / 1000;
			long minutes = seconds / 60;
			long hours = minutes / 60;
			String timeString = hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes % 60, seconds % 60)
					: String.format(Locale.US, "%02d:%02d", minutes % 60, seconds % 60);
			elapseTimeText.setText(timeString);
		}
		progressHandler.postDelayed(progressUpdater, 100);
	}

	/**
	 * Builds the list from folders and database, applies the keyword filter and stored sort, and
	 * stores the result in the static fileList. The returned list is that same object.
	 */
	private ArrayList<RecordingItem> loadFileList() {
		fileList = new ArrayList<RecordingItem>();

		String currentFolder = RecorderPreference.getPathCurrent(getApplicationContext());

		String oldFolder1 = RecorderPreference.getPathOld_1(activityContext);
		String oldFolder2 = RecorderPreference.getPathOld_2(activityContext);
		String oldFolder3 = RecorderPreference.getPathOld_3(activityContext);

		String extSdCardFolder = RecorderService.pathExtSDCard;
		String defaultFolder = RecorderPreference.getPathDefault(activityContext);

		// Up to six folder sources. Any of them may be null or empty, and several may name the
		// same folder.
		ArrayList<String> sourceFolders = new ArrayList<String>(Arrays.asList(currentFolder, oldFolder1, oldFolder2, oldFolder3, extSdCardFolder, defaultFolder));

		// recover all possible folder paths BUT note that the paths may be duplicated
		HashSet<String> nodupes = new HashSet<String>(sourceFolders);
		// The HashSet drops duplicates but also the original order, so the merged order is not
		// fixed unless a known sort type is applied later.
		sourceFolders = new ArrayList<String>(nodupes);

		ArrayList<RecordingItem> folderFileList = new ArrayList<RecordingItem>();
		ArrayList<RecordingItem> repoFileList = VoiceDatabase.getInstance(activityContext).voiceRecords;
		ArrayList<RecordingItem> notFoundRecords = new ArrayList<RecordingItem>();

		// scan all folders for files
		for (String path : sourceFolders) {
			// Null or empty paths are skipped rather than scanned as a relative folder.
			if (path != null && !path.isEmpty()) {
				folderFileList.addAll(scanFolder(new File(path)));
			}
		}

		// Folder files whose path already appears in the repository are dropped here, because
		// every repository record is appended afterwards. A file that is both on disk and in the
		// repository is therefore listed once, as the repository record.
		for (RecordingItem fileInFolder : folderFileList) {
			boolean fileReferenced = false;
			// Compares each folder file with every repository record, so the cost grows with the
			// product of the two list sizes.
			for (RecordingItem fileInRepo : new ArrayList<RecordingItem>(repoFileList)) {
				if (fileInFolder.path.equals(fileInRepo.path)) {
					fileReferenced = true;
				}
			}
			if (!fileReferenced)
				notFoundRecords.add(fileInFolder);
		}

		// Repository records are appended after the remaining folder files without checking that
		// they exist on disk.
		notFoundRecords.addAll(repoFileList);
		ArrayList<RecordingItem> filteredFiles = filterByKeyword(notFoundRecords, searchKeyword);

		// A sort type outside 1 to 4 leaves the merged order as it is.
		int sortFlag = RecorderPreference.getSortType(this);
		if (sortFlag == SORT_BY_DATE) {
			boolean isAscending = RecorderPreference.getSortAscending(activityContext);
			Collections.sort(filteredFiles, new DateComparator(this, isAscending));
		} else if (sortFlag == SORT_BY_NAME) {
			boolean isAscending = RecorderPreference.getSortAscending(activityContext);
			Collections.sort(filteredFiles, new NameComparator(this, isAscending));
		} else if (sortFlag == SORT_BY_DURATION) {
			boolean isAscending = RecorderPreference.getSortAscending(activityContext);
			Collections.sort(filteredFiles, new DurationComparator(this, isAscending));
		} else if (sortFlag == SORT_BY_SIZE) {
			boolean isAscending = RecorderPreference.getSortAscending(activityContext);
			Collections.sort(filteredFiles, new SizeComparator(this, isAscending));
		}

		fileList.addAll(filteredFiles);

		return fileList;
	}

	/**
	 * Scans one folder without descending into subfolders, walking the listFiles result from its
	 * end. Directories, ".temp" files and the file being recorded are skipped. Only names ending
	 * in ".mp3" or ".wav", case-sensitive, are kept. A null listFiles result, as for a missing
	 * folder, gives an empty list.
	 */
	private static ArrayList<RecordingItem> scanFolder(File folder) {
		ArrayList<RecordingItem> found = new ArrayList<>();

		File[] files = folder.listFiles();
		if (files != null) {
			for (int i = files.length - 1; i >= 0; i--) {
				File file = files[i];
				if (file.isDirectory() || file.getName().endsWith(".temp")
						|| (RecorderService.isRecording() && file.getPath().equals(RecorderService.getFilePath()))) {
					continue;
				}
				if (file.getName().endsWith(".mp3")
						|| file.getName().endsWith(".wav")) {
					found.add(new RecordingItem(file));
				}
			}
		}

		return found;
	}

	/**
	 * Drops leading spaces, keeps all later spaces, lower-cases the keyword with the default
	 * locale, and keeps records whose file name, extension included, contains it. "  Mee" becomes
	 * "mee" and matches "Meeting.mp3". A keyword of only spaces becomes "" and keeps every record
	 * with a file. Records with a null file are dropped whenever a keyword is set.
	 */
	private static ArrayList<RecordingItem> filterByKeyword(ArrayList<RecordingItem> files, String keyword) {
		if (keyword == null || keyword.isEmpty())
			return files;

		ArrayList<RecordingItem> matches = new ArrayList<>();
		String processedKeyword = "";

		boolean isLeadingSpaces = true;
		for (int i = 0; i < keyword.length(); i++) {
			if (Character.isSpaceChar(keyword.charAt(i))) {
				if (!isLeadingSpaces) {
					processedKeyword += keyword.charAt(i);
				}
			} else {
				processedKeyword += keyword.charAt(i);
				isLeadingSpaces = false;
			}
		}
		processedKeyword = processedKeyword.toLowerCase(Locale.getDefault());

		if (keyword.length() != 0) {
			for (RecordingItem file : files) {
				if (file.file != null && file.file.getName().toLowerCase(Locale.getDefault()).contains(processedKeyword)) {
					matches.add(file);
				}
			}
		}

		return matches;
	}

	/**
	 * Rebuilds the list and recomputes the playing position from currentPath, so the highlighted
	 * row follows the file after re-sorting or filtering.
	 */
	private void reloadFiles() {
		fileAdapter.setFiles(loadFileList());

		MultiSelectFileAdapter.setPlayingPosition(fileAdapter.indexOfPath(currentPath));
		updateFileCount();

		// An empty list always hides the bottom bar. Selection mode shows it, and otherwise its
		// visibility is left unchanged.
		if (fileAdapter.getCount() == 0) {
			bottomListLayout.setVisibility(View.GONE);
		} else if (fileAdapter.selectionMode) {
			bottomListLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * First cancels any pending hide. Status 1 makes the button visible. Any other status sets the
	 * pause icon and hides it again after hideDelayMillis through hideRunnable.
	 */
	private void updatePlayState(int status) {
		hideHandler.removeCallbacks(hideRunnable);
		if (status == 1) {
			playPauseButton.setVisibility(View.VISIBLE);
		} else {
			TypedArray pauseIcon = this.obtainStyledAttributes(new int[] { R.attr.IconPauseMini });
			playPauseButton.setImageResource(pauseIcon.getResourceId(0, 0));
			pauseIcon.recycle();
			hideHandler.postDelayed(hideRunnable, hideDelayMillis);
		}
	}

	/**
	 * A null or missing path leaves the previous name on screen.
	 */
	private void showFileName(String path) {
		if (path != null) {
			File file = new File(path);
			if (file.exists()) {
				songNameText.setText(file.getName());
			}
		}
	}
}
