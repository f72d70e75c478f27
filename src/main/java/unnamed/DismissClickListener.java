/*
 * Click listener that dismisses the dialog it was built with; showChooseFileDialog attaches it to
 * the close button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private Dialog dialog;
	
    DismissClickListener(Dialog dialog) {
    	this.dialog = dialog;
    }
    
	@Override
	public final void onClick(View v) { 
    	dialog.dismiss();
	}

}
