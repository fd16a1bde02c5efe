/*
 * Drives six indicator images from an edit field: a TextWatcher redraws them after each change,
 * showing one image for each character typed. initView fills list in slot order before attaching
 * the watcher, so list index i is the image for character i. checkAll and invertSelection show or
 * hide all six images and are public, so callers can also use them.
 */
package com.priritra.androidadvertsystem.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PasswordInputView extends RelativeLayout {

	private EditText input;
	private ImageView one;
	private ImageView two;
	private ImageView three;
	private ImageView four;
	private ImageView five;
	private ImageView six;
	private List<ImageView> list;
	private int previousLength;

	public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PasswordInputView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.password_input_view, this);
		list = new ArrayList<ImageView>();
		input = (EditText) view.findViewById(R.id.password_password);
		one = (ImageView) view.findViewById(R.id.password_one);
		two = (ImageView) view.findViewById(R.id.password_two);
		three = (ImageView) view.findViewById(R.id.password_three);
		four = (ImageView) view.findViewById(R.id.password_four);
		five = (ImageView) view.findViewById(R.id.password_five);
		six = (ImageView) view.findViewById(R.id.password_six);

		list.add(one);
		list.add(two);
		list.add(three);
		list.add(four);
		list.add(five);
		list.add(six);

		// Starts with every slot hidden, so nothing shows before the first character is entered.
		invertSelection();

		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Length before the edit, used only for the comparison and logging in
				// afterTextChanged.
				previousLength = s.length();
				LogUtils.e("beforeTextChanged" + previousLength);
			}

			@Override
			public void afterTextChanged(Editable s) {
				String inputstr = s.toString();
				LogUtils.e("afterTextChanged"+previousLength);
				LogUtils.e("length" + inputstr.length());
				// Only logs; the slots are redrawn from the new length below whether text grew or
				// shrank.
				if (inputstr.length() < previousLength) {
					LogUtils.e("正在减少");
				}
				// Above six characters every slot shows at once, because list has only six entries
				// and the loop below could not index a seventh.
				if (inputstr.length() > 6) {
					checkAll();
					LogUtils.e("1111111111111111");
				} else if (inputstr.length()<0){
					invertSelection();
					LogUtils.e("222222222222222");
				}else {
					
					LogUtils.e("33333333333333");
					invertSelection();
					// Hides all slots, then shows the first length of them; for example, deleting
					// from 4 characters to 3 leaves slots 0 to 2 visible, and at length 0 none
					// show.
					for(int i=0;i<inputstr.length();i++){
						list.get(i).setVisibility(View.VISIBLE);
					}
				} 

			}
		});

	}

	public String getText() {
		// Trims surrounding whitespace, so the returned length can be smaller than the number of
		// slots shown.
		return input.getText().toString().trim();
	}

	public void checkAll() {
		one.setVisibility(View.VISIBLE);
		two.setVisibility(View.VISIBLE);
		three.setVisibility(View.VISIBLE);
		four.setVisibility(View.VISIBLE);
		five.setVisibility(View.VISIBLE);
		six.setVisibility(View.VISIBLE);
	}

	public void invertSelection() {
		one.setVisibility(View.INVISIBLE);
		two.setVisibility(View.INVISIBLE);
		three.setVisibility(View.INVISIBLE);
		four.setVisibility(View.INVISIBLE);
		five.setVisibility(View.INVISIBLE);
		six.setVisibility(View.INVISIBLE);
	}
}
