// Stand-in for the ZXing QR scanner activity (com.mining.app.zxing.MipcaActivityCapture): with no camera the user types the code, and OK returns it as the scan result.
package com.mining.app.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** Content view: a vertical LinearLayout with the EditText (child 0) and the OK Button (child 1). Back returns RESULT_CANCELED. */
public class MipcaActivityCapture extends Activity {
	private EditText et_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(32, 32, 32, 32);
		et_result = new EditText(this);
		et_result.setHint("请输入二维码内容");
		et_result.setSingleLine(true);
		Button btn_ok = new Button(this);
		btn_ok.setText("确定");
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("result", et_result.getText().toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		layout.addView(et_result, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(btn_ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);
	}
}
