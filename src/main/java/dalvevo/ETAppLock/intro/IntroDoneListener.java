/*
 * Ends the intro by storing the installed version code as the last intro version, then opening the
 * start activity, which compares that value with the current version.
 */
package dalvevo.ETAppLock.intro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.main.BaseStartActivity;
import dalvevo.ETAppLock.main.StartActivity;

final class IntroDoneListener implements View.OnClickListener {
	
    final IntroActivity activity;
    
    IntroDoneListener(IntroActivity activity2) {
        activity = activity2;
    }

    public final void onClick(View view) {
    	// Falls back to 1 when the package lookup fails, the same fallback BaseStartActivity uses
    	// for its comparison.
    	int currentVersion = 1;
    	try {
    		currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) { }
        // commit writes synchronously, so the value is stored before the next activity reads it.
        MainApplication.getInstance().sp_data.edit().putInt("params_last_intro_version", currentVersion).commit();//当按下完成的时候，那么当前的版本为最新功能
        
        try {
			activity.startActivity(new Intent(activity, BaseStartActivity.class));
		} catch (Exception e) {
			activity.startActivity(new Intent(activity, StartActivity.class));
		}
    }
}
