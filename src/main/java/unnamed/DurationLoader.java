/*
 * Reads a media file's duration off the UI thread and shows it as text. doInBackground measures
 * the first given file with extractDuration. onPostExecute then formats those milliseconds with
 * formatDuration and sets the result on the TextView. The view is held weakly, so if it has been
 * discarded it is skipped rather than kept alive.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public final class DurationLoader
    extends AsyncTask {

    private final WeakReference<TextView> viewRef;

    public DurationLoader(TextView textView) {
        viewRef = new WeakReference<>(textView);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        File files[] = (File[]) params;
        return extractDuration(files[0]);
    }

    @Override
    protected final void onPostExecute(Object res) {
        Long result = (Long) res;
        // When the task was cancelled, zero is shown, which formats as "00:00s".
        if (isCancelled())
            result = 0L;
        TextView durationText = viewRef.get();
        if (durationText != null) {
            String stringDuration = formatDuration(result.longValue());
            durationText.setText(stringDuration);
        }
    }

    /**
     * Returns milliseconds, or 0 in three cases: API levels below GINGERBREAD_MR1, a missing
     * duration key, or any failure such as a bad path or an unparseable value.
     */
    static long extractDuration(File file) {
        long duration = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getPath());
                    String dur = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (dur != null)
                        duration = Long.parseLong(dur);
                } finally {
                    // Released in finally so the retriever is freed even when setDataSource or
                    // extraction throws.
                    retriever.release();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return duration;
    }

    /**
     * Splits whole seconds into fields and drops the sub-second remainder: 3725000 ms gives
     * "01:02:05s" and 65000 gives "01:05s".
     */
    private static String formatDuration(long durationMs) {
        String s = "00:00";
        try {
            long totalSeconds = durationMs / 1000;

            if (totalSeconds >= 3600) {
                s = String.format(Locale.US, "%02d:%02d:%02d", new Object[] {
                    Long.valueOf(totalSeconds / 3600), Long.valueOf(totalSeconds / 60 % 60), Long.valueOf(totalSeconds % 60)
                });
            } else {
                s = String.format(Locale.US, "%02d:%02d", new Object[] {
                    Long.valueOf(totalSeconds / 60 % 60), Long.valueOf(totalSeconds % 60)
                });
            }
            s += "s";
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return s;
    }

}
