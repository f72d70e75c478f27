/*
 * Holds one now-playing row's name and animation views; NowPlayingAdapter stores it as the row's
 * tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class NameAnimationHolder {
    ImageView animationView;
    TextView nameView;

    NameAnimationHolder(NowPlayingAdapter nowPlayingAdapter) {
    }
}
