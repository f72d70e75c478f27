/*
 * Dialog click listener whose handler does nothing; its RecorderUtils argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
	public NoOpClickListener(RecorderUtils ru) { }
	
	@Override
	public final void onClick(DialogInterface dialog, int which) { }
}
