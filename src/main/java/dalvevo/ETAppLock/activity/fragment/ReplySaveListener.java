package dalvevo.ETAppLock.activity.fragment;

import android.widget.CompoundButton;

import dalvevo.ETAppLock.MainApplication;

final class ReplySaveListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final PreferenceCallFragment fragment;

    private final MainApplication app;

    ReplySaveListener(PreferenceCallFragment somePart, MainApplication app)
    {
        super();
        this.fragment = somePart;
        this.app = app;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	app.sp_data.edit().putBoolean("params_call_reply_sms_save", isChecked).commit();
    }
}
