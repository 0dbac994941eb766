/*
 * Handles a pick in the SMS notification icon dialog. The adapter's item at the chosen index is
 * stored as params_sms_new_icon, then the row's image and name are refreshed.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.activity.widget.IconChoiceAdapter;

final class SmsIconChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceSmsFragment fragment;

    private final IconChoiceAdapter adapter;
    private final ImageView icon;
    private final TextView desc;

    SmsIconChoiceListener(PreferenceSmsFragment fragment, IconChoiceAdapter adapter, ImageView icon, TextView desc)
    {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
        this.icon = icon;
        this.desc = desc;
    }

    /**
     * Saves the chosen icon id, then shows its image and name on the row.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	MainApplication.getInstance().sp_data.edit().putString("params_sms_new_icon", adapter.getItem(which)).commit();
    	// getIconResId and getIconName run after the commit, so any reading of params_sms_new_icon
    	// inside them already finds the new value.
    	icon.setImageResource(fragment.getIconResId());
    	desc.setText(fragment.getIconName());
    	// The dialog is closed explicitly rather than relying on it to dismiss itself.
    	dialog.dismiss();
    }
}
