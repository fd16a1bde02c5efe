/*
 * Row made of a description label and an edit field, both taken from input_desc when the view is
 * built. Callers set the label through setTextContent or getTextView and read typed input through
 * getEditTextView.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

public class InputDescView extends RelativeLayout {

	private TextView desc;
	private EditText input;

	public InputDescView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public InputDescView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InputDescView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 获得view
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		// The return value is not needed because the layout is attached to this view, so
		// findViewById on this view finds the inflated children.
		View.inflate(context, R.layout.input_desc, this);
		desc = (TextView) findViewById(R.id.registdeatils_user_password_tv);
		input = (EditText) findViewById(R.id.registdeatils_input_et);
	}

	/**
	 * 获得描述textview，可显示内容
	 * @return
	 */
	public TextView getTextView() {
		return desc;
	}

	/**
	 * 获得edittext
	 * @return
	 */
	public EditText getEditTextView() {
		return input;
	}

	/**
	 * 设置显示文本内容
	 * @param content
	 */
	public void setTextContent(String content){
		// Changes only the label; the edit field's text and hint stay as they were.
		desc.setText(content);
	}
	
}
