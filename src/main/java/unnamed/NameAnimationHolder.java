package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached name and animation views of one now-playing row.
 */
final class NameAnimationHolder {
    ImageView animationView;
    TextView nameView;

    private NameAnimationHolder(NowPlayingAdapter nowPlayingAdapter) {
    }

    /**
     * The byte argument is not used and only passes through to the private constructor.
     */
    NameAnimationHolder(NowPlayingAdapter nowPlayingAdapter, byte ignored) {
        this(nowPlayingAdapter);
    }
}
