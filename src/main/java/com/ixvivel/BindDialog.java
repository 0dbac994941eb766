package com.ixvivel;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

public final class BindDialog extends Dialog{
	private Context context;
	private Button okButton;
	private CheckBox agreeBox;
	private View.OnClickListener okListener;

	public BindDialog(Context context) {
		// Resources are found by name at runtime, so the host app must supply style "dialog",
		// layout "rent_dialog_bind" and ids "dialog_btn_ok" and "checkBox".
		super(context, context.getResources().getIdentifier("dialog", "style", context.getPackageName()));
		this.context = context;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		params.gravity = Gravity.CENTER;
		params.dimAmount = 0.5f;
		getWindow().setAttributes(params);
	}

	/**
	 * Call before the dialog is shown: onCreate attaches the listener only once.
	 */
	public final BindDialog setOkListener(View.OnClickListener okListener) {
		this.okListener = okListener;
		return this;
	}
	
	/**
	 * Valid only after onCreate; until then agreeBox is null.
	 */
	public final boolean isAgreed(){
		return agreeBox.isChecked();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(context.getResources().getIdentifier("rent_dialog_bind",
				"layout", context.getPackageName()));
		okButton = (Button) findViewById(context.getResources().getIdentifier("dialog_btn_ok",
				"id", context.getPackageName()));
		agreeBox = (CheckBox) findViewById(context.getResources().getIdentifier("checkBox",
				"id", context.getPackageName()));
		
		okButton.setOnClickListener(okListener);
	}

}
