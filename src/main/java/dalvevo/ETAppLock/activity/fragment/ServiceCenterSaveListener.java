/*
 * Handles OK in the SMS service center dialog. The typed number is stored under
 * params_cust_sms_service_center_numb and shown on the row.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.util.StringUtils;

final class ServiceCenterSaveListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceSmsFragment fragment;

    private final EditText editText;
    private final TextView desc;

    ServiceCenterSaveListener(PreferenceSmsFragment fragment, EditText editText, TextView desc)
    {
        super();
        this.fragment = fragment;
        this.editText = editText;
        this.desc = desc;
    }

    /**
     * Saves the service center number; an empty number shows the row's default text, as on
     * creation.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	// The number is trimmed first, so input made only of spaces is saved as an empty string
    	// and the row falls back to pref_ss_number_default. For example, " 123 " is saved and
    	// shown as "123".
    	String number = editText.getText().toString().trim();
    	MainApplication.getInstance().sp_data.edit().putString("params_cust_sms_service_center_numb", number).commit();
    	desc.setText(StringUtils.isEmpty(number) ? fragment.getString(R.string.pref_ss_number_default) : number);
    }
}
