/*
 * Positive button of the add-contact dialog: it reads the number and name fields and either
 * reopens that dialog or moves on to the import dialog with both values.
 */
package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dalvevo.ETAppLock.util.StringUtils;

final class SmsLockAddListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final EditText nameText;
    private final EditText numberText;

    SmsLockAddListener(SmsLockActivity smsLockActivity, EditText numberText, EditText nameText) {
        this.activity = smsLockActivity;
        this.numberText = numberText;
        this.nameText = nameText;
    }

    /**
     * Only the first field is checked for emptiness; if it is empty, the dialog reopens. The
     * second field's text is passed exactly as entered.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        String number = this.numberText.getText().toString();
        String name = this.nameText.getText().toString();
        // An empty number sends the user back to the add dialog instead of continuing with nothing
        // to match.
        if (StringUtils.isEmpty(number)) {
            SmsLockActivity.showAddContactDialog(this.activity);
        } else {
            SmsLockActivity.showImportDialog(this.activity, name, number);
        }
    }
}
