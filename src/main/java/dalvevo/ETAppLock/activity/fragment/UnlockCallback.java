/*
 * Follows the video choice: its int-taking method stores params_isAllFunctionOpen as true, then
 * posts two messages to the fragment's handler, a success toast (code 1) and hiding the hint view
 * (code 2).
 */
package dalvevo.ETAppLock.activity.fragment;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

final class UnlockCallback
implements com.ixvivel.j
{

    final ConfirmClickListener owner;
    
    UnlockCallback(ConfirmClickListener listener)
    {
        super();
        this.owner = listener;
    }

    public final void a() {
    	
	}

    public final void a(int i)
    {
    	MainApplication.getInstance().sp_data.edit().putBoolean("params_isAllFunctionOpen", true).commit();
		owner.owner.fragment.handler.obtainMessage(1,owner.owner.fragment.getString(R.string.premission_open_success)).sendToTarget();
		owner.owner.fragment.handler.sendEmptyMessage(2);
    }
}
