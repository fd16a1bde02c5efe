/*
 * Loads a user's profile with getUserInfo and, for the user's own profile, allows editing and
 * saving it. creatView picks the mode and calls initWebData, whose answer sets mUserInfo and fills
 * the views. Each picker is started for a result, and onActivityResult writes the choice into
 * mUserInfo and its row. save combines mUserInfo with the two text fields for updataAppuser and
 * then copies the nickname and area into preferences and Globally.data. Clicks do nothing until
 * mUserInfo exists.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.priritra.androidadvertsystem.Constant;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.CircleModel;
import com.priritra.androidadvertsystem.model.IndustryModel2;
import com.priritra.androidadvertsystem.model.UserInfoModel;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.activity.content.ProfessionActivity;
import com.priritra.androidadvertsystem.sns.activity.content.UpdataPhotoActivity;
import com.priritra.androidadvertsystem.sns.activity.login.CircleActivity;
import com.priritra.androidadvertsystem.sns.activity.login.UpdataAreaActivity;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.utils.DialogUtils;
import com.priritra.androidadvertsystem.utils.JudgeUtils;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.ToastUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.HttpParams;
import com.priritra.androidadvertsystem.utils.net.VolleyTools;
import com.priritra.androidadvertsystem.view.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 个人信息. Opened from MeFragment (no "ui_id" extra) it is the own profile: nickname and age are
 * typed in place, the other rows open their pickers, and 保存 sends them all with updataAppuser.
 * Opened with extra "ui_id" it shows that user read only.
 */
public class UserInfoFragmentNew extends BaseFragment2 {
	/** au_sex 1 and 2. */
	private static final String[] SEX = {"男", "女"};
	private CircleImageView mHead;
	private TextView mLevel, mCode, mSex, mRegion, mProfession, mCircle;
	private EditText mName, mAge;
	/**
	 * Holds the user whose profile is loaded. For the user's own profile it comes from
	 * Globally.data, which must already be filled by a login.
	 */
	private String mUserId;
	/** Null until getUserInfo has answered; the pickers write their choice into it. */
	private UserInfoModel mUserInfo;

	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("个人信息");
		View view = inflater.inflate(R.layout.fragment_userinfo_new, null);
		mHead = (CircleImageView) view.findViewById(R.id.userinfo_head_iv);
		mLevel = (TextView) view.findViewById(R.id.userinfo_head_level);
		mCode = (TextView) view.findViewById(R.id.userinfo_admin_user);
		mName = (EditText) view.findViewById(R.id.userinfo_name_et);
		mSex = (TextView) view.findViewById(R.id.userinfo_sex);
		mAge = (EditText) view.findViewById(R.id.userinfo_age_et);
		mRegion = (TextView) view.findViewById(R.id.userinfo_region);
		mProfession = (TextView) view.findViewById(R.id.userinfo_profession);
		mCircle = (TextView) view.findViewById(R.id.userinfo_circle);
		mUserId = getActivity().getIntent().getStringExtra("ui_id");
		if (mUserId == null) {
			// With no ui_id extra this is the user's own profile, and only then do 保存 and the
			// picker rows get click handlers.
			mUserId = Globally.data.getUi_id();
			getDescView().setText("保存");
			getDescView().setOnClickListener(this);
			int[] rows = {R.id.userinfo_head_edit_rl, R.id.userinfo_sex_rl, R.id.userinfo_region_rl,
					R.id.userinfo_profession_rl, R.id.userinfo_circle_rl};
			for (int id : rows) {
				view.findViewById(id).setOnClickListener(this);
			}
		} else {
			// In read-only mode the head row is hidden and both text fields are disabled. The
			// picker rows get no listener, so tapping them does nothing.
			view.findViewById(R.id.userinfo_head_edit_rl).setVisibility(View.GONE);
			mName.setEnabled(false);
			mAge.setEnabled(false);
		}
		// Loads everything on first display. false means the answer replaces mUserInfo and every
		// row.
		initWebData(false);
		return view;
	}

	/** headOnly: after an avatar upload only the head is taken, so unsaved edits stay. */
	private void initWebData(final boolean headOnly) {
		DialogUtils.showPromptDialog(getActivity());
		HttpParams params = new HttpParams();
		params.put("userid", mUserId);
		AMRequester.getUserInfo(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {

			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				UserInfoModel info = new Gson().fromJson(data.toString(), UserInfoModel.class);
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(mHead, R.drawable.default_head, R.drawable.default_head);
				if (info.getUi_head() != null && info.getUi_head().startsWith("http://")) {
					VolleyTools.getInstance(getActivity()).getImageLoader().get(info.getUi_head(), listener);
				}
				// mUserInfo is already set at this point, because the head row can only be opened
				// after the first answer has arrived.
				if (headOnly) {
					mUserInfo.setUi_head(info.getUi_head());
					return;
				}
				mUserInfo = info;
				mLevel.setText(mUserInfo.getLevel_name());
				mCode.setText("邀请码：" + mUserInfo.getAu_invitationcode());
				mName.setText(mUserInfo.getAu_nickname());
				// Any value other than 2, such as 0 or 1, shows 男. The sex picker writes 1 for 男
				// and 2 for 女.
				mSex.setText(mUserInfo.getAu_sex() == 2 ? SEX[1] : SEX[0]);
				mAge.setText(mUserInfo.getAu_age());
				mRegion.setText(mUserInfo.getUi_address());
				mProfession.setText(mUserInfo.getDuty_name());
				mCircle.setText(mUserInfo.getCircle_name());
			}

			@Override
			public void onError() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// This guards the save button and every row until the first getUserInfo answer.
		// super.onClick has already handled the base views by then.
		if (mUserInfo == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.base2_monery_desc:
			save();
			break;
		case R.id.userinfo_head_edit_rl:
			Intent photo = new Intent(getActivity(), UpdataPhotoActivity.class);
			photo.putExtra(Constant.PHOTO_URL, mUserInfo.getUi_head());
			// All pickers use request code 0, so onActivityResult tells them apart by result code.
			startActivityForResult(photo, 0);
			break;
		case R.id.userinfo_sex_rl:
			new AlertDialog.Builder(getActivity()).setItems(SEX, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// which is 0 or 1, the index in SEX, and it is stored as 1 for 男 or 2 for 女 to
					// match the check in initWebData.
					mUserInfo.setAu_sex(which + 1);
					mSex.setText(SEX[which]);
				}
			}).show();
			break;
		case R.id.userinfo_region_rl:
			startActivityForResult(new Intent(getActivity(), UpdataAreaActivity.class), 0);
			break;
		case R.id.userinfo_profession_rl:
			startActivityForResult(new Intent(getActivity(), ProfessionActivity.class), 0);
			break;
		case R.id.userinfo_circle_rl:
			startActivityForResult(new Intent(getActivity(), CircleActivity.class), 0);
			break;
		}
	}

	/**
	 * Told apart by result code: 4 new head (UpdataPhotoActivity), RESULT_OK area
	 * (UpdataAreaActivity), 1 profession (ProfessionActivity), 0 with data circle (CircleActivity;
	 * 0 without data is a plain back).
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 4) {
			// This is checked before the data test, so a new head needs no intent. The page
			// reloads with headOnly set, and earlier unsaved choices stay in mUserInfo.
			initWebData(true);
		} else if (data == null) {
			// With no intent nothing can be read. For example, a back press gives RESULT_CANCELED
			// (0) with no data and changes nothing.
			return;
		} else if (resultCode == Activity.RESULT_OK) {
			// For RESULT_OK (-1) the area code goes into the model for save, while the row shows
			// the separate region text.
			mUserInfo.setAu_area(data.getStringExtra("area"));
			mRegion.setText(data.getStringExtra("region"));
		} else if (resultCode == 1) {
			IndustryModel2 duty = (IndustryModel2) data.getSerializableExtra("IndustryFragment");
			mUserInfo.setDuty_id(duty.getIdt_id());
			mProfession.setText(duty.getIdt_name());
		} else if (resultCode == 0) {
			// RESULT_CANCELED also equals 0, so any picker that returns 0 with an intent is read
			// here as a circle.
			CircleModel circle = (CircleModel) data.getSerializableExtra("CircleFragment");
			mUserInfo.setCircle_id(circle.getCircle_id());
			mCircle.setText(circle.getCircle_name());
		}
	}

	private void save() {
		// Only the nickname is required. Age may be empty and is sent trimmed as typed.
		if (JudgeUtils.isInputEmpty(mName)) {
			ToastUtils.showShortToast(getActivity(), "昵称不能为空");
			return;
		}
		final String name = mName.getText().toString().trim();
		HttpParams params = new HttpParams();
		try {
			// UTF-8 is always available, so the catch is not expected to run. If it did, the
			// nickname would be missing from the request.
			params.put("au_nickname", URLEncoder.encode(name, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Sex, area, profession and circle come from mUserInfo, so they keep the loaded values
		// unless a picker changed them.
		params.put("au_sex", mUserInfo.getAu_sex() + "");
		params.put("au_age", mAge.getText().toString().trim());
		params.put("au_area", mUserInfo.getAu_area());
		params.put("duty_id", mUserInfo.getDuty_id());
		params.put("au_circle", mUserInfo.getCircle_id());
		DialogUtils.showPromptDialog(getActivity());
		AMRequester.updataAppuser(getActivity(), params, new VolleyListenerImpl(getBaseActivity()) {

			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				// The plain, unencoded name and the area are saved to preferences and
				// Globally.data, so other screens see them without reloading.
				SharedPreferencesUtils.put(getActivity(), "au_nickname", name);
				SharedPreferencesUtils.put(getActivity(), "au_area", mUserInfo.getAu_area());
				Globally.data.setAu_nickname(name);
				Globally.data.setAu_area(mUserInfo.getAu_area());
				ToastUtils.showShortToast(getActivity(), "修改成功");
			}

			@Override
			public void onError() {
			}
		});
	}
}
