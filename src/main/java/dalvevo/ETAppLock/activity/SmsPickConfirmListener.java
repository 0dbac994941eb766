package dalvevo.ETAppLock.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

final class SmsPickConfirmListener implements DialogInterface.OnClickListener {

    final SmsListActivity activity;
    private final CheckBox checkBox;

    SmsPickConfirmListener(SmsListActivity smsListActivity, CheckBox box) {
        this.activity = smsListActivity;
        this.checkBox = box;
    }

    /**
     * Returns the checked threads as a "key<number>," summary under "scs" and the import checkbox
     * state, with RESULT_OK, then closes the list.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        Intent intent = new Intent();
        intent.putExtra("scs", this.activity.adapter.getCheckedSummary());
        intent.putExtra("import", this.checkBox.isChecked());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
