/*
 * Main-thread handler for the fragment: code 1 shows its string payload as a long toast, code 2
 * hides the fragment's hint view, and other codes do nothing.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class FragmentHandler extends Handler
{

    final PreferenceAppFragment fragment;

    FragmentHandler(PreferenceAppFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    public void handleMessage(Message msg)
	{
		// Pending messages with the same code on the fragment's handler are removed first, so
		// queued repeats are not handled again.
		if(this.fragment.handler.hasMessages(msg.what))
		{
			this.fragment.handler.removeMessages(msg.what);
		}
		switch (msg.what) 
		{
		case 1:
			String hint = (String)msg.obj;
			if(hint != null)
			{
				Toast.makeText(this.fragment.getActivity(), hint, Toast.LENGTH_LONG).show();
			}
			break;
		case 2:
			if(this.fragment.hintView != null)
			{
				this.fragment.hintView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}
}
