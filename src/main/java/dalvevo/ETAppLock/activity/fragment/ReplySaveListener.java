/*
 * Stores the state of the reply-save checkbox as params_call_reply_sms_save every time it changes.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.widget.CompoundButton;

import dalvevo.ETAppLock.MainApplication;

final class ReplySaveListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final PreferenceCallFragment fragment;

    private final MainApplication app;

    ReplySaveListener(PreferenceCallFragment fragment, MainApplication app)
    {
        super();
        this.fragment = fragment;
        this.app = app;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	// commit writes synchronously on the UI thread, so each toggle is stored at once with no
    	// separate save step.
    	app.sp_data.edit().putBoolean("params_call_reply_sms_save", isChecked).commit();
    }
}
