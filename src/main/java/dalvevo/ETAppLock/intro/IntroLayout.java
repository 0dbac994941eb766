/*
 * One intro page whose title, body and detail views are filled from string resource ids, with an
 * optional agreement area.
 */
package dalvevo.ETAppLock.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalvevo.ETAppLock.R;

public class IntroLayout extends LinearLayout {
    public IntroLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    
    public IntroLayout(Context context) {
        super(context);
    }

    /**
     * The child views must already exist, as they do after View.inflate; showAgreement only ever
     * shows the agreement area and never hides it, so its default visibility comes from the
     * layout.
     */
    public final void setPageContent(int title, int body, int detail, boolean showAgreement) {
        ((TextView) findViewById(R.id.intro_title)).setText(title);
        ((TextView) findViewById(R.id.intro_body)).setText(body);
        ((TextView) findViewById(R.id.intro_detail)).setText(detail);
        if (showAgreement) {
            findViewById(R.id.privacy_on).setVisibility(View.VISIBLE);
        }
    }
}
