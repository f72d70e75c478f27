/*
 * Runs WAV recording as a started service driven only by intents. The static start, stop, pause
 * and resume helpers pack an action code and settings into extras, and onStartCommand uses that
 * code to set up and start a WavRecorder, pause or resume its duration timer, or stop it. The
 * settings and file name live in static fields shared across service instances. The last file name
 * is also saved through RecorderPreference, so a restart with a null intent can log and finish the
 * interrupted file. While recording, the service runs in the foreground with an ongoing
 * notification, and a stop replaces it with an auto-cancel one.
 */
package com.media.voicerecorder.ultimate.wav;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.misoundrecorder.RecorderPreference;
import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.R;

import java.util.Locale;
import java.util.Timer;

import unnamed.AudioWriter;
import unnamed.NotificationBuilder;
import unnamed.PhoneStateMonitor;
import unnamed.RecordTimerTask;
import unnamed.RecorderUtils;
import unnamed.RecordingManager;
import unnamed.WavRecorder;

public class RecordServiceWAV extends Service {

    /**
     * Stays null until the first command arrives; after that it is set on every non-null intent
     * and on a sticky restart.
     */
    private static RecordServiceWAV instance;

    /**
     * Holds the name with ".wav" appended once a start command runs; setFileName also forwards it
     * to RecorderService.
     */
    private static String fileName;

    /**
     * These defaults hold only until the first start command, which overwrites both from its
     * extras.
     */
    private static int sampleRate = 44100;
    private static int channels = AudioFormat.CHANNEL_IN_MONO;

    // Service actions
    private static String actionKey = "action";
    /**
     * Action codes are carried under actionKey; any code other than start, pause or resume,
     * including stop, is handled as a stop.
     */
    private static int ACTION_START = 1;
    private static int ACTION_STOP = 2;
    private static int ACTION_PAUSE = 3;
    private static int ACTION_RESUME = 4;

    private NotificationManager notificationManager;
    private TelephonyManager telephonyManager;
    /**
     * Created together with the service, so it exists before onCreate registers it for call-state
     * changes; onDestroy unregisters it.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateMonitor(this);

    private Context context;

    /**
     * A new WavRecorder replaces this on each start command; it is null until then, which pause,
     * resume and stop check for.
     */
    public WavRecorder recorder;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        context = this;
        WavRecorder.setKeepAlive(true);
    }

    @Override
    @SuppressLint("NewApi")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the sticky service; that case goes to the
        // recovery branch below.
        if (intent != null) {
            Bundle bndl = intent.getExtras();
            // Extras without the action key are ignored, though the service still records itself
            // as the instance.
            if (bndl != null && bndl.containsKey(actionKey)) {
                int act = bndl.getInt(actionKey, 0);
                if (act == ACTION_START) {
                    // These keys must match the ones written by start, including the "chanel"
                    // spelling; a missing int reads as 0, which then fails the channel or rate
                    // check below.
                    channels = bndl.getInt("chanel");
                    sampleRate = bndl.getInt("sample_rate");
                    fileName = bndl.getString("file_name");
                    // Example: "memo" becomes "memo.wav", the name stored as the last recording
                    // and the base for the temporary path.
                    fileName += ".wav";
                    // Saved before recording starts so that the restart branch can find this file
                    // if the process dies.
                    RecorderPreference.setLastRecording(context, fileName);
                    recorder = new WavRecorder(context);

                    if (fileName == null || fileName.trim().isEmpty()) {
                        throw new IllegalArgumentException("audioFile cannot be null, empty, blank, or directory");
                    }
                    // The recorder can be configured only while its state is 0 or 1; any other
                    // state aborts with an exception.
                    if (recorder.state.get() != 1 && recorder.state.get() != 0) {
                        throw new IllegalStateException("Recorder cannot have its file changed when it is not in an initialized or prepared state");
                    }
                    // audio is written to a temporary file first
                    recorder.filePath = fileName.toLowerCase(Locale.getDefault()).contains(".")
                            ? fileName.replace(fileName.substring(fileName.lastIndexOf(".")), ".temp") : fileName + ".temp";
                    // Traced: "memo.wav" contains a dot, so the text from the last dot is
                    // replaced, giving "memo.temp". Setting state 1 then lets the writing block
                    // below run.
                    recorder.state.getAndSet(1);

                    // The accepted channel values are 16 (AudioFormat.CHANNEL_IN_MONO, the field
                    // default), 12 and 1; anything else aborts the start with an exception.
                    if (channels != 16 && channels != 12 && channels != 1) {
                        throw new IllegalArgumentException("Invalid channel given.");
                    }
                    if (recorder.state.get() != 1 && recorder.state.get() != 0) {
                        throw new IllegalStateException("Recorder cannot have its file changed when it is in an initialized or prepared state");
                    }
                    recorder.channel = channels;

                    // Only these four rates pass; 48000, for example, throws here after the
                    // channel has already been written to the recorder.
                    if (sampleRate != 44100 && sampleRate != 22050 && sampleRate != 16000 && sampleRate != 11025) {
                        throw new IllegalArgumentException("Invalid sample rate given");
                    }
                    if (recorder.state.get() != 1 && recorder.state.get() != 0) {
                        throw new IllegalStateException("Recorder cannot have its sample rate changed when it is not in an initialized or prepared state");
                    }
                    recorder.sampleRate = sampleRate;

                    // With the state set to 1 above, this block opens the writer, moves to state 2
                    // and starts a daemon Timer that runs RecordTimerTask once, after maxDuration
                    // milliseconds.
                    if (recorder.state.get() == 1) {
                        recorder.audioWriter = new AudioWriter(recorder, recorder.filePath.replace(".wav", ".temp"), 1,
                                recorder.sampleRate, recorder.channel, recorder.audioFormat, recorder.bufferSize);
                        recorder.state.set(2);
                        recorder.audioWriter.start();
                        recorder.timer = new Timer(true);
                        recorder.timerTask = new RecordTimerTask(recorder);
                        recorder.timer.schedule(recorder.timerTask, recorder.maxDuration);
                        // remainingTime and startTime form the time budget that pause and resume
                        // carry forward: pause subtracts the elapsed time, and resume reschedules
                        // the timer for what is left.
                        recorder.remainingTime = recorder.maxDuration;
                        recorder.startTime = System.currentTimeMillis();
                    } else {
                        Log.w(WavRecorder.TAG, "Audio recorder is not in prepared state. Ignoring call.");
                    }

                    RecorderService.setRecording(true);

                    // This uses the same notification id as the stopped notification posted on
                    // stop, so that one takes this one's place.
                    startForeground(978250066, recordingNotification(this));
                } else if (act == ACTION_RESUME) {
                    // Resume works only from state 3, the state pause sets. startTime is reset so
                    // the next pause measures only the new stretch. Example: with 45000 ms
                    // remaining, the new timer fires 45000 ms after resume.
                    if (recorder != null && recorder.state.get() == 3) {
                        recorder.startTime = System.currentTimeMillis();
                        recorder.state.getAndSet(2);
                        recorder.timer = new Timer(true);
                        recorder.timerTask = new RecordTimerTask(recorder);
                        recorder.timer.schedule(recorder.timerTask, recorder.remainingTime);
                    } else {
                        Log.w(WavRecorder.TAG, "Audio recording is not paused");
                    }
                } else if (act == ACTION_PAUSE) {
                    // Pause works only from state 2. Timer.cancel ends the Timer for good, which
                    // is why resume builds a new one. Example: maxDuration 60000, paused 15000 ms
                    // after start, leaves remainingTime at 45000.
                    if (recorder != null && recorder.state.get() == 2) {
                        recorder.state.getAndSet(3);
                        recorder.timer.cancel();
                        recorder.remainingTime -= System.currentTimeMillis() - recorder.startTime;
                    } else {
                        Log.w(WavRecorder.TAG, "Audio recording is not recording");
                    }
                } else {
                    // recorder is null when no start reached this process (e.g. after a restart).
                    if (recorder != null) {
                        recorder.stopAudioRecording();
                    }
                    // The recording flag is cleared and the foreground notification removed even
                    // when no recorder existed.
                    RecorderService.setRecording(false);
                    stopForeground(true);
                    // The stopped notification is shown whether or not a recording was actually
                    // stopped.
                    notificationManager.notify(978250066, stoppedNotification(this));
                }
            }
            // Set after any command that has an intent, including one whose extras lack the action
            // key.
            instance = this;
        } else if (context != null) {
            // Logs the unexpected restart together with the last recording's name and duration,
            // then lets RecordingManager finish the file of the interrupted recording.
            RecorderUtils.addStackTraceEntry(context, "Die: " + RecordingManager.currentTimeString());
            RecorderUtils.addStackTraceEntry(context, RecorderPreference.getLastRecording(context));
            RecorderUtils.addStackTraceEntry(context, RecordingManager.getDuration(RecorderPreference.getLastRecording(context)));
            RecordingManager.finishInterruptedRecording(context);
            instance = this;
        }
        // START_STICKY asks the system to recreate the service after it is killed, passing a null
        // intent that the branch above handles.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops call-state callbacks from reaching a service that is being
        // torn down.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // Only a recorder in state 2 or 3, recording or paused, is stopped; recorders in any other
        // state are left alone.
        if (recorder != null && (recorder.state.get() == 2 || recorder.state.get() == 3)) {
            recorder.stopAudioRecording();
        }

        super.onDestroy();
    }

    /** The ongoing notification of a recording (MP3 or WAV); a tap brings the main screen back. */
    public static Notification recordingNotification(Service service) {
        // intent to start activity when clicking on notification
        Intent myIntent = new Intent(service.getApplicationContext(), MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and
        // FLAG_UPDATE_CURRENT reuses the PendingIntent for request code 0 with this intent's
        // extras.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder notificationBuilder = new NotificationBuilder(service);
        Notification notification;
        // When RecorderPreference.getKeepNotification is false, a visible ticker notification is
        // built; otherwise a minimum-priority one with a transparent icon is used.
        if (!RecorderPreference.getKeepNotification(service)) {
            notification = notificationBuilder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.recordhot_48)
                    .setTicker(service.getString(R.string.notification_recording)).setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentTitle(service.getString(R.string.app_name)).setContentText(service.getString(R.string.notification_recording)).build();
            // Assigning flags replaces any flag bits the builder set instead of adding to them;
            // this makes the notification non-clearable and ongoing.
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification = notificationBuilder.setContentIntent(pendingIntent).setPriority(Notification.PRIORITY_MIN)
                    .setSmallIconWithLevel(android.R.color.transparent, 0).build();
        }
        return notification;
    }

    /** The auto-cancel notification that replaces the ongoing one when a recording stops. */
    public static Notification stoppedNotification(Service service) {
        NotificationBuilder notificationBuilder = new NotificationBuilder(service);
        Notification notification;
        if (!RecorderPreference.getKeepNotification(service)) {
            notification = notificationBuilder.setSmallIcon(R.drawable.recordhot_48)
                    .setTicker(service.getString(R.string.notification_stopped))
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true)
                    .setContentTitle(service.getString(R.string.app_name))
                    .setContentText(service.getString(R.string.notification_stopped)).build();
        } else {
            notification = notificationBuilder.setSmallIconWithLevel(android.R.color.transparent, 0)
                    .setPriority(Notification.PRIORITY_MIN).build();
        }
        // Both variants end up auto-cancel, and this assignment overwrites any other flag bits the
        // builder set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        return notification;
    }

    // start service record audio
    public static void start(Context context, String fileName, int channels, int sampleRate) {
        // Each helper sends a startService intent, which creates the service if needed and
        // delivers the command to onStartCommand, so the helper returns before the action takes
        // effect.
        Intent intent = new Intent(context, RecordServiceWAV.class);
        intent.putExtra(actionKey, ACTION_START);
        intent.putExtra("file_name", fileName);
        // onStartCommand reads this key back with the same "chanel" spelling.
        intent.putExtra("chanel", channels);
        intent.putExtra("sample_rate", sampleRate);
        context.startService(intent);
    }

    // stop service record audio
    public static void stop(Context context) {
        Intent intent = new Intent(context, RecordServiceWAV.class);
        // Only the action code is sent; the service acts on the recorder set up by the last start.
        intent.putExtra(actionKey, ACTION_STOP);
        context.startService(intent);
    }

    // resume service record audio
    public static void resume(Context context) {
        Intent intent = new Intent(context, RecordServiceWAV.class);
        intent.putExtra(actionKey, ACTION_RESUME);
        context.startService(intent);
    }

    // pause service record audio
    public static void pause(Context context) {
        Intent intent = new Intent(context, RecordServiceWAV.class);
        intent.putExtra(actionKey, ACTION_PAUSE);
        context.startService(intent);
    }

    // Get instance of service
    public static RecordServiceWAV getInstance() {
        return instance;
    }

    public static String getFileName() {
        return fileName;
    }

    public static void setFileName(String fileName) {
        // This updates only the static name and RecorderService; it does not touch the running
        // recorder's filePath.
        RecordServiceWAV.fileName = fileName;
        RecorderService.setFilePath(fileName);
    }

}
