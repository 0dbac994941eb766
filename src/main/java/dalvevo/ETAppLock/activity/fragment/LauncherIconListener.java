/*
 * On confirmation, hides the app from the launcher by disabling the start activity's component and
 * switches the fragment to dial-launcher mode. It clears params_is_title_show, sets
 * params_is_dial_launcher, swaps the icons shown in the home and dial views, cancels the lock
 * notification and then asks the fragment to show its notification again.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.util.NotificationUtils;

final class LauncherIconListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceAppFragment fragment;

	private final ImageView icon;

    LauncherIconListener(PreferenceAppFragment fragment, ImageView imageView)
    {
        super();
        this.fragment = fragment;
        this.icon = imageView;
    }
    
    public final void onClick(DialogInterface dialog, int which)
    {
    	// DONT_KILL_APP keeps the process alive while the component state changes, so the fragment
    	// and its views stay usable for the steps below.
    	fragment.getActivity().getPackageManager().setComponentEnabledSetting(new ComponentName(fragment.getActivity(), BaseStartActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		icon.setImageResource(R.drawable.icon);
		
		MainApplication.getInstance().sp_data.edit().putBoolean("params_is_title_show", false).commit();
		
		ImageView advicon = (ImageView)fragment.homeView.findViewById(R.id.advice_photo);
		advicon.setImageResource(R.drawable.adv);
		
		NotificationUtils.cancelLockNotification(fragment.getActivity());
		
		MainApplication.getInstance().sp_data.edit().putBoolean("params_is_dial_launcher", true).commit();
		ImageView dialadvicon = (ImageView)fragment.dialView.findViewById(R.id.advice_photo);
		dialadvicon.setImageResource(R.drawable.icon);
		fragment.showNotification();
    }
}
