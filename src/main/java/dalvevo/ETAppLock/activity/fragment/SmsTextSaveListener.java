/*
 * Handles OK in the SMS notification text dialog. The typed text is stored under
 * params_sms_new_text and also set on the row, so the row shows the saved value without reading
 * the preferences again.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;

final class SmsTextSaveListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceSmsFragment fragment;

    private final EditText editText;
    private final TextView desc;

    SmsTextSaveListener(PreferenceSmsFragment fragment, EditText editText, TextView desc)
    {
        super();
        this.fragment = fragment;
        this.editText = editText;
        this.desc = desc;
    }

    /**
     * Saves the notification text and shows it on the row.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	// Unlike the service center number, this text is not trimmed, and empty text is stored and
    	// shown as it is.
    	String text = editText.getText().toString();
    	MainApplication.getInstance().sp_data.edit().putString("params_sms_new_text", text).commit();
    	desc.setText(text);
    }
}
