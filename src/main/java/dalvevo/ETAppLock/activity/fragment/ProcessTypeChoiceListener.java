/*
 * Applies a pick from the call process type dialog. The index is stored as
 * params_call_process_type, the row shows the matching call_process_type_entries label, and the
 * reply section is shown or hidden.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;

final class ProcessTypeChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceCallFragment fragment;

    private final TextView processTypeTv;
    private final View ringSection;

    ProcessTypeChoiceListener(PreferenceCallFragment fragment, TextView processTypeTv, View ringSection)
    {
        super();
        this.fragment = fragment;
        this.processTypeTv = processTypeTv;
        this.ringSection = ringSection;
    }

    /**
     * Saves the chosen index as the process type; only type 3 shows the reply section, as on
     * creation.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
    	MainApplication.getInstance().sp_data.edit().putInt("params_call_process_type", which).commit();
    	processTypeTv.setText(fragment.getResources().getStringArray(R.array.call_process_type_entries)[which]);
    	// A single-choice dialog stays open after a pick, so it is closed here. Only index 3
    	// reveals ringSection.
    	ringSection.setVisibility(which == 3 ? View.VISIBLE : View.GONE);
    	dialog.dismiss();
    }
}
