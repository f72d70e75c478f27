/*
 * On a click, counts an int up from 1 until it wraps past the maximum to a negative value, logging
 * every hundredth value under the tag Util whenever RecorderService.count is above 5.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.android.misoundrecorder.RecorderService;
import com.media.voicerecorder.ultimate.MainActivity;

public final class TempLogClickListener implements View.OnClickListener {
    public TempLogClickListener(MainActivity activity) {
    }

    @Override
    public void onClick(View v) {
        // Counts up until the int overflows
        int temp = 1;
        while (temp > 0) {
            if (RecorderService.count > 5 && temp % 100 == 0) {
                Log.d("Util", "Temp: " + temp);
            }
            temp++;
        }
    }
}
