/*
 * Records the microphone on a worker thread and encodes it to constant-bit-rate MP3 with jump3r.
 * Callers use the static start, stop, pause and resume helpers, which all send intents to
 * onStartCommand on the main thread. The volatile state field is the handshake between the two
 * threads: the main thread sets 2, 3 or 0, and the encoder loop polls it. stopRecording joins the
 * thread, so the MP3 tail is flushed and the file closed before the stop notification and
 * broadcast go out. On an error the encoder thread calls fail, which hands the stop and an error
 * broadcast back to the main thread. Static fields hold shared recording state and free-space
 * figures that other screens and the WAV service read and set.
 */
package com.android.misoundrecorder;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.media.voicerecorder.ultimate.MainActivity;
import com.media.voicerecorder.ultimate.wav.RecordServiceWAV;

import java.io.FileOutputStream;
import java.io.IOException;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.Lame;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import unnamed.PhoneStateMonitor;

/**
 * Foreground service recording the microphone to an MP3 file (jump3r encoder); also holds the
 * recording state that the WAV service and the screens share.
 */
public class RecorderService extends Service {

    /** constant bit rate of the MP3 files, kbit/s */
    public static final int MP3_BIT_RATE = 128;

    /**
     * These two values are for the shared STATE_RECORDING flag; the instance field state uses its
     * own codes 2 and 3.
     */
    public static final int STATE_START = 1;
    public static final int STATE_PAUSE = 2;
    /** STATE_START while running, STATE_PAUSE while paused; set for MP3 and WAV alike */
    public static int STATE_RECORDING = STATE_START;

    /** seconds recorded so far, pauses not counted */
    public static int count = 0;

    /** folder the next recording goes to */
    public static String pathLocationTemp;
    /** the app folder on a removable card, or null */
    public static String pathExtSDCard;
    /**
     * This field and the three below hold the formatted free space and remaining time for the
     * phone and the card; UtilsFun.checkSpaceAndSaveValue fills them.
     */
    public static String storageMemory = "";
    public static String storageTime = "";
    public static String storageMemorySDCard = "";
    public static String storageTimeSDCard = "";
    /**
     * Starts true and is cleared once the free-space figures have been worked out.
     */
    public static boolean isCantCalFreeSpace = true;
    public static boolean isStartCut;

    /**
     * Becomes true after the encoder thread starts and false in stopRecording, whether the stop
     * was asked for or came from a failure.
     */
    private static boolean recording;
    private static String filePath;

    /**
     * The key of the intent extra that carries the action code; code 2, which stop sends, falls
     * into the catch-all stop branch.
     */
    private static final String ACTION = "action";
    private static final int ACTION_START = 1;
    private static final int ACTION_PAUSE = 3;
    private static final int ACTION_RESUME = 4;

    /** 2 recording, 3 paused, anything else stops the encoder thread */
    private volatile int state;
    /**
     * Set on the encoder thread by fail and read on the main thread in stopRecording, so it must
     * be volatile. It keeps the normal "stopped" broadcast from going out beside the error
     * broadcast.
     */
    private volatile boolean failed;
    /**
     * Read and written only on the main thread, in onStartCommand and stopRecording.
     */
    private Thread encoder;
    /**
     * Needed because fail runs on the encoder thread but must stop the service from the main
     * thread.
     */
    private Handler mainHandler;
    private NotificationManager notificationManager;
    private TelephonyManager telephonyManager;
    /**
     * Registered for call-state changes in onCreate and removed in onDestroy.
     */
    private final PhoneStateListener phoneStateListener = new PhoneStateMonitor(this);

    public static boolean isRecording() {
        return recording;
    }

    public static void setRecording(boolean value) {
        recording = value;
    }

    /** full path of the current or last recording, with its final extension */
    public static String getFilePath() {
        return filePath;
    }

    public static void setFilePath(String path) {
        filePath = path;
    }

    public static void start(Context context, String path, int channels, int sampleRate) {
        Intent intent = new Intent(context, RecorderService.class);
        intent.putExtra(ACTION, ACTION_START);
        // The extra keys, including "chanel", must match the strings onStartCommand reads, or the
        // defaults are used.
        intent.putExtra("file_name", path);
        intent.putExtra("chanel", channels);
        intent.putExtra("sample_rate", sampleRate);
        context.startService(intent);
    }

    /** any action other than start, pause and resume stops */
    public static void stop(Context context) {
        // Sends code 2, which matches none of the named actions, so onStartCommand's else branch
        // stops the recording.
        context.startService(new Intent(context, RecorderService.class).putExtra(ACTION, 2));
    }

    public static void pause(Context context) {
        context.startService(new Intent(context, RecorderService.class).putExtra(ACTION, ACTION_PAUSE));
    }

    public static void resume(Context context) {
        context.startService(new Intent(context, RecorderService.class).putExtra(ACTION, ACTION_RESUME));
    }

    /** the manual microphone gain as a factor; 1 in auto mode */
    public static float gainFactor(Context context) {
        if (!RecorderPreference.isHandler(context)) {
            return 1f;
        }
        // Decibels become an amplitude factor: a gain of 6 gives 10^0.3 ≈ 2.0, and a gain of 10
        // gives 10^0.5 ≈ 3.16.
        return (float) Math.pow(10, RecorderPreference.getDbGain(context) / 20.0);
    }

    /** multiplies the first n samples by factor (clipped to 16 bits); returns their peak */
    public static int applyGain(short[] samples, int n, float factor) {
        int peak = 0;
        for (int i = 0; i < n; i++) {
            // Each sample is rounded and then clamped to the short range, so a loud input clips
            // instead of wrapping. For example, 20000 × 2.0 = 40000 is stored as 32767.
            int v = Math.round(samples[i] * factor);
            v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
            samples[i] = (short) v;
            peak = Math.max(peak, Math.abs(v));
        }
        // Math.abs(-32768) is 32768, one above Short.MAX_VALUE, so the peak is capped to keep the
        // result within 0..32767.
        return Math.min(peak, Short.MAX_VALUE);
    }

    /**
     * Opens and starts the microphone with a buffer of at least minBytes (and of the device's
     * minimum) in whole frames; throws IllegalStateException when it can't be had.
     */
    public static AudioRecord startMicrophone(int source, int sampleRate, int channelConfig, int audioFormat, int minBytes) {
        // Two bytes per 16-bit sample times the number of channels, for example 4 bytes per frame
        // in stereo.
        int frame = 2 * (channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1);
        int bytes = Math.max(minBytes, AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat));
        // Rounds the size up to whole frames: 3529 bytes in stereo gives (3529 + 3) / 4 × 4 =
        // 3532.
        AudioRecord audioRecord = new AudioRecord(source, sampleRate, channelConfig, audioFormat, (bytes + frame - 1) / frame * frame);
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                return audioRecord;
            }
        }
        // Reached when construction or startRecording did not take, so the native recorder is
        // released before the throw and nothing is left open.
        audioRecord.release();
        throw new IllegalStateException("microphone not available");
    }

    /** stops (if needed) and releases what startMicrophone gave; null is let be */
    public static void releaseMicrophone(AudioRecord audioRecord) {
        if (audioRecord != null) {
            // stop is called only while the recorder is capturing; release runs in every case.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents, never bound, so there is no binder to return.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(ACTION)) {
            int act = intent.getIntExtra(ACTION, 0);
            if (act == ACTION_START) {
                // A second start while the encoder thread is still alive is ignored, so two
                // threads never write at once.
                if (encoder == null || !encoder.isAlive()) {
                    startRecording(intent.getStringExtra("file_name"), intent.getIntExtra("chanel", AudioFormat.CHANNEL_IN_MONO),
                            intent.getIntExtra("sample_rate", 44100));
                }
            } else if (act == ACTION_PAUSE) {
                // Pause only applies while recording, and resume below only while paused; the loop
                // keeps reading from the microphone in state 3.
                if (state == 2) {
                    state = 3;
                }
            } else if (act == ACTION_RESUME) {
                if (state == 3) {
                    state = 2;
                }
            } else {
                stopRecording();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which the check
        // above turns into a no-op.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Stops only an open recording, so a service destroyed while idle does not post the
        // stopped notification.
        if (isActive()) {
            stopRecording();
        }
        super.onDestroy();
    }

    /** true while a recording is open in this service, paused or not */
    public boolean isActive() {
        return state == 2 || state == 3;
    }

    /**
     * state is set to 2 before the thread starts, so the encoder loop's first check already sees
     * an active recording.
     */
    private void startRecording(String path, int channels, int sampleRate) {
        setFilePath(path);
        failed = false;
        state = 2;
        encoder = new Thread(new Encoder(this, path, channels, sampleRate), "mp3-encoder");
        encoder.start();
        setRecording(true);

        // Uses the same notification id as stopRecording, so the stopped notification replaces the
        // recording one.
        startForeground(978250066, RecordServiceWAV.recordingNotification(this));
        sendBroadcast(new Intent("com.android.misoundrecorder.broadcast").putExtra("is_recording", true));
    }

    /** ends the encoder thread (the file is complete when it returns) and leaves the foreground */
    private void stopRecording() {
        // Read before state is reset. When Failure calls this, fail has already set state to 0, so
        // wasRecording is false.
        boolean wasRecording = isActive();
        // Leaving 2 and 3 ends the encoder loop, and join then waits until the flush, the
        // microphone release and the file close have all run.
        state = 0;
        if (encoder != null) {
            try {
                encoder.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so that code further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
            encoder = null;
        }
        setRecording(false);
        // Removes the foreground notification before the stopped one is posted under the same id.
        stopForeground(true);
        notificationManager.notify(978250066, RecordServiceWAV.stoppedNotification(this));
        if (wasRecording && !failed) {
            sendBroadcast(new Intent("com.android.misoundrecorder.broadcast").putExtra("is_recording", false));
        }
    }

    /**
     * Called on the encoder thread when the microphone or the file fails: the main thread then
     * tells the screen and leaves the foreground.
     */
    private void fail(final Intent broadcast) {
        failed = true;
        // Setting state to 0 ends the encoder loop. The stop itself is posted because
        // stopRecording joins the encoder thread, and a thread that joins itself waits forever.
        state = 0;
        mainHandler.post(new Failure(this, broadcast));
    }

    private static final class Failure implements Runnable {
        private final RecorderService service;
        private final Intent broadcast;

        Failure(RecorderService service, Intent broadcast) {
            this.service = service;
            this.broadcast = broadcast;
        }

        @Override
        public void run() {
            // Runs on the main thread; the join inside waits for the encoder's finally block, then
            // the error intent is sent as the only broadcast.
            service.stopRecording();
            service.sendBroadcast(broadcast);
        }
    }

    /** reads the microphone and writes MP3 frames until the state leaves 2 and 3 */
    private static final class Encoder implements Runnable {
        private final RecorderService service;
        private final String path;
        private final int channelConfig;
        private final int sampleRate;

        Encoder(RecorderService service, String path, int channelConfig, int sampleRate) {
            this.service = service;
            this.path = path;
            this.channelConfig = channelConfig;
            this.sampleRate = sampleRate;
        }

        @Override
        public void run() {
            int channels = channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
            // The gain is read once, so gain changes made during a recording apply only to the
            // next one.
            float gain = gainFactor(service);
            FileOutputStream out;
            try {
                out = new FileOutputStream(path);
            } catch (IOException e) {
                // Error code 1 is sent when the target lies under the card folder, and 3 for any
                // other path.
                boolean onCard = pathExtSDCard != null && path.startsWith(pathExtSDCard);
                service.fail(new Intent("com.android.misoundrecorder.broadcast").putExtra("error_code", onCard ? 1 : 3));
                return;
            }
            // One tenth of a second per read: at 44100 Hz stereo that is 4410 × 2 = 8820 shorts.
            short[] buffer = new short[sampleRate / 10 * channels];
            AudioRecord audioRecord = null;
            Lame lame = newLame();
            LameGlobalFlags flags = lame.lame_init();
            try {
                flags.num_channels = channels;
                flags.in_samplerate = sampleRate;
                // 11025 Hz would be MPEG-2.5, which players and the cutter's reader don't know
                flags.out_samplerate = sampleRate == 11025 ? 22050 : sampleRate;
                flags.mode = channels == 2 ? MPEGMode.JOINT_STEREO : MPEGMode.MONO;
                // Constant bit rate with no VBR tag, no automatic ID3 tag and no ReplayGain
                // analysis.
                flags.VBR = VbrMode.vbr_off;
                flags.brate = MP3_BIT_RATE;
                flags.quality = 5;
                flags.bWriteVbrTag = false;
                flags.write_id3tag_automatic = false;
                flags.findReplayGain = false;
                lame.lame_init_params(flags);

                // The minimum size is one read's worth of bytes, so the recorder buffer is never
                // smaller than the array it fills.
                audioRecord = startMicrophone(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT,
                        buffer.length * 2);
                int frames = buffer.length / channels;
                int[] left = new int[frames];
                int[] right = new int[frames];
                // Sized by the common LAME worst-case rule of 1.25 × samples + 7200: 4410 frames
                // give 5512 + 7200 = 12712 bytes.
                byte[] mp3 = new byte[frames * 5 / 4 + 7200];
                while (service.state == 2 || service.state == 3) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n < 0) {
                        // Negative read codes become a RuntimeException, which the catch below
                        // turns into the conflict broadcast.
                        throw new IllegalStateException("microphone taken");
                    }
                    // While paused the read still runs and its data is dropped, so the recorder
                    // keeps draining; a zero-length read also skips encoding.
                    if (service.state != 2 || n == 0) {
                        continue;
                    }
                    int peak = applyGain(buffer, n, gain);
                    // Interleaved samples are counted as frames: 8820 stereo shorts give 4410
                    // frames.
                    int count = n / channels;
                    for (int i = 0; i < count; i++) {
                        // The shift by 16 scales each 16-bit sample to the full int range that
                        // lame_encode_buffer_int takes. In mono, channels − 1 is 0, so the right
                        // channel copies the left.
                        left[i] = buffer[i * channels] << 16;
                        right[i] = buffer[i * channels + channels - 1] << 16;
                    }
                    // A negative return is an encoder error; only positive byte counts are
                    // written.
                    int size = lame.lame_encode_buffer_int(flags, left, right, count, mp3, 0, mp3.length);
                    if (size > 0) {
                        out.write(mp3, 0, size);
                    }
                    // Sends the post-gain peak to the main screen with message code 31, once per
                    // read, about ten times a second.
                    MainActivity.sendMessage(31, peak);
                }
                // Flushes the frames still buffered inside the encoder; without this the last
                // fraction of a second would be lost.
                int size = lame.lame_encode_flush(flags, mp3, 0, mp3.length);
                if (size > 0) {
                    out.write(mp3, 0, size);
                }
                lame.lame_close(flags);
            } catch (IOException e) {
                // Reached when a write or flush to the file fails, and reported with error code 3.
                service.fail(new Intent("com.android.misoundrecorder.broadcast").putExtra("error_code", 3));
            } catch (RuntimeException e) {
                // Covers a microphone that won't start or read, as well as any runtime error from
                // the encoder.
                service.fail(new Intent("com.media.voicerecorder.ultimate.broadcast.conflict"));
            } finally {
                // Runs on every exit path, so the microphone and the file are released even after
                // an error.
                releaseMicrophone(audioRecord);
                try {
                    out.close();
                } catch (IOException e) {
                    // the file is as complete as it gets
                }
            }
        }

        /** the encoder's parts, joined as the library's own front end joins them */
        private static Lame newLame() {
            Lame lame = new Lame();
            GainAnalysis ga = new GainAnalysis();
            BitStream bs = new BitStream();
            Presets p = new Presets();
            QuantizePVT qupvt = new QuantizePVT();
            Quantize qu = new Quantize();
            VBRTag vbr = new VBRTag();
            Version ver = new Version();
            ID3Tag id3 = new ID3Tag();
            Reservoir rv = new Reservoir();
            Takehiro tak = new Takehiro();
            MPGLib mpg = new MPGLib();
            Interface intf = new Interface();
            Common common = new Common();
            // Each part gets the others it calls through setModules instead of constructors;
            // leaving out any call leaves that part unlinked when encoding starts.
            lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
            bs.setModules(ga, mpg, ver, vbr);
            id3.setModules(bs, ver);
            p.setModules(lame);
            qu.setModules(bs, rv, qupvt, tak);
            qupvt.setModules(tak, rv, lame.enc.psy);
            rv.setModules(bs);
            tak.setModules(qupvt);
            vbr.setModules(lame, bs, ver);
            mpg.setModules(intf, common);
            intf.setModules(vbr, common);
            return lame;
        }
    }
}
