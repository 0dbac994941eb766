/*
 * Opens the answer-modify activity from a list dialog, passing the tapped index as the goType
 * extra, then dismisses the dialog.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import dalvevo.ETAppLock.password.PasswordAnswerModifyActivity;

final class GoTypeClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceAppFragment fragment;

    GoTypeClickListener(PreferenceAppFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    public final void onClick(DialogInterface dialog, final int which)
    {
    	Intent intent = new Intent(this.fragment.getActivity(),PasswordAnswerModifyActivity.class);
		// For a list dialog, which is the 0-based position of the tapped item.
		intent.putExtra("goType", which);
		this.fragment.startActivity(intent);
		
		dialog.dismiss();
    }
}
