/*
 * Receives a count through NonoCallback.onResult and shows an info dialog built from it, offering
 * to hide the stored app list. The count is compared with a threshold of 8, which picks the
 * positive button's label and the branch HideAppConfirmListener takes. onCancel does nothing.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.app.AlertDialog;

import java.util.List;

import com.ixvivel.NonoCallback;

/**
 * 收到数值回调后显示提示对话框，询问是否需要隐藏指定应用。
 */
final class HideAppDialogCallback implements NonoCallback {

    final MainFragment fragment;

    private final List apps;

    HideAppDialogCallback(MainFragment fragment, List appList) {
        this.fragment = fragment;
        this.apps = appList;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(int times) {
        // Example: times 10 gives true, times 5 gives false, so the listener takes its other
        // branch.
        boolean canExecute = times >= 8;
        // The message is formatted with two arguments, the threshold 8 and the reported count.
        String message = this.fragment.getString(2131230802, new Object[] {
                Integer.valueOf(8), Integer.valueOf(times) });
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.getActivity());
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(2131230739);
        builder.setMessage(message);
        builder.setPositiveButton(canExecute ? 2131230801 : 2131230760, new HideAppConfirmListener(this, canExecute, this.apps));
        // A null listener means the negative button only closes the dialog.
        builder.setNegativeButton(2131231106, null);
        builder.show();
    }
}
