/*
 * Shows an info dialog offering to unlock all functions when the callback receives a count; the
 * same count decides which confirm action the positive button runs.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;

import dalvevo.ETAppLock.R;

final class AppLimitCallback
	implements com.ixvivel.j
{

	final PreferenceAppFragment fragment;
	
	AppLimitCallback(PreferenceAppFragment fragment)
	    {
	        super();
	        this.fragment = fragment;
	    }
	
	public final void a() {
		
	}

	public final void a(int count) {
		// With count 12, isVideo is true and the button reads watch-video; with count 3 it reads
		// watch-ad and the listener gets false.
		boolean isVideo = count >= 10;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
		builder.setTitle(R.string.singleton_dialog_title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(fragment.getString(R.string.unlock_all_functions_hint, 10,count));
    	builder.setPositiveButton(isVideo ? R.string.choose_watch_video : R.string.choose_watch_ad, new ConfirmClickListener(this,isVideo));
    	builder.setNegativeButton(R.string.cancel, null);
    	builder.show();
	}
}
