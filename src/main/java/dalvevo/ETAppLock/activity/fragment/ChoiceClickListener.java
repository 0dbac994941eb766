/*
 * Handles a pick in a single-choice dialog: it saves the picked index through the fragment, shows
 * a matching label in the given text view, then closes the dialog.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.content.DialogInterface;
import android.widget.TextView;

import dalvevo.ETAppLock.R;

final class ChoiceClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final PreferenceAppFragment fragment;

	private final TextView textView;

    ChoiceClickListener(PreferenceAppFragment fragment, TextView textView)
    {
        super();
        this.fragment = fragment;
        this.textView = textView;
    }
    
    public final void onClick(DialogInterface dialog, final int which)
    {
    	PreferenceAppFragment.saveChoice(which);
    	// Index 0 shows the no-limit string; any other index goes straight to the resources
    	// lookup.
    	final String value = (which == 0 ? this.fragment.getString(R.string.no_limit) : this.fragment.resources.getString(which));
    	textView.setText(value);
		
		dialog.dismiss();
    }
}
