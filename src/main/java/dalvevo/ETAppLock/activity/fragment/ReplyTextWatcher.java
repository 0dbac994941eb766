/*
 * Keeps the stored call reply text in step with its edit field by writing
 * params_call_reply_sms_text after every change.
 */
package dalvevo.ETAppLock.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import dalvevo.ETAppLock.MainApplication;

final class ReplyTextWatcher
    implements TextWatcher
{

    final PreferenceCallFragment fragment;

    private final MainApplication app;

    ReplyTextWatcher(PreferenceCallFragment fragment, MainApplication app)
    {
        super();
        this.fragment = fragment;
        this.app = app;
    }

    /**
     * Only the after-change callback does any work; TextWatcher requires the other two.
     */
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    /**
     * Every edit of the reply text is saved at once.
     */
    public final void afterTextChanged(Editable s)
    {
    	// Each keystroke leads to a synchronous commit of the whole text.
    	app.sp_data.edit().putString("params_call_reply_sms_text", s.toString()).commit();
    }
}
