/*
 * Wraps a Dialog around the alertdialog layout and exposes setters for its title, message and one
 * button. The button stays hidden until setPositiveButton gives it text and a listener; the
 * listener is set as given, so the dialog stays open unless it calls dismiss.
 */
package com.PelvoDex.SchoolParents.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.PelvoDex.SchoolParents.R;

/**
 * 自定义提示框（布局 alertdialog）：标题、内容和一个确定按钮。构建后调用 show() 才会显示。
 */
public class AlertDialog {

	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_pos;

	public AlertDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.alertdialog, null);
		txt_title = (TextView) view.findViewById(R.id.title);
		txt_msg = (TextView) view.findViewById(R.id.message);
		btn_pos = (Button) view.findViewById(R.id.btn_ok);
		btn_pos.setVisibility(View.GONE);
		// The layout is inflated with a null parent, so its root layout params are not applied;
		// the style sets the window's look.
		dialog = new Dialog(context, R.style.MyAlertDialog);
		dialog.setContentView(view);
	}

	public void setTitle(String title) {
		txt_title.setText(title);
	}

	public void setMessage(String msg) {
		txt_msg.setText(msg);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		btn_pos.setText(text);
		btn_pos.setOnClickListener(listener);
		btn_pos.setVisibility(View.VISIBLE);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
