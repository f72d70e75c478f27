/*
 * Runs an audio editor screen: it loads a file (or first starts a sound recorder when the intent
 * data is "record"), draws its waveform with a start and end marker, previews the selection in one
 * of three edit modes, and saves the result through a background thread before registering it in
 * MediaStore. Marker, scroll and selection positions are waveform pixels at the current zoom, and
 * they are turned into milliseconds, seconds or frames only when playing or saving.
 * updateWaveformLayout is the hub that turns that shared state into marker positions and scroll
 * animation, driven by touch, key and draw callbacks. Helper listener, runnable and thread classes
 * reach the private state through the static accessors at the end. The waveform must be loaded
 * before maxPos, formatting and playback give meaningful results.
 */
package com.media.voicerecorder.ultimate.cutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.UtilsFun;
import com.media.voicerecorder.ultimate.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AudioFile;
import unnamed.ActivityProgressListener;
import unnamed.AudioMetadata;
import unnamed.BackClickListener;
import unnamed.ConfigurationRestoreRunnable;
import unnamed.ConfirmDialog;
import unnamed.DelayedResetRunnable;
import unnamed.DuplicateClickListener;
import unnamed.EndAheadClickListener;
import unnamed.EndBackClickListener;
import unnamed.EndMarkerClickListener;
import unnamed.EditorFastForwardClickListener;
import unnamed.EditorStopClickListener;
import unnamed.ExitConfirmListener;
import unnamed.ExitDialogListener;
import unnamed.LoadAudioThread;
import unnamed.LoadCancelListener;
import unnamed.LoopPlaybackListener;
import unnamed.MarkerListener;
import unnamed.MarkerTextWatcher;
import unnamed.MiddleClickListener;
import unnamed.PlayClickListener;
import unnamed.PlayProgressRunnable;
import unnamed.PlayTickRunnable;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackEndListener;
import unnamed.PlaybackState;
import unnamed.PlaybackStopListener;
import unnamed.PreviewPlayClickListener;
import unnamed.PreviewSeekChangeListener;
import unnamed.PreviewSeekTouchListener;
import unnamed.RatePrompt;
import unnamed.RenameDialog;
import unnamed.RewClickListener;
import unnamed.SaveAudioThread;
import unnamed.SavePreviewClickListener;
import unnamed.ScrollToMarkerRunnable;
import unnamed.ShowEndMarkerTask;
import unnamed.ShowDialogClickListener;
import unnamed.StartAheadClickListener;
import unnamed.StartBackClickListener;
import unnamed.StartMarkerClickListener;
import unnamed.ShowStartMarkerTask;
import unnamed.TimeFieldsRefreshRunnable;
import unnamed.TrimClickListener;
import unnamed.UpdateMessageHandler;
import unnamed.RecordingItem;
import unnamed.WaveformCallback;
import unnamed.WaveformLoadThread;
import unnamed.ZoomInClickListener;
import unnamed.ZoomOutClickListener;

/**
 * Implements the marker and waveform callback interfaces so the two custom views report touches,
 * flings, key moves and redraws back here.
 */
public class RingtoneEditActivity extends Activity
		implements MarkerListener, WaveformCallback {

	/**
	 * Includes the leading dot, for example ".mp3" for "song.mp3", or ".null" when the file is
	 * missing; it is reused as the extension of the saved file.
	 */
	private String fileExtension;
	/**
	 * Set only after a recording comes back in onActivityResult, together with tempPath, so
	 * onDestroy can delete the recorded file and its MediaStore row.
	 */
	private Uri tempUri;
	private Context context;
	private ProgressDialog progressDialog;
	private String tempPath;
	private RelativeLayout playLayout;
	/**
	 * Length in milliseconds that the preview seek bar spans; for cut-middle and duplicate it is
	 * the length of the edited result, not of the file.
	 */
	private int playLength = 0;
	private ImageButton playButton;
	private ImageButton stopButton;
	private ImageButton startTimeBack;
	private ImageButton startTimeAhead;
	private ImageButton endTimeBack;
	private ImageButton endTimeAhead;
	private ImageButton rewButton;
	private ImageButton fastForwardButton;

	/**
	 * Reset to false whenever a load starts and changed only through setSubsetPlayEnabled;
	 * playRange uses it to decide whether to load just a byte range of the file.
	 */
	private boolean subsetPlayEnabled;
	private MediaPlayer player;
	private ImageView waveBackground;
	private RelativeLayout trimButton;
	private RelativeLayout middleButton;
	private RelativeLayout duplicateButton;
	private int screenWidth;
	private int screenHeight;

	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	private ImageView guideButton;
	private ImageView savePreviewButton;
	private ImageView backButton;
	private ImageView previewPlayButton;
	private SeekBar previewSeekBar;
	private TextView timeSizeText;
	private TextView timerText;
	/**
	 * Holds the preview flags offset, useOffset, progressActive and looping; stopPlayback clears
	 * all of them.
	 */
	private PlaybackState playState;
	private AudioFile soundFile;
	private WaveformView waveform;
	private MarkerView startMarker;
	private MarkerView endMarker;
	private TextView audioNameText;
	private String artist;
	private String filePath;
	/**
	 * Measured width of the waveform view, refreshed on every draw callback; half of it is used to
	 * centre a marker or the playback cursor.
	 */
	private int viewWidth;
	private int startMarkerTopMargin;
	/**
	 * startPos, endPos and maxPos are pixels at the current zoom; the marker handlers keep 0 <=
	 * startPos <= endPos <= maxPos.
	 */
	private int startPos;
	private int endPos;
	private int maxPos;
	/**
	 * Marker positions captured at touch-down so each move is applied as an offset from where the
	 * drag began.
	 */
	private int startDragStart;
	private int endDragStart;
	/**
	 * scrollOffset is the pixel shown at the left edge; targetOffset is where updateWaveformLayout
	 * is easing it towards; scrollDragStart is the offset at touch-down.
	 */
	private int scrollOffset;
	private int targetOffset;
	private int scrollDragStart;
	/**
	 * Pixels per update of an ongoing fling; updateWaveformLayout decays it by 80 per call until
	 * it reaches 0.
	 */
	private int flingVelocity;
	/**
	 * playStartPos and playEndPos are milliseconds; playOffset is added to the player position
	 * when the player holds only a byte range that starts at playStartPos.
	 */
	private int playStartPos;
	private int playEndPos;
	private int playOffset;
	private String title;
	private TextView infoText;
	private File file;
	/**
	 * While true, setScrollTarget ignores requests and updateWaveformLayout neither flings nor
	 * eases the scroll.
	 */
	private boolean dragging;
	private float touchX;
	private long touchDownTime;
	private boolean loading;
	private boolean playing;
	/**
	 * Starts at 1 and is changed only through the level accessors near the end.
	 */
	private int level = 1;
	/**
	 * When true, starting playback also sets playState.progressActive so the preview seek bar and
	 * timer follow playback.
	 */
	private boolean previewEnabled = false;
	/**
	 * Makes the next playFromPosition resume where the player stopped instead of seeking.
	 */
	private boolean paused = false;

	/**
	 * For cut-middle and duplicate previews, true once playback has jumped past the first part;
	 * schedulePlayProgress reads it to pick how to compute progress.
	 */
	public boolean wrapped = false;

	/**
	 * Length in milliseconds of the first part of a cut-middle or duplicate preview, added to
	 * progress after the jump so the seek bar counts the edited timeline.
	 */
	public int wrapOffset = 0;

	private long loadStartMillis;
	private TextView startText;
	private TextView endText;
	/**
	 * 0 keeps only the selection (trim), 1 removes it (cut middle), 2 repeats it (duplicate);
	 * playback, time display, backgrounds and saving all switch on it.
	 */
	private int editMode;
	/**
	 * True while a marker is being moved by key presses; waveformDraw suspends scroll easing
	 * during that time.
	 */
	private boolean markerMoving;
	private Handler handler;
	/**
	 * Cleared whenever the view tree is rebuilt so updateWaveformLayout sets the AbsoluteLayout
	 * params of the background and waveform exactly once per build.
	 */
	private boolean layoutDone;
	/**
	 * Track whether each marker is currently shown, so hiding and re-showing happen only on a
	 * change instead of on every layout pass.
	 */
	private boolean startMarkerVisible;
	private boolean endMarkerVisible;
	/**
	 * Set to -1 whenever the waveform is (re)bound, so the next comparison against the current
	 * marker positions sees a change.
	 */
	private int lastDisplayedEndPos;
	private int lastDisplayedStartPos;
	/**
	 * Chooses the MediaStore flag of the saved file: 0 music, 1 alarm, 2 notification, 3 ringtone.
	 */
	private int saveType;

	private View.OnClickListener startBackClick = new StartBackClickListener(this);
	private View.OnClickListener endBackClick = new EndBackClickListener(this);
	private View.OnClickListener startAheadClick = new StartAheadClickListener(this);
	private View.OnClickListener endAheadClick = new EndAheadClickListener(this);

	private int endMarkerBottomMargin;
	/**
	 * Runs both playback progress loops; onDestroy removes their callbacks so neither touches the
	 * released player.
	 */
	private Handler progressHandler = new Handler();
	private Runnable playProgressRunnable = new PlayProgressRunnable(this);
	private Runnable playTickRunnable = new PlayTickRunnable(this);
	/**
	 * Delay in milliseconds before delayedResetRunnable runs after a pause.
	 */
	private int resetDelayMillis = 300;
	private Handler delayHandler = new Handler();
	private Runnable delayedResetRunnable = new DelayedResetRunnable(this);
	/**
	 * Kept in a field so initViews can restore the info text after the layout is rebuilt on a
	 * configuration change.
	 */
	private String infoString = "";
	private Runnable timeFieldsRefreshRunnable = new TimeFieldsRefreshRunnable(this);
	/**
	 * Marker width and height in pixels, computed from 45 dp.
	 */
	private int markerSize;
	private StartMarkerClickListener startMarkerClick = new StartMarkerClickListener(this);
	private EndMarkerClickListener endMarkerClick = new EndMarkerClickListener(this);
	private View.OnClickListener savePreviewClick = new SavePreviewClickListener(this);
	private View.OnClickListener guideClick = new ShowDialogClickListener(this);
	private View.OnTouchListener previewSeekTouch = new PreviewSeekTouchListener(this);
	private SeekBar.OnSeekBarChangeListener previewSeekChange = new PreviewSeekChangeListener(this);
	private View.OnClickListener trimClick = new TrimClickListener(this);
	private View.OnClickListener middleClick = new MiddleClickListener(this);
	private View.OnClickListener duplicateClick = new DuplicateClickListener(this);
	private View.OnClickListener playClick = new PlayClickListener(this);
	private View.OnClickListener stopClick = new EditorStopClickListener(this);
	private View.OnClickListener previewPlayClick = new PreviewPlayClickListener(this);
	private View.OnClickListener backClick = new BackClickListener(this);
	private View.OnClickListener zoomInClick = new ZoomInClickListener(this);
	private View.OnClickListener zoomOutClick = new ZoomOutClickListener(this);
	private View.OnClickListener rewClick = new RewClickListener(this);
	private View.OnClickListener fastForwardClick = new EditorFastForwardClickListener(this);
	private float density;

	/**
	 * One watcher shared by the start and end time fields.
	 */
	private TextWatcher textWatcher = new MarkerTextWatcher(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which happens later in initViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Set before any view is inflated so the themed attributes such as the play and pause
		// icons resolve against the chosen theme.
		setTheme(RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light);
		populateContext();
		resetTempFiles();
		populateRequiredData();
		// Without intent data there is nothing to edit, so the screen closes at once.
		if ((getIntent() != null) && (getIntent().getData() != null)) {
			// The URI string serves both as the "record" sentinel and as the file path handed to
			// File and the loaders.
			filePath = getIntent().getData().toString();
			resetState();
			// Only launches the recorder when filePath is "record"; the order matters because
			// initViews later reads filePath to show the name.
			recordAudio();
			initHandler();
			initPlaybackState();
			initViews();
			// The first time-field refresh runs 200 ms after the views exist.
			handler.postDelayed(timeFieldsRefreshRunnable, 200L);
			// A recording is loaded later from onActivityResult, once its real path is known.
			if (!filePath.equals("record")) {
				loadAudioFile();
			}
			updateTimeDisplay();
			// The rating dialog is offered while the app is not rated and the prompt counter is
			// below 3.
			if ((!RatePrompt.isRated(this)) && (RatePrompt.getCount(this) < 3)) {
				new ConfirmDialog(this, false).show();
			}
		} else {
			onBackPressed();
		}
	}

	/**
	 * Stops, but does not release, a playing player before finishing; release happens in
	 * onDestroy.
	 */
	@Override
	public void onBackPressed() {

		if (player != null && player.isPlaying()) {
			player.stop();
		}
		finish();
	}

	private void resetState() {
		soundFile = null;
		markerMoving = false;
		editMode = 0;
	}

	/**
	 * Request code 1 is matched in onActivityResult, which swaps filePath for the recorded file's
	 * path.
	 */
	private void recordAudio() {
		if (filePath.equals("record")) {
			try {
				Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
				startActivityForResult(intent, 1);
			} catch (Exception ex) {
				showError(ex, R.string.record_error);
			}
		}
	}

	private void initHandler() {
		handler = new Handler();
	}

	private void initPlaybackState() {
		playState = new PlaybackState();
	}

	private void resetTempFiles() {
		tempPath = null;
		tempUri = null;
	}

	private void populateRequiredData() {
		player = null;
		playing = false;
		layoutDone = false;
	}

	private void populateContext() {
		context = this;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Teardown order: stop and release the player, drop pending progress callbacks, dismiss the
	 * dialog, then remove the temporary recording.
	 */
	@Override
	public void onDestroy() {
		if (player != null && player.isPlaying()) {
			player.stop();
		}
		if (player != null) {
			player.release();
		}
		player = null;
		progressHandler.removeCallbacks(playProgressRunnable);
		progressHandler.removeCallbacks(playTickRunnable);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (tempPath != null) {
			try {
				File f = new File(tempPath);
				// A failed file delete still lets the MediaStore row be removed afterwards.
				if (!f.delete()) {
					showError(new Exception(), R.string.delete_tmp_error);
				}
				getContentResolver().delete(tempUri, null, null);
			} catch (Exception ex) {
				showError(ex, R.string.delete_tmp_error);
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
		switch (requestCode) {
		// Any result for request code 2 closes the editor.
		case 2:
			onBackPressed();
			break;

		case 1:
			if (resultCode == RESULT_OK) {
				if (intent == null) {
					onBackPressed();
				} else {
					// tempUri and tempPath are kept so onDestroy can delete the recorded file and
					// its MediaStore row. An empty cursor leaves the path null, which shows the read
					// error.
					tempUri = intent.getData();
					// An empty selection string applies no filter, so the cursor holds just the
					// row behind the returned URI.
					Cursor cursor = getContentResolver().query(tempUri, null, "", null, null);
					String path = null;
					int count = cursor.getCount();
					if (count != 0) {
						cursor.moveToFirst();
						int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
						path = cursor.getString(colIndex);
					}
					cursor.close();
					tempPath = path;
					filePath = tempPath;
					if (filePath == null) {
						showError(new Exception(), R.string.read_error);
						return;
					}
					loadAudioFile();
					return;
				}
			} else {
				onBackPressed();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the whole view tree rather than letting the system recreate the activity, which
	 * keeps the loaded sound and positions.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Read before initViews replaces the waveform view, so the old scroll position can be
		// restored 500 ms later by ConfigurationRestoreRunnable.
		int oldOffset = waveform.offset;
		super.onConfigurationChanged(newConfig);
		// Forces updateWaveformLayout to reapply the layout params to the new views.
		layoutDone = false;
		initViews();
		updateZoomButtons();
		updateModeBackgrounds(this);
		handler.postDelayed(new ConfigurationRestoreRunnable(this, oldOffset), 500);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		switch (keyCode) {
		// Space plays from the start marker, or pauses if already playing.
		case KeyEvent.KEYCODE_SPACE:
			// Progress tracking is switched off so the preview seek bar does not follow this
			// full-file playback.
			playState.progressActive = false;
			setPlayButtonState(1);
			playFromPosition(startPos);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns the physical screen size including system bars: API 17 and up asks the display
	 * directly, 14 to 16 call getRawWidth and getRawHeight by reflection, and older versions or a
	 * failed reflective call leave the point at (0, 0).
	 */
	@SuppressLint("NewApi")
	private static Point getRealDisplaySize(Context ctx) {
		WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		Point dimensions = new Point();

		if (Build.VERSION.SDK_INT >= 17) {
			display.getRealSize(dimensions);
		} else if (Build.VERSION.SDK_INT >= 14) {
			try {
				Method mGetRawW = Display.class.getMethod("getRawWidth");
				dimensions.x = ((Integer) mGetRawW.invoke(display)).intValue();
				Method mGetRawH = Display.class.getMethod("getRawHeight");
				dimensions.y = ((Integer) mGetRawH.invoke(display)).intValue();
			} catch (IllegalAccessException ignored) {
			} catch (InvocationTargetException ignored) {
			} catch (NoSuchMethodException ignored) {
			}
		}
		return dimensions;
	}

	/**
	 * Each redraw of the waveform drives one animation step; once the scroll has reached its
	 * target, or a key move is in progress, a further step happens only while playing or flinging.
	 */
	@Override
	public final void waveformDraw() {
		viewWidth = waveform.getMeasuredWidth();
		if (scrollOffset == targetOffset || markerMoving) {
			if (playing) {
				updateWaveformLayout();
			} else if (flingVelocity != 0) {
				updateWaveformLayout();
			}
		} else {
			updateWaveformLayout();
		}
	}

	@Override
	public final void waveformTouchStart(float x) {
		dragging = true;
		touchX = x;
		scrollDragStart = scrollOffset;
		flingVelocity = 0;
		touchDownTime = System.currentTimeMillis();
	}

	@Override
	public final void waveformTouchMove(float x) {
		// Moving the finger left scrolls right: from scrollDragStart 100 and touchX 200, a finger
		// at 150 gives offset 150, clamped to 0..maxPos.
		scrollOffset = clampToRange((int) (scrollDragStart + (touchX - x)));
		updateWaveformLayout();
	}

	@Override
	public final void waveformTouchEnd() {
		dragging = false;
		targetOffset = scrollOffset;
		// A touch shorter than 300 ms counts as a tap; touchX still holds the touch-down x, so the
		// tapped pixel is touchX plus scrollOffset.
		if (System.currentTimeMillis() - touchDownTime < 300) {
			if (playing) {
				int seekMs = waveform.pixelsToMillisecs((int) (touchX + scrollOffset));
				// A tap outside the playing window stops playback; inside it seeks, subtracting
				// playOffset because a byte-range player counts from the start of its range.
				if (seekMs < playStartPos || seekMs >= playEndPos) {
					stopPlayback();
				} else {
					player.seekTo(seekMs - playOffset);
				}
			} else {
				playState.progressActive = false;
				setPlayButtonState(1);
				// When idle, a tap starts playback from the tapped pixel to the end of the file.
				playFromPosition((int) (touchX + scrollOffset));
			}
		}
	}

	@Override
	public final void fling(float velocity) {
		dragging = false;
		targetOffset = scrollOffset;
		// Negated so a leftward fling scrolls the waveform forward, matching the drag direction in
		// waveformTouchMove.
		flingVelocity = (int) (-velocity);
		updateWaveformLayout();
	}

	@Override
	public final void markerTouchStart(MarkerView marker, float pos) {
		dragging = true;
		touchX = pos;
		startDragStart = startPos;
		endDragStart = endPos;
		// Hides the soft keyboard that the time text fields may have opened.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(marker.getWindowToken(), 0);
	}

	@Override
	public final void markerTouchMove(MarkerView marker, float pos) {
		float delta = pos - touchX;
		if (marker == startMarker) {
			// Dragging the start marker moves the whole selection, but each end is clamped on its
			// own: start 10 and end 50 moved by -20 gives start 0 and end 30.
			startPos = clampToRange((int) (startDragStart + delta));
			endPos = clampToRange((int) (endDragStart + delta));
		} else {
			endPos = clampToRange((int) (endDragStart + delta));
			// The end marker alone cannot be dragged below the start marker.
			if (endPos < startPos)
				endPos = startPos;
		}
		updateWaveformLayout();
	}

	@Override
	public final void markerTouchEnd(MarkerView marker) {
		dragging = false;
		// Releasing a marker scrolls it to the centre of the view.
		if (marker == startMarker) {
			centerOnStartMarker();
			return;
		} else {
			centerOnEndMarker();
			return;
		}
	}

	@Override
	public final void markerMoveEnd() {
		markerMoving = false;
		updateWaveformLayout();
	}

	@Override
	public final void markerFocused(MarkerView marker) {
		markerMoving = false;
		int centerOffset;
		if (marker == startMarker) {
			centerOffset = startPos - viewWidth / 2;
			setScrollTarget(centerOffset);
			// The view's scroll is retargeted immediately and ScrollToMarkerRunnable follows 100
			// ms later.
			handler.postDelayed(new ScrollToMarkerRunnable(this), 100L);
			return;
		} else {
			centerOffset = endPos - viewWidth / 2;
			setScrollTarget(centerOffset);
			handler.postDelayed(new ScrollToMarkerRunnable(this), 100L);
			return;
		}

	}

	@Override
	public final void markerLeft(MarkerView marker, int velocity) {
		markerMoving = true;
		int delta = 0;
		if (marker == startMarker) {
			// delta is the distance the start actually moved after clamping, so the end moves by
			// the same amount: start 5 with velocity 10 becomes 0 and the end shifts 5 left.
			delta = startPos;
			startPos = clampToRange(startPos - velocity);
			delta -= startPos;
			endPos = clampToRange(endPos - delta);
			centerOnStartMarker();
		}
		if (marker == endMarker) {
			// A collapsed selection pushes the start back along with the end; otherwise the end stops
			// at the start, so end never falls below start.
			if (endPos == startPos) {
				startPos = clampToRange(startPos - velocity);
				endPos = startPos;
			} else {
				endPos = clampToRange(endPos - velocity);
				if (endPos < startPos)
					endPos = startPos;
			}
			centerOnEndMarker();
		}
		updateWaveformLayout();
	}

	@Override
	public final void markerRight(MarkerView marker, int velocity) {
		markerMoving = true;
		int delta = 0;
		if (marker == startMarker) {
			delta = startPos;
			// Same idea moving right: the start is capped at maxPos first, then the end shifts by
			// the real distance moved and is capped too, so start never passes end.
			startPos = startPos + velocity;
			if (startPos > maxPos) {
				startPos = maxPos;
			}
			delta = startPos - delta;
			endPos = endPos + delta;
			if (endPos > maxPos) {
				endPos = maxPos;
			}
			centerOnStartMarker();
		}
		if (marker == endMarker) {
			// The end marker moves right alone, capped at maxPos.
			endPos = endPos + velocity;
			if (endPos > maxPos) {
				endPos = maxPos;
			}
			centerOnEndMarker();
		}
		updateWaveformLayout();
	}

	/**
	 * Builds the layout from scratch and rebinds every listener; it runs in onCreate and again on
	 * each configuration change.
	 */
	private void initViews() {

		setContentView(R.layout.activity_editor);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		density = metrics.density;
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Both marker margins are 20 dp converted with the screen density.
		startMarkerTopMargin = (int) (20.0F * density);
		endMarkerBottomMargin = (int) (20.0F * density);
		markerSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F,
				getResources().getDisplayMetrics());
		startText = (TextView) findViewById(R.id.starttext);
		startText.addTextChangedListener(textWatcher);
		endText = (TextView) findViewById(R.id.endtext);
		endText.addTextChangedListener(textWatcher);
		playButton = (ImageButton) findViewById(R.id.play);
		playButton.setOnClickListener(playClick);
		playLayout = (RelativeLayout) findViewById(R.id.rl_play);
		playLayout.setOnClickListener(playClick);
		stopButton = (ImageButton) findViewById(R.id.stop);
		stopButton.setOnClickListener(stopClick);
		previewPlayButton = (ImageView) findViewById(R.id.play_preview);
		previewPlayButton.setOnClickListener(previewPlayClick);

		// size of the area taken by the system bars
		Point screenSize = null;
		// The point ends up holding the width difference when the real width is larger, the height
		// difference when the real height is larger, or (0, 0) when neither differs or on API
		// below 13.
		if (Build.VERSION.SDK_INT < 13) {
			screenSize = new Point();
		} else {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			screenSize = new Point();
			display.getSize(screenSize);
			Point realSize = getRealDisplaySize(this);
			if (screenSize.x < realSize.x) {
				screenSize = new Point(realSize.x - screenSize.x, screenSize.y);
			} else if (screenSize.y < realSize.y) {
				screenSize = new Point(screenSize.x, realSize.y - screenSize.y);
			} else {
				screenSize = new Point();
			}
		}
		int barHeight = screenSize.y;

		timeSizeText = (TextView) findViewById(R.id.time_size_preview);
		timerText = (TextView) findViewById(R.id.timer_current_preview);

		rewButton = (ImageButton) findViewById(R.id.rew);
		rewButton.setOnClickListener(rewClick);

		fastForwardButton = (ImageButton) findViewById(R.id.ffwd);
		fastForwardButton.setOnClickListener(fastForwardClick);

		zoomInButton = (ImageView) findViewById(R.id.zoom_in);
		zoomInButton.setOnClickListener(zoomInClick);
		zoomInButton.bringToFront();

		zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
		zoomOutButton.setOnClickListener(zoomOutClick);
		zoomOutButton.bringToFront();

		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(backClick);

		trimButton = (RelativeLayout) findViewById(R.id.btn_trim);
		trimButton.setOnClickListener(trimClick);

		previewSeekBar = (SeekBar) findViewById(R.id.seekbar_preview);
		previewSeekBar.setOnTouchListener(previewSeekTouch);
		previewSeekBar.setOnSeekBarChangeListener(previewSeekChange);

		middleButton = (RelativeLayout) findViewById(R.id.btn_middle);
		middleButton.setOnClickListener(middleClick);

		duplicateButton = (RelativeLayout) findViewById(R.id.btn_duplicate);
		duplicateButton.setOnClickListener(duplicateClick);

		guideButton = (ImageView) findViewById(R.id.btn_guide);
		guideButton.setOnClickListener(guideClick);

		savePreviewButton = (ImageView) findViewById(R.id.btn_save_preview);
		savePreviewButton.setOnClickListener(savePreviewClick);

		startTimeBack = (ImageButton) findViewById(R.id.start_time_back);
		startTimeBack.setOnClickListener(startBackClick);

		startTimeAhead = (ImageButton) findViewById(R.id.start_time_ahead);
		startTimeAhead.setOnClickListener(startAheadClick);

		endTimeBack = (ImageButton) findViewById(R.id.end_time_back);
		endTimeBack.setOnClickListener(endBackClick);

		endTimeAhead = (ImageButton) findViewById(R.id.end_time_ahead);
		endTimeAhead.setOnClickListener(endAheadClick);

		waveBackground = (ImageView) findViewById(R.id.wave_background);

		// Needs playButton and previewPlayButton, so it comes after they are found.
		updatePlayButtonIcons();

		waveform = (WaveformView) findViewById(R.id.waveform);
		waveform.setListener(this);
		infoText = (TextView) findViewById(R.id.info);
		infoText.setText(infoString);

		// maxPos stays 0 until a sound file exists; after a rotation the already loaded sound is
		// rebound to the new waveform view here.
		maxPos = 0;
		lastDisplayedStartPos = -1;
		lastDisplayedEndPos = -1;
		if (soundFile != null) {
			waveform.setSoundFile(soundFile);
			waveform.setDensity(density);
			maxPos = waveform.getMaxPos();
		}

		startMarker = (MarkerView) findViewById(R.id.startmarker);
		startMarker.setListener(this);
		startMarker.setAlpha(255.0F);
		startMarker.setFocusable(true);
		startMarker.setFocusableInTouchMode(true);
		startMarkerVisible = true;
		endMarker = (MarkerView) findViewById(R.id.endmarker);
		endMarker.setListener(this);
		endMarker.setAlpha(255.0F);
		endMarker.setFocusable(true);
		endMarker.setFocusableInTouchMode(true);
		endMarkerVisible = true;
		audioNameText = (TextView) findViewById(R.id.audio_name);
		// Shows just the file name when filePath names an existing file, otherwise the raw string.
		String text = filePath;
		File f = new File(filePath);
		if (f.exists())
			text = f.getName();
		audioNameText.setText(text);

		// Places the markers for the first time; needs the waveform and both markers found above.
		updateWaveformLayout();
	}

	/**
	 * Shows the length of the edited result: with maxPos 1000, start 200 and end 500, mode 0
	 * formats 300 pixels, mode 1 700 and mode 2 1300.
	 */
	private void updateTimeDisplay() {
		String timeStr = "00:00";
		switch (editMode) {
		case 0:
			timeStr = formatSeconds(endPos - startPos);
			break;
		case 1:
			timeStr = formatSeconds(maxPos - (endPos - startPos));
			break;
		case 2:
			timeStr = formatSeconds(maxPos + (endPos - startPos));
			break;
		default:
			break;
		}
		// The size label is left alone while playing.
		if (!playing) {
			timeSizeText.setText(timeStr);
		}
	}

	private void loadAudioFile() {
		file = new File(filePath);
		String name = file.getName();
		if (file.exists()) {
			fileExtension = name.substring(name.lastIndexOf("."));
		} else {
			fileExtension = ".null";
		}
		// Title and artist come from AudioMetadata; the window title becomes "title - artist" only
		// when the artist is non-empty.
		AudioMetadata meta = new AudioMetadata(this, filePath);
		title = meta.title;
		artist = meta.artist;
		if (artist == null || artist.length() <= 0) {
			setTitle(title);
		} else {
			setTitle(title + " - " + artist);
		}
		// loading stays true until clearLoading resets it; the progress dialog can be cancelled
		// through LoadCancelListener.
		loadStartMillis = System.currentTimeMillis();
		loading = true;
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.progress_dialog_loading);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new LoadCancelListener(this));
		progressDialog.show();
		ActivityProgressListener callback = new ActivityProgressListener(this);
		subsetPlayEnabled = false;
		// Two threads are started together: one given only the activity, the other given the
		// progress callback as well.
		new WaveformLoadThread(this).start();
		new LoadAudioThread(this, callback).start();
	}

	/**
	 * Synchronized because playback and UI callbacks both end here; steps run in order: follow the
	 * player, advance the scroll, push parameters to the waveform, then place the markers.
	 */
	private synchronized void updateWaveformLayout() {
		if ((player != null) && playing) {
			// Player position plus playOffset gives the absolute millisecond position, which is
			// converted to pixels to draw the cursor and keep it centred.
			int playPosition = player.getCurrentPosition() + playOffset;
			int pixels = waveform.millisecsToPixels(playPosition);
			waveform.setPlayback(pixels);
			setScrollTarget(pixels - viewWidth / 2);
			// Reaching playEndPos stops playback unless looping, which cut-middle and duplicate
			// previews set so schedulePlayProgress can jump instead.
			if ((playPosition >= playEndPos) && !playState.looping) {
				stopPlayback();
			}
		}
		if (!dragging) {
			if (flingVelocity != 0) {
				// A fling moves velocity/30 pixels per call while the velocity falls by 80 towards
				// 0: 500 moves 16 then becomes 420, and anything within 80 of zero ends the fling.
				int offset = flingVelocity / 30;
				if (flingVelocity > 80) {
					flingVelocity -= 80;
				} else if (flingVelocity < -80) {
					flingVelocity += 80;
				} else {
					flingVelocity = 0;
				}
				scrollOffset += offset;
				// The fling stops when the view centre would pass maxPos or when the offset would
				// go below 0.
				if (scrollOffset + viewWidth / 2 > maxPos) {
					scrollOffset = maxPos - viewWidth / 2;
					flingVelocity = 0;
				}
				if (scrollOffset < 0) {
					scrollOffset = 0;
					flingVelocity = 0;
				}
				targetOffset = scrollOffset;
			} else {
				// Without a fling the scroll eases a tenth of the remaining distance per call, at
				// least one pixel: from 100 towards 250 it moves 15, and from 7 pixels away it
				// moves 1.
				int delta = targetOffset - scrollOffset;
				int fraction;
				if (delta > 10) {
					fraction = delta / 10;
				} else {
					if (delta > 0) {
						fraction = 1;
					} else {
						if (delta < -10) {
							fraction = delta / 10;
						} else {
							if (delta < 0) {
								fraction = -1;
							} else {
								fraction = 0;
							}
						}
					}
				}
				scrollOffset += fraction;
			}
		}
		waveform.setParameters(startPos, endPos, scrollOffset);
		waveform.invalidate();

		// check left margin marker;
		int startX = startPos - scrollOffset - startMarker.getWidth() / 2;
		if (startMarker.getWidth() + startX < 0) {
			if (startMarkerVisible) {
				startMarker.setAlpha(0f);
				startMarkerVisible = false;
			}
			startX = 0;
		} else {
			if (!startMarkerVisible) {
				handler.postDelayed(new ShowStartMarkerTask(this), 0);
			}
		}

		// check right margin marker;
		int endX = endPos - scrollOffset - endMarker.getWidth() / 2;
		if (endMarker.getWidth() + endX < 0) {
			if (endMarkerVisible) {
				endMarker.setAlpha(0f);
				endMarkerVisible = false;
			}
			endX = 0;
		} else {
			if (!endMarkerVisible) {
				handler.postDelayed(new ShowEndMarkerTask(this), 0);
			}
		}
		// Layout params for the background and waveform are set once per view build; the markers
		// are repositioned on every pass.
		if (!layoutDone) {
			AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(screenWidth,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
			waveBackground.setLayoutParams(params);
			params = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0);
			waveform.setLayoutParams(params);
			layoutDone = true;
		}
		startMarker.setLayoutParams(
				new AbsoluteLayout.LayoutParams(markerSize, markerSize, startX, startMarkerTopMargin));
		// The end marker sits near the bottom of the waveform, its bottom margin above the
		// measured height.
		endMarker.setLayoutParams(new AbsoluteLayout.LayoutParams(markerSize, markerSize, endX,
				waveform.getMeasuredHeight() - endMarker.getHeight() - endMarkerBottomMargin));
	}

	/**
	 * Icons come from theme attributes so they match the dark or light theme; while playing in
	 * preview mode only the preview button changes.
	 */
	private void updatePlayButtonIcons() {
		if (playing) {
			if (previewEnabled) {
				previewPlayButton.setImageResource(R.drawable.ic_pause_preview);
			} else {
				TypedArray typedArray = obtainStyledAttributes(new int[] { R.attr.IconPauseEdit });
				int resId = typedArray.getResourceId(0, 0);
				playButton.setImageResource(resId);
			}
		} else {
			previewPlayButton.setImageResource(R.drawable.ic_play_preview);
			TypedArray typedArray = obtainStyledAttributes(new int[] { R.attr.IconPlayEdit });
			int resId = typedArray.getResourceId(0, 0);
			playButton.setImageResource(resId);
		}
	}

	/**
	 * Clamps a pixel position to 0..maxPos.
	 */
	private int clampToRange(int offset) {
		if (offset < 0) {
			offset = 0;
		} else if (offset > maxPos) {
			offset = maxPos;
		}
		return offset;
	}

	/**
	 * Both centring helpers subtract half the view width so the marker lands in the middle of the
	 * screen.
	 */
	private void centerOnStartMarker() {
		scrollToOffset(startPos - viewWidth / 2);
	}

	private void centerOnEndMarker() {
		scrollToOffset(endPos - viewWidth / 2);
	}

	private void scrollToOffset(int pos) {
		setScrollTarget(pos);
		updateWaveformLayout();
	}

	/**
	 * Ignored during a drag; the target is capped so the view centre stays at or before maxPos and
	 * then floored at 0: maxPos 1000, width 400, pos 900 gives 800.
	 */
	private void setScrollTarget(int pos) {
		if (!dragging) {
			targetOffset = pos;
			if (targetOffset + viewWidth / 2 > maxPos) {
				targetOffset = maxPos - viewWidth / 2;
			}
			if (targetOffset < 0) {
				targetOffset = 0;
			}
		}
	}

	/**
	 * Returns an empty string until the waveform has loaded; otherwise seconds with two rounded
	 * decimals.
	 */
	private String formatSeconds(int pos) {
		String str = "";
		if (waveform != null && waveform.loaded) {
			double seconds = waveform.pixelsToSeconds(pos);
			int wholeSeconds = (int) seconds;
			// Rounding can reach 100 hundredths: 2.996 s gives 100, which carries into 3 whole
			// seconds and prints "3.00"; 2.05 s prints "2.05".
			int hundredths = (int) ((seconds - wholeSeconds) * 100.0 + 0.5);
			if (hundredths >= 100) {
				wholeSeconds += 1;
				hundredths -= 100;
				if (hundredths < 10) {
					hundredths *= 10;
				}
			}
			if (hundredths < 10) {
				str = wholeSeconds + ".0" + hundredths;
			} else {
				str = wholeSeconds + "." + hundredths;
			}
			return str;
		}
		return str;
	}

	/**
	 * Pauses instead of stopping so the player stays prepared for the next start, then clears
	 * every preview flag, hides the cursor with -1 and resets the play button.
	 */
	private synchronized void stopPlayback() {
		String timerStr = "0.00";
		if ((player != null) && player.isPlaying()) {
			player.pause();
		}
		previewSeekBar.setProgress(0);
		timerText.setText(timerStr);
		playState.offset = 0;
		playState.useOffset = false;
		playState.progressActive = false;
		playState.looping = false;
		waveform.setPlayback(-1);
		playing = false;
		previewEnabled = false;
		paused = false;
		updatePlayButtonIcons();
		updateWaveformLayout();
		setPlayButtonState(1);
	}

	/**
	 * Marks the player as paused so the next playFromPosition resumes instead of seeking; state 0
	 * schedules the delayed reset.
	 */
	private synchronized void pausePlayback() {
		if ((player != null) && player.isPlaying()) {
			player.pause();
		}
		paused = true;
		playing = false;
		setPlayButtonState(0);
	}

	/**
	 * Toggles: a playing editor pauses, a paused one resumes where it was, otherwise playback
	 * starts at the given pixel and runs to the end of the file.
	 */
	private synchronized void playFromPosition(int position) {
		if (playing) {
			pausePlayback();
		} else {
			if (player != null) {
				if (paused) {
					player.start();
					playing = true;
					updateWaveformLayout();
					updatePlayButtonIcons();
					setPlayButtonState(1);
				} else {
					try {
						playStartPos = waveform.pixelsToMillisecs(position);
						playEndPos = waveform.pixelsToMillisecs(maxPos);
						// The player holds the whole file here, so seeking to the absolute
						// millisecond is correct.
						playOffset = 0;
						playing = true;
						if (playOffset == 0) {
							player.seekTo(playStartPos);
						}
						player.start();
						player.setOnCompletionListener(new PlaybackCompletionListener(this));
						updateWaveformLayout();
						updatePlayButtonIcons();
					} catch (Exception ex) {
						showError(ex, R.string.play_error);
					}
				}
			}
		}
	}

	/**
	 * Toggles preview of the edited result; pressing while playing stops.
	 */
	private synchronized void playSelection() {
		if (playing) {
			stopPlayback();
		} else {
			if (player != null) {
				try {
					switch (editMode) {
					case 0: {
						playStartPos = waveform.pixelsToMillisecs(startPos);
						playEndPos = waveform.pixelsToMillisecs(endPos);
						// A zero-length selection starts nothing.
						playLength = playEndPos - playStartPos;
						if (playLength > 0) {
							playing = true;
							player.seekTo(playStartPos);
							player.start();
							player.setOnCompletionListener(new PlaybackEndListener(this));
							if (previewEnabled) {
								playState.progressActive = true;
							}
							previewSeekBar.setMax(playLength);
							// Starts the progress tick loop, which also ends playback when the
							// selection end is reached.
							schedulePlayProgress();
							updateWaveformLayout();
							updatePlayButtonIcons();
						}
						break;
					}
					case 1:
					case 2: {
						// Cut-middle plays 0 to the start marker, then from the end marker on;
						// duplicate plays 0 to the end marker, then from the start marker on.
						int cutStart = editMode == 1 ? startPos : endPos;
						int cutEnd = editMode == 1 ? endPos : startPos;
						// When the first part is empty, playback begins at the jump target
						// directly and wrapOffset is 0.
						if (cutStart <= 0) {
							playEndPos = waveform.pixelsToMillisecs(maxPos);
							playStartPos = waveform.pixelsToMillisecs(cutEnd);
							wrapped = true;
							wrapOffset = 0;
						} else {
							wrapped = false;
							playStartPos = 0;
							playEndPos = waveform.pixelsToMillisecs(cutStart);
							wrapOffset = playEndPos;
						}
						if (playEndPos - playStartPos > 0) {
							playOffset = 0;
							playing = true;
							if (playOffset == 0) {
								player.seekTo(playStartPos);
							}
							player.start();
							player.setOnCompletionListener(new PlaybackStopListener(this));
							if (previewEnabled) {
								playState.progressActive = true;
							}
							// The preview runs past playEndPos; schedulePlayProgress makes the jump.
							playState.looping = true;
							// Example with the file at 60000 ms, start at 10000 and end at 25000:
							// cut-middle plays 0 to 10000 then 25000 on, length 45000; duplicate
							// plays 0 to 25000 then 10000 on, length 75000.
							playLength = waveform.pixelsToMillisecs(maxPos)
									- (waveform.pixelsToMillisecs(cutEnd) - waveform.pixelsToMillisecs(cutStart));
							previewSeekBar.setMax(playLength);
							schedulePlayProgress();
							updateWaveformLayout();
							updatePlayButtonIcons();
						}
						break;
					}
					default:
						break;
					}
				} catch (Exception ex) {
					showError(ex, R.string.play_error);
				}
			}
		}
	}

	/**
	 * Plays left..right pixels; pressing while playing stops instead.
	 */
	private synchronized void playRange(boolean loop, int seekBarMax, int left, int right) {
		if (playing) {
			stopPlayback();
		} else {
			if (player != null) {
				try {
					// A looping request with a collapsed selection plays the whole file once;
					// playing is cleared first so the recursive call does not take the stop
					// branch.
					if (loop && endPos == startPos) {
						playing = false;
						playRange(false, seekBarMax, 0, maxPos);
					} else {
						playStartPos = waveform.pixelsToMillisecs(left);
						playEndPos = waveform.pixelsToMillisecs(right);
						playOffset = 0;
						// Milliseconds are converted to seconds, then frames, then byte offsets in
						// the file, so the player can be fed only that byte range.
						int startFrame = waveform.secondsToFrames(playStartPos * 0.001);
						int endFrame = waveform.secondsToFrames(playEndPos * 0.001);
						int startByte = soundFile.getFrameOffset(startFrame);
						int endByte = soundFile.getFrameOffset(endFrame);
						if (subsetPlayEnabled && startByte >= 0 && endByte >= 0) {
							try {
								player.release();
								player = null;
								player = new MediaPlayer();
								player.setAudioStreamType(AudioManager.STREAM_MUSIC);
								player.setLooping(false);
								FileInputStream subsetStream = new FileInputStream(file.getAbsolutePath());
								try {
									player.setDataSource(subsetStream.getFD(), startByte, endByte - startByte);
								} finally {
									subsetStream.close();
								}
								player.prepare();
								if (previewEnabled) {
									playState.progressActive = true;
								}
								// A byte-range player counts time from the range start, so
								// playOffset lets updateWaveformLayout and taps map its position
								// back to the whole file.
								playOffset = playStartPos;
								// The seek bar max is only applied when positive.
								if (seekBarMax > 0) {
									previewSeekBar.setMax(seekBarMax);
								}
								updatePlayProgress();
							} catch (Exception ex) {
								ex.printStackTrace();
								System.out.println("Exception trying to play file subset");
								// If loading the range fails, the player is reset onto the whole
								// file and playOffset returns to 0.
								player.reset();
								player.setAudioStreamType(AudioManager.STREAM_MUSIC);
								player.setDataSource(file.getAbsolutePath());
								player.prepare();
								playOffset = 0;
							}
						}
						playing = true;
						// Only a whole-file player needs an explicit seek; a range player already
						// starts at playStartPos.
						if (playOffset == 0) {
							player.seekTo(playStartPos);
						}
						player.start();
						player.setOnCompletionListener(new LoopPlaybackListener(this, loop));
						updateWaveformLayout();
						updatePlayButtonIcons();
					}
				} catch (Exception ex) {
					showError(ex, R.string.play_error);
				}
			}
		}
	}

	/**
	 * A non-null exception gives the failure title and marks the result as cancelled; null gives
	 * the success title. The dialog cannot be cancelled and its OK goes to ExitDialogListener.
	 */
	private void showError(Exception exception, int resId) {
		CharSequence message = getResources().getText(resId);
		CharSequence title;
		if (exception != null) {
			title = getResources().getText(R.string.alert_title_failure);
			setResult(RESULT_CANCELED, new Intent());
		} else {
			title = getResources().getText(R.string.alert_title_success);
		}
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton(R.string.alert_ok_button, new ExitDialogListener(this)).setCancelable(false).show();
	}

	/**
	 * Tries "name.ext", then "name_1.ext" up to "name_99.ext" in the default folder and returns
	 * the first that cannot be opened for reading: with clip.mp3 present, "clip" yields
	 * clip_1.mp3.
	 */
	private String buildOutputPath(CharSequence outputName, String fileExtension) {
		String path = RecorderPreference.getPathDefault(this);
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String fName = UtilsFun.cutSpaceCharFirst(outputName.toString());
		// A name for which UtilsFun.stringToArrayChar returns true gets no path.
		if (!UtilsFun.stringToArrayChar(fName)) {
			for (int inc = 0; inc < 100; inc++) {
				String outPath;
				if (inc > 0) {
					outPath = path + "/" + fName + "_" + inc + fileExtension;
				} else {
					outPath = path + "/" + fName + fileExtension;
				}
				RandomAccessFile file;
				try {
					file = new RandomAccessFile(new File(outPath), "r");
					file.close();
				} catch (Exception ignored) {
					return outPath;
				}
			}
			// null when all 100 candidates already exist; the caller reports no unique filename.
			return null;
		}
		return null;
	}

	private void updateZoomButtons() {
		zoomInButton.setEnabled(waveform.canZoomIn());
		zoomOutButton.setEnabled(waveform.canZoomOut());
	}

	/**
	 * Timer for playRange previews: the offset is added when useOffset is set, and the display is
	 * in seconds, 1234 ms showing "1.23".
	 */
	private void updatePlayProgress() {
		String timerStr = "0.00";
		if ((player != null) && player.isPlaying() && playState.progressActive) {
			int pos;
			if (playState.useOffset) {
				pos = player.getCurrentPosition() + playState.offset;
				previewSeekBar.setProgress(pos);
			} else {
				pos = player.getCurrentPosition();
				previewSeekBar.setProgress(pos);
			}
			timerStr = String.format("%.2f", (double) pos / 1000);
			try {
				// Locales with a decimal comma format "1,23"; the replace keeps the dot form.
				timerStr = timerStr.replace(",", ".");
			} catch (NullPointerException ignored) {
			}
			timerText.setText(timerStr);
		}
		// Reposts itself every 100 ms whether or not anything was updated.
		progressHandler.postDelayed(playProgressRunnable, 100L);
	}

	/**
	 * Tick loop for playSelection: it advances the seek bar and timer, ends playback and, in
	 * cut-middle or duplicate mode, performs the jump past the first part.
	 */
	private void schedulePlayProgress() {
		int end = playEndPos;
		int start = playStartPos;
		String timerStr = "0.00";
		int delayTime = 100;
		if ((player != null) && player.isPlaying() && playState.progressActive) {
			switch (editMode) {
			case 0: {
				int pos = player.getCurrentPosition();
				int remaining = end - pos;
				if (remaining <= 0) {
					pos = playLength;
					previewSeekBar.setProgress(pos);
					timerStr = String.format("%.2f", (double) pos / 1000);
					try {
						timerStr = timerStr.replace(",", ".");
					} catch (NullPointerException ignored) {
					}
					timerText.setText(timerStr);
					stopPlayback();
					return;
				}
				// When 100 to 200 ms remain, the next tick waits exactly the remainder so it lands
				// on the end: 150 ms left gives a 150 ms delay, 250 left gives 100.
				float ratio = remaining / 100f;
				if ((ratio <= 1.0F) || (ratio >= 2.0F)) {
					delayTime = 100;
				} else {
					delayTime = remaining;
				}
				// Progress is relative to playStartPos so the bar starts at 0 for the selection.
				pos -= start;
				previewSeekBar.setProgress(pos);
				timerStr = String.format("%.2f", (double) pos / 1000);
				try {
					timerStr = timerStr.replace(",", ".");
				} catch (NullPointerException ignored) {
				}
				timerText.setText(timerStr);
				break;
			}
			case 1:
			case 2: {
				if (wrapped) {
					int pos = player.getCurrentPosition();
					int remaining = end - pos;
					if (remaining <= 0) {
						pos = playLength;
						previewSeekBar.setProgress(pos);
						timerStr = String.format("%.2f", (double) pos / 1000);
						try {
							timerStr = timerStr.replace(",", ".");
						} catch (NullPointerException ignored) {
						}
						timerText.setText(timerStr);
						stopPlayback();
						return;
					}
					float ratio = remaining / 100f;
					if ((ratio > 1.0F) && (ratio < 2.0F)) {
						delayTime = remaining;
					}
					pos -= start;
					// After the jump, progress is position minus jump target plus first-part
					// length: with the cut-middle example, 30000 ms shows 5000 + 10000 = 15000 of
					// 45000.
					pos += wrapOffset;
					previewSeekBar.setProgress(pos);
					timerStr = String.format("%.2f", (double) pos / 1000);
					try {
						timerStr = timerStr.replace(",", ".");
					} catch (NullPointerException ignored) {
					}
					timerText.setText(timerStr);
				} else {
					int pos = player.getCurrentPosition();
					int remaining = end - pos;
					// The first part has finished, so the player seeks to the end marker (cut
					// middle) or the start marker (duplicate) and plays the rest. If nothing
					// follows, it shows full length and stops.
					if (remaining <= 0) {
						wrapped = true;
						playStartPos = waveform.pixelsToMillisecs(editMode == 1 ? endPos : startPos);
						playEndPos = waveform.pixelsToMillisecs(maxPos);
						if (playEndPos - playStartPos > 0) {
							player.seekTo(playStartPos);
							pos = wrapOffset;
							previewSeekBar.setProgress(pos);
							timerStr = String.format("%.2f", (double) pos / 1000);
							try {
								timerStr = timerStr.replace(",", ".");
							} catch (NullPointerException ignored) {
							}
							timerText.setText(timerStr);
							break;
						}
						player.seekTo(playEndPos);
						pos = playLength;
						previewSeekBar.setProgress(pos);
						timerStr = String.format("%.2f", (double) pos / 1000);
						try {
							timerStr = timerStr.replace(",", ".");
						} catch (NullPointerException ignored) {
						}
						timerText.setText(timerStr);
						stopPlayback();
						return;
					}
					float ratio = remaining / 100f;
					if ((ratio > 1.0F) && (ratio < 2.0F)) {
						delayTime = remaining;
					}
					// Before the jump the first part starts at 0, so the raw player position is
					// already the progress.
					previewSeekBar.setProgress(pos);
					timerStr = String.format("%.2f", (double) pos / 1000);
					try {
						timerStr = timerStr.replace(",", ".");
					} catch (NullPointerException ignored) {
					}
					timerText.setText(timerStr);
				}
				break;
			}
			default:
				break;
			}
		}
		// The stop paths return before this line, which ends the loop; every other path schedules
		// the next tick.
		progressHandler.postDelayed(playTickRunnable, delayTime);
	}

	/**
	 * State 1 cancels a pending delayed reset and shows and enables the play button; any other
	 * value schedules delayedResetRunnable after resetDelayMillis.
	 */
	private void setPlayButtonState(int state) {
		if (state == 1) {
			delayHandler.removeCallbacks(delayedResetRunnable);
			playButton.setVisibility(View.VISIBLE);
			playButton.setEnabled(true);
		} else {
			delayHandler.postDelayed(delayedResetRunnable, resetDelayMillis);
		}
	}

	/**
	 * Stops playback, forces the keyboard up and offers the current file name without its
	 * extension as the default; the dialog receives a Message bound to UpdateMessageHandler.
	 */
	public static void showRenameDialog(RingtoneEditActivity activity) {
		if (activity.playing) {
			activity.stopPlayback();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		String fName = activity.file.getName();
		fName = fName.substring(0, fName.lastIndexOf("."));
		Message msg = Message.obtain(new UpdateMessageHandler(activity));
		RenameDialog dialog = new RenameDialog(activity, fName, msg);
		dialog.show();
	}

	public static void saveEditedAudio(RingtoneEditActivity activity, CharSequence inputName) {
		String outPath = activity.buildOutputPath(inputName, activity.fileExtension);
		if (outPath == null) {
			activity.showError(new Exception(), R.string.no_unique_filename);
		} else {
			// Marker pixels become seconds; minTime is the smaller of the two.
			double startTime = activity.waveform.pixelsToSeconds(activity.startPos);
			double endTime = activity.waveform.pixelsToSeconds(activity.endPos);
			double minTime = startTime;
			if (minTime > endTime) {
				minTime = endTime;
			}
			double totalTime;
			int leftFrame;
			int rightFrame;
			int durationInSeconds;
			int secondStartFrame;
			int totalFrames;
			switch (activity.editMode) {
			case 0: {
				totalTime = 0;
				leftFrame = activity.waveform.secondsToFrames(minTime);
				rightFrame = activity.waveform.secondsToFrames(endTime);
				secondStartFrame = 0;
				totalFrames = 0;
				// Trim keeps minTime..end; the duration is rounded to whole seconds.
				durationInSeconds = (int) (endTime - minTime + 0.5);
				break;
			}
			case 1:
				// Cut-middle keeps 0..start and end..total; duplicate writes 0..end then
				// start..total. With 60 s total, start 10 and end 25, durations are 45 and 75,
				// truncated to whole seconds.
				totalTime = activity.waveform.pixelsToSeconds(activity.maxPos);
				leftFrame = activity.waveform.secondsToFrames(0);
				rightFrame = activity.waveform.secondsToFrames(minTime);
				secondStartFrame = activity.waveform.secondsToFrames(endTime);
				totalFrames = activity.waveform.secondsToFrames(totalTime);
				durationInSeconds = (int) (totalTime - (endTime - minTime));
				break;
			case 2:
				totalTime = activity.waveform.pixelsToSeconds(activity.maxPos);
				leftFrame = activity.waveform.secondsToFrames(0);
				rightFrame = activity.waveform.secondsToFrames(endTime);
				secondStartFrame = activity.waveform.secondsToFrames(minTime);
				totalFrames = activity.waveform.secondsToFrames(totalTime);
				durationInSeconds = (int) (endTime - minTime + totalTime);
				break;
			default:
				durationInSeconds = 0;
				totalFrames = 0;
				secondStartFrame = 0;
				rightFrame = 0;
				leftFrame = 0;
			}
			// Replaces the activity's progress dialog with a spinner that cannot be cancelled
			// while SaveAudioThread writes the file.
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setTitle(R.string.progress_dialog_saving);
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setCancelable(false);
			activity.progressDialog.show();
			SaveAudioThread saveSoundThread = new SaveAudioThread(activity, activity.editMode, outPath, leftFrame, rightFrame,
					secondStartFrame, totalFrames, inputName, durationInSeconds);
			saveSoundThread.start();
		}
	}

	/**
	 * The dialog always uses the failure title; if showing it throws, a long toast carries the
	 * message and the editor closes.
	 */
	public static void showErrorDialog(RingtoneEditActivity activity, CharSequence title, CharSequence message, Exception exception) {
		try {
			new AlertDialog.Builder(activity).setTitle(R.string.alert_title_failure).setMessage(message)
					.setPositiveButton(R.string.alert_ok_button, new ExitConfirmListener(activity)).setCancelable(false)
					.show();
		} catch (Exception e) {
			Toast.makeText(activity, activity.getResources().getString(R.string.alert_title_failure) + ": " + message,
					Toast.LENGTH_LONG).show();
			activity.onBackPressed();
		}
	}

	public static void registerSavedAudio(RingtoneEditActivity activity, CharSequence inputName, String outPath, File outFile, int duration) {
		// Output of 512 bytes or less is treated as a failed save: the file is deleted and an
		// alert shown.
		if (outFile.length() <= 512L) {
			outFile.delete();
			new AlertDialog.Builder(activity).setTitle(R.string.alert_title_failure)
					.setMessage(R.string.too_small_error).setPositiveButton(R.string.alert_ok_button, null)
					.setCancelable(false).show();
		} else {
			RecordingItem recordingItem = new RecordingItem(outFile);
			UtilsFun.sendBroadcastFile(activity.context, outFile.getPath());
			Uri uri = null;
			long fileSize = outFile.length();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DATA, outPath);
			values.put(MediaStore.MediaColumns.TITLE, inputName.toString());
			values.put(MediaStore.MediaColumns.SIZE, Long.valueOf(fileSize));
			// The output keeps the source's format, so a cut WAV is registered as WAV.
			values.put(MediaStore.MediaColumns.MIME_TYPE,
					"WAV".equals(activity.soundFile.getFormatName()) ? "audio/x-wav" : "audio/mpeg");
			values.put(MediaStore.Audio.Media.ARTIST, "Recorders");
			// duration is in whole seconds; the column takes milliseconds.
			values.put(MediaStore.Audio.Media.DURATION, Integer.valueOf(duration * 1000));
			// Exactly one of the four type flags is true for saveType 0 to 3.
			values.put(MediaStore.Audio.Media.IS_RINGTONE, Boolean.valueOf(activity.saveType == 3));
			values.put(MediaStore.Audio.Media.IS_NOTIFICATION, Boolean.valueOf(activity.saveType == 2));
			values.put(MediaStore.Audio.Media.IS_ALARM, Boolean.valueOf(activity.saveType == 1));
			values.put(MediaStore.Audio.Media.IS_MUSIC, Boolean.valueOf(activity.saveType == 0));
			uri = activity.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(outPath), values);
			activity.setResult(RESULT_OK, new Intent().setData(uri));

			// Preferences private to this activity; success_count counts completed saves.
			SharedPreferences preferences = activity.getPreferences(MODE_PRIVATE);
			int count = preferences.getInt("success_count", 0);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("success_count", count + 1);
			editor.commit();

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("key_play_from_edit", recordingItem);
			intent.putExtras(bundle);
			// This second setResult replaces the first, so the caller receives the intent carrying
			// the RecordingItem extra.
			activity.setResult(RESULT_OK, intent);
			Toast.makeText(activity, R.string.save_success_message, Toast.LENGTH_SHORT).show();
			activity.onBackPressed();
		}
	}

	/**
	 * Binds the loaded sound to the waveform, resets scrolling and selects the first 15 s, cut to
	 * maxPos for shorter files.
	 */
	public static void loadWaveform(RingtoneEditActivity activity) {
		activity.waveform.setSoundFile(activity.soundFile);
		activity.waveform.setDensity(activity.density);
		activity.maxPos = activity.waveform.getMaxPos();
		activity.lastDisplayedStartPos = -1;
		activity.lastDisplayedEndPos = -1;
		activity.dragging = false;
		activity.scrollOffset = 0;
		activity.targetOffset = 0;
		activity.flingVelocity = 0;
		activity.startPos = activity.waveform.secondsToPixels(0.0);
		activity.endPos = activity.waveform.secondsToPixels(15.0);
		if (activity.endPos > activity.maxPos) {
			activity.endPos = activity.maxPos;
		}
		// Info line reads format, sample rate in Hz, bitrate in kbps and the formatted length
		// followed by the seconds label.
		activity.infoString = activity.soundFile.getFormatName() + ", " + activity.soundFile.getSampleRate() + " Hz, "
				+ activity.soundFile.getBitrate() + " kbps, " + activity.formatSeconds(activity.maxPos) + " "
				+ activity.getResources().getString(R.string.time_seconds);
		activity.infoText.setText(activity.infoString);
		activity.updateWaveformLayout();
	}

	/**
	 * Highlights the button of the current mode with the themed BgKindEdit background and clears
	 * the other two; an unknown mode looks like trim.
	 */
	public static void updateModeBackgrounds(RingtoneEditActivity activity) {
		switch (activity.editMode) {
		case 0: {
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] { R.attr.BgKindEdit });
			int resId = typedArray.getResourceId(0, 0);
			activity.trimButton.setBackgroundResource(resId);
			activity.middleButton.setBackgroundResource(android.R.color.transparent);
			activity.duplicateButton.setBackgroundResource(android.R.color.transparent);
			break;
		}
		case 1: {
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] { R.attr.BgKindEdit });
			int resId = typedArray.getResourceId(0, 0);
			activity.trimButton.setBackgroundResource(android.R.color.transparent);
			activity.middleButton.setBackgroundResource(resId);
			activity.duplicateButton.setBackgroundResource(android.R.color.transparent);
			break;
		}
		case 2: {
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] { R.attr.BgKindEdit });
			int resId = typedArray.getResourceId(0, 0);
			activity.trimButton.setBackgroundResource(android.R.color.transparent);
			activity.middleButton.setBackgroundResource(android.R.color.transparent);
			activity.duplicateButton.setBackgroundResource(resId);
			break;
		}
		default:
			TypedArray typedArray = activity.obtainStyledAttributes(new int[] { R.attr.BgKindEdit });
			int resId = typedArray.getResourceId(0, 0);
			activity.trimButton.setBackgroundResource(resId);
			activity.middleButton.setBackgroundResource(android.R.color.transparent);
			activity.duplicateButton.setBackgroundResource(android.R.color.transparent);
			break;
		}
	}

	/**
	 * The static accessors from here on expose private state to the helper classes; the setters
	 * return the value they store.
	 */
	public static void refreshTimeDisplay(RingtoneEditActivity activity) {
		activity.updateTimeDisplay();
	}

	public static void requestStopPlayback(RingtoneEditActivity activity) {
		activity.stopPlayback();
	}

	public static boolean isPlaying(RingtoneEditActivity activity) {
		return activity.playing;
	}

	public static boolean isPreviewEnabled(RingtoneEditActivity activity) {
		return activity.previewEnabled;
	}

	public static ImageButton getPlayButton(RingtoneEditActivity activity) {
		return activity.playButton;
	}

	public static void requestPlaySelection(RingtoneEditActivity activity) {
		activity.playSelection();
	}

	public static int getScrollOffset(RingtoneEditActivity activity) {
		return activity.scrollOffset;
	}

	public static void refreshZoomButtons(RingtoneEditActivity activity) {
		activity.updateZoomButtons();
	}

	/**
	 * Post-increment, so the value before the change is returned; getAndDecrementLevel works the
	 * same way downwards.
	 */
	public static int getAndIncrementLevel(RingtoneEditActivity activity) {
		return activity.level++;
	}

	public static int getLevel(RingtoneEditActivity activity) {
		return activity.level;
	}

	public static int getAndDecrementLevel(RingtoneEditActivity activity) {
		return activity.level--;
	}

	public static int getPlayEndPos(RingtoneEditActivity activity) {
		return activity.playEndPos;
	}

	public static int getPlayOffset(RingtoneEditActivity activity) {
		return activity.playOffset;
	}

	public static void requestUpdatePlayProgress(RingtoneEditActivity activity) {
		activity.updatePlayProgress();
	}

	public static void requestSchedulePlayProgress(RingtoneEditActivity activity) {
		activity.schedulePlayProgress();
	}

	public static RelativeLayout getPlayLayout(RingtoneEditActivity activity) {
		return activity.playLayout;
	}

	public static Runnable getDelayedResetRunnable(RingtoneEditActivity activity) {
		return activity.delayedResetRunnable;
	}

	public static int getResetDelayMillis(RingtoneEditActivity activity) {
		return activity.resetDelayMillis;
	}

	public static Handler getDelayHandler(RingtoneEditActivity activity) {
		return activity.delayHandler;
	}

	public static long setLoadStartMillis(RingtoneEditActivity activity, long millis) {
		activity.loadStartMillis = millis;
		return millis;
	}

	public static AudioFile getSoundFile(RingtoneEditActivity activity) {
		return activity.soundFile;
	}

	public static AudioFile setSoundFile(RingtoneEditActivity activity, AudioFile soundFile) {
		activity.soundFile = soundFile;
		return soundFile;
	}

	public static MediaPlayer setPlayer(RingtoneEditActivity activity, MediaPlayer player) {
		activity.player = player;
		return player;
	}

	public static String formatTime(RingtoneEditActivity activity, int pos) {
		return activity.formatSeconds(pos);
	}

	/**
	 * Passes 0 as the seek bar max, so playRange leaves the seek bar max as it was.
	 */
	public static void requestPlayRange(RingtoneEditActivity activity, boolean loop, int seekBarMax, int left, int right) {
		activity.playRange(loop, 0, left, right);
	}

	/**
	 * Sets loading to false and returns false whatever the argument.
	 */
	public static boolean clearLoading(RingtoneEditActivity activity, boolean value) {
		activity.loading = false;
		return false;
	}

	public static int setLastDisplayedStartPos(RingtoneEditActivity activity, int pos) {
		activity.lastDisplayedStartPos = pos;
		return pos;
	}

	public static ProgressDialog getProgressDialog(RingtoneEditActivity activity) {
		return activity.progressDialog;
	}

	public static boolean setSubsetPlayEnabled(RingtoneEditActivity activity, boolean enabled) {
		activity.subsetPlayEnabled = enabled;
		return enabled;
	}

	public static int setLastDisplayedEndPos(RingtoneEditActivity activity, int pos) {
		activity.lastDisplayedEndPos = pos;
		return pos;
	}

	public static Handler getHandler(RingtoneEditActivity activity) {
		return activity.handler;
	}

	/**
	 * Sets the flag to true whatever the argument; markEndMarkerVisible does the same for the end
	 * marker.
	 */
	public static boolean markStartMarkerVisible(RingtoneEditActivity activity, boolean value) {
		activity.startMarkerVisible = true;
		return true;
	}

	public static int setPlayStartPos(RingtoneEditActivity activity, int pos) {
		activity.playStartPos = pos;
		return pos;
	}

	public static MarkerView getStartMarker(RingtoneEditActivity activity) {
		return activity.startMarker;
	}

	public static boolean markEndMarkerVisible(RingtoneEditActivity activity, boolean value) {
		activity.endMarkerVisible = true;
		return true;
	}

	public static int setPlayEndPos(RingtoneEditActivity activity, int pos) {
		activity.playEndPos = pos;
		return pos;
	}

	public static WaveformView getWaveform(RingtoneEditActivity activity) {
		return activity.waveform;
	}

	/**
	 * Clears playing and returns false whatever the argument.
	 */
	public static boolean clearPlaying(RingtoneEditActivity activity, boolean value) {
		activity.playing = false;
		return false;
	}

	public static float getDensity(RingtoneEditActivity activity) {
		return activity.density;
	}

	public static int setEditMode(RingtoneEditActivity activity, int mode) {
		activity.editMode = mode;
		return mode;
	}

	public static boolean setPreviewEnabled(RingtoneEditActivity activity, boolean enabled) {
		activity.previewEnabled = enabled;
		return enabled;
	}

	public static void requestUpdateWaveformLayout(RingtoneEditActivity activity) {
		activity.updateWaveformLayout();
	}

	/**
	 * Starts playback from pixel 0 whatever position is passed.
	 */
	public static void requestPlayFromStart(RingtoneEditActivity activity, int position) {
		activity.playFromPosition(0);
	}

	public static File getFile(RingtoneEditActivity activity) {
		return activity.file;
	}

	/**
	 * Always uses state 1, cancelling any pending delayed reset.
	 */
	public static void requestPlayButtonReset(RingtoneEditActivity activity, int state) {
		activity.setPlayButtonState(1);
	}

	public static int setStartPos(RingtoneEditActivity activity, int pos) {
		activity.startPos = pos;
		return pos;
	}

	public static int setEndPos(RingtoneEditActivity activity, int pos) {
		activity.endPos = pos;
		return pos;
	}

	public static boolean isLoading(RingtoneEditActivity activity) {
		return activity.loading;
	}

	public static int setMaxPos(RingtoneEditActivity activity, int pos) {
		activity.maxPos = pos;
		return pos;
	}

	public static MarkerView getEndMarker(RingtoneEditActivity activity) {
		return activity.endMarker;
	}

	public static int getStartPos(RingtoneEditActivity activity) {
		return activity.startPos;
	}

	public static int setScrollOffset(RingtoneEditActivity activity, int offset) {
		activity.scrollOffset = offset;
		return offset;
	}

	public static int getLastDisplayedStartPos(RingtoneEditActivity activity) {
		return activity.lastDisplayedStartPos;
	}

	public static int setTargetOffset(RingtoneEditActivity activity, int offset) {
		activity.targetOffset = offset;
		return offset;
	}

	public static int setSaveType(RingtoneEditActivity activity, int type) {
		activity.saveType = type;
		return type;
	}

	public static TextView getStartText(RingtoneEditActivity activity) {
		return activity.startText;
	}

	public static int getEndPos(RingtoneEditActivity activity) {
		return activity.endPos;
	}

	public static int getLastDisplayedEndPos(RingtoneEditActivity activity) {
		return activity.lastDisplayedEndPos;
	}

	public static TextView getEndText(RingtoneEditActivity activity) {
		return activity.endText;
	}

	public static Runnable getTimeFieldsRefreshRunnable(RingtoneEditActivity activity) {
		return activity.timeFieldsRefreshRunnable;
	}

	public static long getLoadStartMillis(RingtoneEditActivity activity) {
		return activity.loadStartMillis;
	}

	public static PlaybackState getPlayState(RingtoneEditActivity activity) {
		return activity.playState;
	}

	public static int getEditMode(RingtoneEditActivity activity) {
		return activity.editMode;
	}

	public static int getPlayStartPos(RingtoneEditActivity activity) {
		return activity.playStartPos;
	}

	public static TextView getInfoText(RingtoneEditActivity activity) {
		return activity.infoText;
	}

	public static String getInfoString(RingtoneEditActivity activity) {
		return activity.infoString;
	}

	public static String setInfoString(RingtoneEditActivity activity, String info) {
		activity.infoString = info;
		return info;
	}

	public static MediaPlayer getPlayer(RingtoneEditActivity activity) {
		return activity.player;
	}

	public static int getMaxPos(RingtoneEditActivity activity) {
		return activity.maxPos;
	}
}
