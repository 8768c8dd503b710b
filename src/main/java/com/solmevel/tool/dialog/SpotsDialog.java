/*
 * Dialog with no title, using the spots_dialog layout, that stays open when the user touches
 * outside it.
 */
package com.solmevel.tool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.solmevel.cn.R;

/**
 * Small modal "loading" dialog shown while a request runs.
 */
public class SpotsDialog extends Dialog {

	public SpotsDialog(Context context) {
		super(context);
		// Has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spots_dialog);
		setCanceledOnTouchOutside(false);
	}
}
