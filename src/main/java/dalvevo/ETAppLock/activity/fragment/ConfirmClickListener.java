/*
 * Runs the positive button of the unlock dialog: in video mode it passes 10 and a new
 * UnlockCallback to a library call and leaves the dialog open; otherwise it makes two library
 * calls with the activity and dismisses the dialog.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.Context;
import android.content.DialogInterface;

final class ConfirmClickListener
    implements android.content.DialogInterface.OnClickListener
{

	private final boolean enable;
	
    final AppLimitCallback owner;

    ConfirmClickListener(AppLimitCallback callback, boolean enable)
    {
        super();
        this.owner = callback;
        this.enable = enable;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    	if(enable)
    	{
    		com.ixvivel.f.a(this.owner.fragment.getActivity()).a(10, new UnlockCallback(this));
    	}
    	else
    	{
    		com.ixvivel.g.a((Context) this.owner.fragment.getActivity());
    		com.ixvivel.g.a(this.owner.fragment.getActivity(), true);
        	dialog.dismiss();
    	}
    }
}
