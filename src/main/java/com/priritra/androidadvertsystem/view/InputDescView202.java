/*
 * Title label and edit field inflated from input_view202 by every constructor. setText and
 * setViewText both write the title but differ in what they put into the field, and getEditText
 * lets callers read what was entered.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priritra.androidadvertsystem.R;

/**
 * 输入框描述
 *
 * A title label plus an input field, inflated from input_view202.
 */
public class InputDescView202 extends RelativeLayout{
	
	//提示头部分
	private TextView tv_desc ;
	/**
	 * Input part; setText writes only its hint, while setViewText replaces its actual text.
	 */
	private EditText et_desc;
	
	public InputDescView202(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public InputDescView202(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InputDescView202(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.input_view202, this);
		tv_desc = (TextView) view.findViewById(R.id.input_tv_202);
		et_desc = (EditText) view.findViewById(R.id.input_et_202t);
	}

	/**
	 * 设置文本内容
	 * @param title_text
	 * @param hint
	 */
	public void setText(String title_text,String hint) {
		// A hint is shown only while the field is empty, so any text already typed stays in place.
		tv_desc.setText(title_text);
		et_desc.setHint(hint);
	}
	
	/**
	 * 设置组件的文本内容
	 * @param title_text
	 * @param et_text
	 */
	public void setViewText(String title_text,String et_text) {
		// Unlike setText this overwrites typed content, so getEditText().getText() returns et_text
		// until the user edits the field.
		tv_desc.setText(title_text);
		et_desc.setText(et_text);
	}
	
	/**
	 * 获得edittext
	 * @return
	 */
	public EditText getEditText(){
		return et_desc;
	}

}
