/*
 * Opens the process type dialog when its row is clicked. It passes along the label and section
 * views so that the dialog's listener can update them.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.view.View;
import android.widget.TextView;

final class ProcessTypeClickListener
    implements android.view.View.OnClickListener
{

    final PreferenceCallFragment fragment;

    private final TextView processTypeTv;
    private final View ringSection;

    ProcessTypeClickListener(PreferenceCallFragment fragment, TextView processTypeTv, View ringSection)
    {
        super();
        this.fragment = fragment;
        this.processTypeTv = processTypeTv;
        this.ringSection = ringSection;
    }

    public final void onClick(View v)
    {
    	// A static helper on PreferenceCallFragment, so the fragment is passed in explicitly.
    	PreferenceCallFragment.showProcessTypeDialog(fragment, processTypeTv, ringSection);
    }
}
