/*
 * Drives audio playback through intents. sendAction packs an action code and its arguments into
 * extras and starts the service, and onStartCommand dispatches on that code: 1 loads a file, 2
 * pauses, 3 resumes, 4 stops, 5 seeks and 6 starts. Loading resets the static player, sets the
 * data source and calls prepareAsync; onPrepared marks the player ready and calls startPlayer.
 * PlayerState.state records 0, 1 or 2, and playingFromList decides whether ListFileActivity or
 * PlayerActivity receives the status callbacks.
 */
package com.media.voicerecorder.ultimate.mediaplayer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.media.voicerecorder.ultimate.ListFileActivity;
import com.media.voicerecorder.ultimate.PlayerActivity;

import java.io.File;

import unnamed.PlayerState;

public class ServiceMediaPlayer extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	/**
	 * When true, status goes to ListFileActivity and error reports to PlayerActivity are skipped.
	 */
	public static boolean playingFromList;
	private static MediaPlayer player = null;
	/**
	 * An instance field, unlike the player; only this service's onPrepared sets it, and it gates
	 * seeking in action 5.
	 */
	private boolean prepared;

	public ServiceMediaPlayer() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (player == null) {
			player = new MediaPlayer();
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
			player.setOnPreparedListener(this);
			player.setWakeMode(getApplicationContext(),
					PowerManager.PARTIAL_WAKE_LOCK);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// After a sticky restart the system delivers a null intent, so nothing is dispatched.
		if (intent != null) {
			// The cast unboxes the Integer that sendAction always stores under this key.
			switch ((int) intent.getExtras().get("key_action_media_player")) {
				case 1:
					String pathFile = (String) intent.getExtras().get(
							"key_action_path_file");
					// State values follow the actions: 0 stopped or reset, 1 playing, 2 paused.
					PlayerState.state = 0;
					// When sendAction got a null path for action 1, only the state is reset.
					if (pathFile != null) {
						if (player != null) {
							player.stop();
							player.reset();

						}
						try {

							Uri audioUri = Uri.fromFile(new File(pathFile));
							player.setDataSource(getApplicationContext(), audioUri);
							prepared = false;
							player.prepareAsync();

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					break;
				case 2:
					PlayerState.state = 2;
					if (player != null) {
						player.pause();
					}
					break;
				case 3:
					PlayerState.state = 1;
					if (player != null) {
						player.start();
					}
					break;
				case 4:
					stopPlayer();
					break;
				case 5:
					int seekto = (int) intent.getExtras().get(
							"key_action_seekto");
					// Seeking is attempted only after onPrepared has run for the current source.
					if (prepared) {
						try {
							if (player != null) {
								player.seekTo(seekto);
							}
						} catch (IllegalStateException e) {
							if (!playingFromList) {
								PlayerActivity.updatePlayerStatus(3, -1);
							}
						}
					}

					break;

				case 6:
					startPlayer();
					break;

				default:
					break;
			}
		}
		return START_STICKY;
	}


	@Override
	public void onDestroy() {
		// The player is stopped before release and then nulled, so the static methods see no
		// player afterwards.
		stopPlayer();
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	public static void startPlayer() {
		try {
			if (player != null) {
				player.start();
				PlayerState.state = 1;
				if (playingFromList) {
					ListFileActivity.updatePlayerStatus(1, -1);
				} else {
					PlayerActivity.updatePlayerStatus(1, -1);
				}
			} else {
				if (!playingFromList) {
					PlayerActivity.updatePlayerStatus(3, -1);
					Log.d("ServiceMediaPlayer", "Robin: startPlayer fail");
				}
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This leaves the player stopped; action 1 resets it before a new source can be set.
	 */
	private static void stopPlayer() {
		PlayerState.state = 0;
		if (player != null) {
			player.stop();
		}
	}

	/**
	 * Pauses and returns to 0 ms but records state 0; an IllegalStateException from an unprepared
	 * player is ignored.
	 */
	public static void rewind() {
		PlayerState.state = 0;
		try {
			if (player != null) {
				player.pause();
				player.seekTo(0);
			}
		} catch (IllegalStateException e) {

		}
	}

	public static int getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	public static int getDuration() {

		return player != null ? player.getDuration() : 0;
	}

	public static boolean isPlaying() {
		return player != null ? player.isPlaying() : false;
	}

	public static void sendAction(Context context, String pathFile, int keyAction,
								  int seekto) {
		Intent intent = new Intent(context, ServiceMediaPlayer.class);
		// Only actions 1 and 5 attach extra data; every other code passes through unchanged, so 6
		// reaches startPlayer. For example, sendAction(ctx, null, 5, 3000) sends action 5 with
		// seekto 3000.
		if (keyAction == 1) {
			if (pathFile != null) {
				intent.putExtra("key_action_path_file", pathFile);
				keyAction = 1;
			}
		} else if (keyAction == 2) {
			keyAction = 2;
		} else if (keyAction == 3) {
			keyAction = 3;
		} else if (keyAction == 4) {
			keyAction = 4;
		} else if (keyAction == 5) {
			intent.putExtra("key_action_seekto", seekto);
			keyAction = 5;
		}
		intent.putExtra("key_action_media_player", keyAction);
		context.startService(intent);
	}

	/**
	 * stopService leads to onDestroy, which stops and releases the player.
	 */
	public static void stop(Context context) {
		context.stopService(new Intent(context, ServiceMediaPlayer.class));

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		PlayerState.state = 0;
		if (playingFromList) {
			ListFileActivity.updatePlayerStatus(0, -1);
		} else {
			PlayerActivity.updatePlayerStatus(0, -1);
		}
	}

	/**
	 * Returning false also routes errors to onCompletion, which resets the state and notifies the
	 * active screen.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		startPlayer();

	}

}
