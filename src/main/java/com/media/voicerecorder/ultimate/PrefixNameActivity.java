/*
 * Lets the user choose between default recording names and a custom prefix, edit the prefix in a
 * dialog, and toggle an ask-for-new-name option. onCreate builds example texts from the
 * "value_timer" intent extra and the stored prefix, restores the radio selection and dims the
 * unselected option. It then attaches listeners that are built with this activity and can reach
 * its public fields. showPrefixDialog opens the edit dialog pre-filled with the stored prefix and
 * forces the soft keyboard up. On back, the chosen name text goes to the caller as "prefix_name"
 * with RESULT_OK.
 */
package com.media.voicerecorder.ultimate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.misoundrecorder.RecorderPreference;

import unnamed.PrefixNameAskClickListener;
import unnamed.PrefixNameAdsLayoutListener;
import unnamed.PrefixNameBackClickListener;
import unnamed.PrefixNameEditClickListener;
import unnamed.PrefixNameCheckedChangeListener;
import unnamed.PrefixNameOkClickListener;
import unnamed.PrefixNameCancelClickListener;

public class PrefixNameActivity extends Activity {

    private ImageView backButton;

    /**
     * The public view fields are assigned in onCreate and stay null until it runs.
     */
    public TextView defaultTextView;
    public TextView askTextView;
    public TextView prefixTextView;
    public TextView examplePrefixTextView;

    public LinearLayout editLayout;

    public RadioButton defaultRadioButton;
    public RadioButton prefixRadioButton;

    /**
     * Holds the pre_example string, a space and the "value_timer" extra. If the extra is absent,
     * Java string concatenation makes it end in "null".
     */
    public String exampleText;
    /**
     * Holds this activity, assigned in onCreate. showPrefixDialog and onBackPressed read
     * preferences through it, so they depend on onCreate having run.
     */
    public Context context;

    /**
     * Builds a titleless dialog with a transparent background that ignores touches outside it. The
     * OK listener gets the edit field, and the cancel listener gets the field and the dialog. The
     * dialog is returned already showing.
     */
    public static Dialog showPrefixDialog(final PrefixNameActivity prefixActivity) {
        Dialog dialog = new Dialog(prefixActivity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_prefix_name);
        dialog.setCanceledOnTouchOutside(false);
        final EditText editText = dialog.findViewById(R.id.edt_prefix_name);
        if (editText != null) {
            editText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        // The field starts with the stored prefix, so the user edits the current value rather than
        // a blank one.
        editText.setText(RecorderPreference.getPrefixFile(prefixActivity.context));
        TextView okTextView = dialog.findViewById(R.id.btn_ok);
        TextView cancelTextView = dialog.findViewById(R.id.btn_cancel);
        okTextView.setOnClickListener(new PrefixNameOkClickListener(prefixActivity, editText));
        cancelTextView.setOnClickListener(new PrefixNameCancelClickListener(prefixActivity, editText, dialog));
        dialog.show();
        // The keyboard is forced open after show(), so typing can begin without first tapping the
        // field.
        InputMethodManager imm = (InputMethodManager)prefixActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        return dialog;
    }

    /**
     * These listeners are created during field initialisation, before onCreate. They receive this
     * activity while its view fields are still null, and only its later state is usable when they
     * fire.
     */
    private View.OnClickListener backListener = new PrefixNameBackClickListener(this);

    private View.OnClickListener editListener = new PrefixNameEditClickListener(this);

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new PrefixNameCheckedChangeListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setTheme(RecorderPreference.getThemeApplication(this) ? R.style.My_Theme_Dark : R.style.My_Theme_Light);
        setContentView(R.layout.activity_prefix_name);
        context = this;
        exampleText = getIntent().getStringExtra("value_timer");
        // For example, a "value_timer" extra of "T" gives "<pre_example> T". The same text is
        // shown as the default-name sample and returned on back when prefix mode is off.
        exampleText = getString(R.string.pre_example) + " " + exampleText;

        boolean isPrefix = RecorderPreference.getIsPrefix(context);

        String prefix = RecorderPreference.getPrefixFile(context);
        backButton = findViewById(R.id.iv_back);
        defaultTextView = findViewById(R.id.tv_default);
        prefixTextView = findViewById(R.id.tv_prefix);

        RadioGroup radioGroup = findViewById(R.id.rad_group_prefix_name);
        defaultRadioButton = findViewById(R.id.rad_button_default);
        prefixRadioButton = findViewById(R.id.rad_button_prefix);
        editLayout = findViewById(R.id.ln_edit);
        editLayout.setOnClickListener(editListener);

        askTextView = findViewById(R.id.check_box_ask);
        examplePrefixTextView = findViewById(R.id.tv_example_prefix);

        // With a stored prefix of "Rec", this reads "<pre_example> Rec_1, Rec_2, Rec_3,...".
        String examplePrefix = getString(R.string.pre_example) +  " " + prefix + "_1, " + prefix + "_2, " + prefix + "_3,...";
        examplePrefixTextView.setText(examplePrefix);
        // The unchecked-box icon is shown when the preference is true, and the checked one when it
        // is false.
        if (RecorderPreference.getAskForNewName(context)) {
            askTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_uncheck_box,0,0,0);
        } else {
            askTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_box,0,0,0);
        }
        askTextView.setOnClickListener(new PrefixNameAskClickListener(this));

        prefixTextView.setText(RecorderPreference.getPrefixFile(context));
        defaultTextView.setText(exampleText);

        // In prefix mode the edit row is enabled and the prefix texts are fully opaque while the
        // default option is dimmed. Otherwise the opposite holds. The radio button is checked
        // before the change listener is attached, so this restore fires no callback.
        if (isPrefix) {
            examplePrefixTextView.setAlpha(1.0f);
            editLayout.setEnabled(true);

            defaultTextView.setAlpha(0.5f);
            prefixTextView.setAlpha(1.0f);

            defaultRadioButton.setAlpha(0.5f);
            prefixRadioButton.setAlpha(1.0f);
            radioGroup.check(R.id.rad_button_prefix);
        } else {
            examplePrefixTextView.setAlpha(0.5f);
            editLayout.setEnabled(false);

            defaultTextView.setAlpha(1.0f);
            prefixTextView.setAlpha(0.5f);

            defaultRadioButton.setAlpha(1.0f);
            prefixRadioButton.setAlpha(0.5f);
            radioGroup.check(R.id.rad_button_default);
        }
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
        backButton.setOnClickListener(backListener);

        LinearLayout layoutAds = findViewById(R.id.layout_ads);
        layoutAds.getViewTreeObserver().addOnGlobalLayoutListener(new PrefixNameAdsLayoutListener(this, layoutAds));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Instead of a plain finish, the current choice is returned to the caller. With prefix mode on
     * and a prefix of "Rec", "prefix_name" is "Rec". Otherwise it is exampleText, for example
     * "<pre_example> T".
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        if (RecorderPreference.getIsPrefix(context)) {
            intent.putExtra("prefix_name", RecorderPreference.getPrefixFile(context));
        } else {
            intent.putExtra("prefix_name", exampleText);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
