package dalvevo.ETAppLock.password;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the chosen recovery question; index 0 is the "please choose" entry.
 */
final class QuestionSelectListener implements AdapterView.OnItemSelectedListener {
	final InputPasswordNumActivity activity;

	QuestionSelectListener(InputPasswordNumActivity a) {
		activity = a;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.questionIndex = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		activity.questionIndex = 0;
	}
}
