/*
 * Ties a checkbox to a dialog so that the dialog's positive button is enabled only while the box
 * is checked.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;
import android.widget.CompoundButton;

final class ButtonEnableListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final PreferenceAppFragment fragment;

    private final AlertDialog dialog;

    ButtonEnableListener(PreferenceAppFragment fragment, AlertDialog alertDialog)
    {
        super();
        this.fragment = fragment;
        this.dialog = alertDialog;
    }
    
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    	// The dialog must already be showing, since AlertDialog creates its buttons when shown.
    	dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isChecked);
    }
}
