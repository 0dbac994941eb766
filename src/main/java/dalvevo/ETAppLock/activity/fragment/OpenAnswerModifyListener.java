/*
 * Starts the password answer modify activity when the dialog button is pressed, with no extras, so
 * the activity gets no goType; unlike GoTypeClickListener it does not dismiss the dialog.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import dalvevo.ETAppLock.password.PasswordAnswerModifyActivity;

final class OpenAnswerModifyListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceAppFragment fragment;

    OpenAnswerModifyListener(PreferenceAppFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    public final void onClick(DialogInterface dialog, final int which)
    {
    	Intent intent = new Intent(this.fragment.getActivity(),PasswordAnswerModifyActivity.class);
		this.fragment.startActivity(intent);
    }
}
