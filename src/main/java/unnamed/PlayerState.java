package unnamed;

/**
 * The media player's state as ServiceMediaPlayer last set it: 0 stopped, 1 playing, 2 paused.
 * Shared and unsynchronized; it starts at zero.
 */
public final class PlayerState {
    public static int state = 0;
}
