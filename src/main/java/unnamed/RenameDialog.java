package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.media.voicerecorder.ultimate.R;

/**
 * Asks the name of the cut, pre-filled, and what it is for. OK sends the name as obj and the kind
 * as arg1 (0 music, 1 alarm, 2 notification, 3 ringtone) with the response message.
 */
public final class RenameDialog extends Dialog implements View.OnClickListener {

	private final Message response;
	private EditText nameEdit;
	private RadioGroup kindGroup;

	public RenameDialog(Context context, String defaultName, Message response) {
		super(context);
		this.response = response;
		setTitle(R.string.cutter_save_title);
		setContentView(R.layout.dialog_cutter_save);
		nameEdit = (EditText) findViewById(R.id.edt_file_name);
		nameEdit.setText(defaultName);
		kindGroup = (RadioGroup) findViewById(R.id.radio_kind);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public final void onClick(View view) {
		// The keyboard the editor forced open is closed on either button.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
		if (view.getId() == R.id.btn_ok) {
			response.obj = nameEdit.getText();
			// arg1 is the checked button's position among the group's children, so the layout must
			// keep the order music, alarm, notification, ringtone.
			response.arg1 = kindGroup.indexOfChild(kindGroup.findViewById(kindGroup.getCheckedRadioButtonId()));
			// A Message can be sent only once. The dialog is dismissed right after, so OK cannot
			// send it again.
			response.sendToTarget();
		}
		// Cancel only closes the dialog; the response is never sent then.
		dismiss();
	}
}
