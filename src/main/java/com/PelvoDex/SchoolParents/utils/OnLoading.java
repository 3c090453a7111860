/*
 * Builds loading dialogs without showing them, so callers must show and dismiss them. getDialog
 * inflates R.layout.dialogshow, puts msg in its tips TextView and returns an AlertDialog. The two
 * SpotsDialog helpers differ only in whether they pass R.style.Custom.
 */
package com.PelvoDex.SchoolParents.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;
import com.PelvoDex.SchoolParents.ui.customdialog.SpotsDialog;

public class OnLoading {
	public static Dialog getDialog(Context context, String msg) {
		android.app.AlertDialog.Builder mProgressDialog = new android.app.AlertDialog.Builder(
				context);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialogshow, null);
		TextView tv = (TextView) view.findViewById(R.id.tips);
		tv.setText(msg);
		mProgressDialog.setView(view);
		// With cancelable set to false, the back key cannot close the dialog, so it stays up until
		// the code dismisses it.
		mProgressDialog.setCancelable(false);
		return mProgressDialog.create();
	}

	public static SpotsDialog getCustomDialogDark(Context context, String msg) {
		return new SpotsDialog(context, msg,
				R.style.Custom);
	}
	public static SpotsDialog getCustomDialogWhite(Context context, String msg) {
		return new SpotsDialog(context, msg);
	}
}
