/*
 * Toggles the service agreement on the last intro page, keeping the activity's agreed flag, the
 * check icon and the enabled state of the next button in step on every tap.
 */
package dalvevo.ETAppLock.intro;

import android.view.View;

import dalvevo.ETAppLock.R;

final class AgreeToggleListener implements View.OnClickListener {
    final IntroActivity activity;
    
    AgreeToggleListener(IntroActivity activity2) {
        activity = activity2;
    }

    public final void onClick(View view) {
        // Each tap flips all three together, so the next button is enabled only while agreed is
        // true.
        if (!activity.agreed) {//切换服务协议的勾选状态
            activity.agreeIcon.setImageResource(R.drawable.rounded_square);
            activity.nextButton.setEnabled(true);
            activity.agreed = true;
        } else {
            activity.agreeIcon.setImageResource(R.drawable.rounded_blank);
            activity.nextButton.setEnabled(false);
            activity.agreed = false;
        }
    }
}
