package dalvevo.ETAppLock.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dalvevo.ETAppLock.util.StringUtils;

final class SmsLockAddListener implements DialogInterface.OnClickListener {

    final SmsLockActivity activity;
    private final EditText confirmText;
    private final EditText passwordText;

    SmsLockAddListener(SmsLockActivity smsLockActivity, EditText editText, EditText editText2) {
        this.activity = smsLockActivity;
        this.passwordText = editText;
        this.confirmText = editText2;
    }

    /**
     * Only the first field is checked for emptiness; if it is empty, the dialog reopens. The
     * second field's text is passed exactly as entered.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        String trim = this.passwordText.getText().toString();
        String trim2 = this.confirmText.getText().toString();
        if (StringUtils.isEmpty(trim)) {
            SmsLockActivity.showAddContactDialog(this.activity);
        } else {
            SmsLockActivity.showImportDialog(this.activity, trim2, trim);
        }
    }
}
