/*
 * Sets params_password_answer_tip to true in sp_data when the dialog button is pressed; commit
 * writes synchronously, so the flag is stored before onClick returns.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;

import dalvevo.ETAppLock.MainApplication;

final class PasswordTipListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceAppFragment fragment;

    PasswordTipListener(PreferenceAppFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    public final void onClick(DialogInterface dialog, final int which)
    {
    	MainApplication.getInstance().sp_data.edit().putBoolean("params_password_answer_tip", true).commit();
    }
}
