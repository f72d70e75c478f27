/*
 * Plays one recording at a time through a single static MediaPlayer that this started service
 * creates in onCreate and releases in onDestroy. Callers reach it through static methods rather
 * than binding, so start(context) has to run first or the player stays null. play() resets the
 * player and prepares it asynchronously, and onPrepared then begins playback. Each transition
 * updates the shared state field and sends a numeric status code to RecycleBinActivity.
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

import com.media.voicerecorder.ultimate.RecycleBinActivity;

import unnamed.RecordingItem;

public class ServiceMedia extends Service implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	// 0 = stopped, 1 = playing, 2 = paused
	public static int state = 0;
	/**
	 * Shared by every static control method and nulled in onDestroy, which is why each method
	 * checks it for null first.
	 */
	private static MediaPlayer player = null;
	/**
	 * Cleared before prepareAsync and set in onPrepared, so seekTo does nothing until the new data
	 * source is ready.
	 */
	private static boolean prepared = false;

	public ServiceMedia() {

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The guard keeps the existing player if the service is created again while the static
		// field still holds it.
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
		// START_STICKY asks the system to recreate the service if it is killed; the intent is
		// ignored because all control goes through the static methods.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		try {
			if (player != null) {
				player.stop();
				player.release();
				player = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		state = 0;
		RecycleBinActivity.updatePlayerStatus(0);
	}

	/**
	 * Returning false means an error also triggers onCompletion, which resets state to 0.
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		try {
			if (player != null) {
				player.start();
				state = 1;
				RecycleBinActivity.updatePlayerStatus(1);
			}
		} catch (IllegalStateException e) {
			RecycleBinActivity.updatePlayerStatus(2);
			e.printStackTrace();
		} finally {
			// Status 6 is reported after either outcome, following status 1 or status 2.
			RecycleBinActivity.updatePlayerStatus(6);
		}
	}

	public static void play(Context context, RecordingItem record) {
		if (record == null || record.file == null)
			return;
		if (player != null) {
			// stop then reset returns the player to the idle state, where setDataSource is
			// accepted again.
			player.stop();
			player.reset();
		}
		state = 0;
		try {

			player.setDataSource(context, Uri.fromFile(record.file));
			prepared = false;
			// Returns at once; playback begins in onPrepared.
			player.prepareAsync();

		} catch (Exception e) {
			RecycleBinActivity.updatePlayerStatus(2);
			e.printStackTrace();
		}
	}

	public static void pause() {
		if (player != null) {
			player.pause();
			// Status 5 is sent only when moving into the paused state, so repeated pause calls
			// report it once.
			if (state != 2) {
				RecycleBinActivity.updatePlayerStatus(5);
			}
			state = 2;
		}
	}

	public static void resume() {
		try {
			if (player != null) {
				player.start();
				state = 1;
				RecycleBinActivity.updatePlayerStatus(3);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} finally {
			RecycleBinActivity.updatePlayerStatus(6);
		}
	}

	public static void stop() {
		try {
			if (player != null) {
				player.stop();
				state = 0;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Status 4 is sent even when stop threw.
		RecycleBinActivity.updatePlayerStatus(4);
	}

	public static boolean isPlaying() {
		try {
			if (player != null) {
				return player.isPlaying();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static int getDuration() {
		return player != null ? player.getDuration() : 0;
	}

	public static void seekTo(int position) {
		if (prepared) {
			try {
				if (player != null) {
					player.seekTo(position);
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	public static int getCurrentPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	public static void start(Context context) {
		context.startService(new Intent(context, ServiceMedia.class));

	}

}
