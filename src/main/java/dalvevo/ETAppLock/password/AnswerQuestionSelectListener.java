/*
 * Keeps PasswordAnswerModifyActivity.questionIndex equal to the chosen spinner position; when
 * nothing is selected, the previous index is left as it was.
 */
package dalvevo.ETAppLock.password;

import android.view.View;
import android.widget.AdapterView;

final class AnswerQuestionSelectListener implements AdapterView.OnItemSelectedListener {
	final PasswordAnswerModifyActivity activity;

	AnswerQuestionSelectListener(PasswordAnswerModifyActivity activity) {
		this.activity = activity;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		activity.questionIndex = position;
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
