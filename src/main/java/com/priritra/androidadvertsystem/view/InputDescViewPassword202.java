/*
 * Label-and-field row inflated from input_view_password202, offering only a setter for the label
 * and hint and an accessor for the field. The class keeps no copy of the entry, so callers read it
 * through getEditText.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

public class InputDescViewPassword202 extends RelativeLayout {

	//提示头部分
		private TextView tv_desc ;
		private EditText et_desc;
		
		public InputDescViewPassword202(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			initView(context);
		}

		public InputDescViewPassword202(Context context, AttributeSet attrs) {
			super(context, attrs);
			initView(context);
		}

		public InputDescViewPassword202(Context context) {
			super(context);
			initView(context);
		}

		private void initView(Context context) {
			// Both ids must exist in this layout; otherwise the fields stay null and setText
			// fails.
			View view = View.inflate(context, R.layout.input_view_password202, this);
			tv_desc = (TextView) view.findViewById(R.id.input_tv_password202);
			et_desc = (EditText) view.findViewById(R.id.input_et_password202t);
		}

		/**
		 * 设置文本内容
		 * @param title_text
		 * @param hint
		 */
		public void setText(String title_text,String hint) {
			// Writes the label and the field's hint; this class has no setter for the field's own
			// text.
			tv_desc.setText(title_text);
			et_desc.setHint(hint);
		}
		
		/**
		 * 获得edittext
		 * @return
		 */
		public EditText getEditText(){
			return et_desc;
		}


}
