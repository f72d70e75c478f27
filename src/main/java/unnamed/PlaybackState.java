package unnamed;

/**
 * Flags the editor's playback shares with its listeners.
 */
public final class PlaybackState {
	/** The preview seek bar and timer follow the player. */
	public boolean progressActive;
	/** Added to the player position when useOffset is set. */
	public int offset;
	public boolean useOffset;
	/** Playback runs past the play range instead of stopping at its end. */
	public boolean looping;
	public boolean finished;
	public boolean resume;
}
