/*
 * Saves a recovery question and answer under the same preference keys the numeric lock screen
 * checks. questionIndex holds the chosen spinner position. Saving requires a position other than
 * zero and a non-empty answer with no spaces, then confirms with a dialog showing the question and
 * answer.
 */
package dalvevo.ETAppLock.password;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dalvevo.ETAppLock.MainApplication;
import dalvevo.ETAppLock.R;
import dalvevo.ETAppLock.activity.BaseActivity;

public class PasswordAnswerModifyActivity extends BaseActivity implements View.OnClickListener {
	Button confirmButton;
	private Spinner questionSpinner;
	private EditText answerInput;
	String[] questions;
	int questionIndex;
	private String answer;
	private int goType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password_modify_hint);
		goType = getIntent().getIntExtra("goType", 0);
		findViewById(R.id.backbtn).setOnClickListener(this);
		((TextView)findViewById(R.id.titlestring)).setText(R.string.modifypasswordhint);
		((TextView)findViewById(R.id.titlestring)).append(goType==0?"("+getString(R.string.newpassword)+")":"("+getString(R.string.modifypassword)+")");
		questionSpinner = (Spinner)findViewById(R.id.questionspinner);
		questions = getResources().getStringArray(R.array.passwordHintQuestions);
		questionSpinner.setOnItemSelectedListener(new AnswerQuestionSelectListener(this));
		answerInput = (EditText)findViewById(R.id.answertext);
		confirmButton = (Button)findViewById(R.id.saveanswerbutton);
		confirmButton.setOnClickListener(this);
		answerInput.addTextChangedListener(new AnswerTextWatcher(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backbtn: finish();
			break;
			case R.id.saveanswerbutton:
				// Trimming removes outer spaces, and inner spaces are rejected below; the lock
				// screen trims and rejects them the same way, so both sides compare the same text.
				answer = answerInput.getText().toString().trim();
				if (questionIndex==0) {
					showToast(R.string.noselecthinttoast);
					return;
				}
				if (answer.equals("")) {
					showToast(R.string.noentryanswerhinttoast);
					return;
				}
				if (answer.indexOf(" ")>=0) {
					showToast(R.string.noentryspacehinttoast);
					return;
				}
				MainApplication app = MainApplication.getInstance();
				// These keys are what InputPasswordNumActivity reads; the answer is later compared
				// exactly, case included.
				app.sp_data.edit().putInt("params_password_question_id", questionIndex).commit();
				app.sp_data.edit().putString("params_password_answer", answer).commit();
				AlertDialog.Builder b = new AlertDialog.Builder(this);
				b.setTitle(R.string.passwordhinttitle);
				// questionIndex is used directly as an index into questions, so it must lie inside
				// the string array.
				b.setMessage(getString(R.string.modifypasswordhinttext,questions[questionIndex], answer));
				b.setPositiveButton(R.string.ok_label,new AnswerSaveDialogListener(this));
				b.create().show();
		}
	}
}
