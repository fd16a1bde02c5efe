/*
 * Lets the user pick an area from a two-level tree fetched from the server. creatView builds the
 * two wheels, wires the province wheel to refill the city wheel, and starts the request. When the
 * response parses, mProvinces is filled, the province wheel is shown, and showCities(0) fills the
 * cities of the first province. The confirm click reads both wheels' current items against
 * mProvinces, so it does nothing until that list exists. It then either stores the pick in
 * preferences and opens the next registration screen or hands the pick back as a result, and in
 * both cases calls finish.
 */
package com.priritra.androidadvertsystem.sns.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.Gson;
import com.priritra.androidadvertsystem.R;
import com.priritra.androidadvertsystem.model.AreaCityModel;
import com.priritra.androidadvertsystem.model.AreaDataModel;
import com.priritra.androidadvertsystem.model.AreaProvinceModel;
import com.priritra.androidadvertsystem.sns.activity.login.RegistDetailsActivtiy;
import com.priritra.androidadvertsystem.sns.Globally;
import com.priritra.androidadvertsystem.sns.base.BaseFragment2;
import com.priritra.androidadvertsystem.sns.impl.VolleyListenerImpl;
import com.priritra.androidadvertsystem.utils.SharedPreferencesUtils;
import com.priritra.androidadvertsystem.utils.net.AMRequester;
import com.priritra.androidadvertsystem.utils.net.VolleyNet;
import com.priritra.androidadvertsystem.view.wheel.OnWheelChangedListener;
import com.priritra.androidadvertsystem.view.wheel.WheelView;
import com.priritra.androidadvertsystem.view.wheel.adapter.ArrayWheelAdapter;

import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 选择地区: a province wheel and a city wheel over the server's area tree (getAdArea). The chosen
 * city (or the province, if it has no cities) gives the shown name and the area code.
 * With extra type 4 (registration) they go to prefs region and area and RegistDetailsActivtiy
 * opens again; otherwise they are returned as extras region and area with RESULT_OK.
 */
public class UpdataAreaFragment extends BaseFragment2 {

	private WheelView mProvinceWheel;
	private WheelView mCityWheel;
	/** Null until the area tree has arrived. */
	private List<AreaProvinceModel> mProvinces;

	@Override
	public View creatView(LayoutInflater inflater) {
		getTitleView().setText("选择地区");
		View view = inflater.inflate(R.layout.fragment_updata_area, null);
		mProvinceWheel = (WheelView) view.findViewById(R.id.id_province);
		mCityWheel = (WheelView) view.findViewById(R.id.id_city);
		view.findViewById(R.id.btn_confirm).setOnClickListener(this);
		// newValue is the province index. It is also the position in mProvinces, because the names
		// array was built in the same order.
		mProvinceWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				showCities(newValue);
			}
		});
		// Called after both wheels are assigned, so the response callback always finds them.
		initWebData();
		return view;
	}

	private void initWebData() {
		VolleyListenerImpl listener = new VolleyListenerImpl(getBaseActivity()) {

			@Override
			public void onResponseStatus(JSONObject data, JSONObject datalist) {
				// A response without datalist leaves the wheels empty and mProvinces null, so
				// confirm stays a no-op.
				if (datalist == null) {
					return;
				}
				// Gson maps the datalist JSON onto AreaDataModel, and only its areacodeSum list is
				// kept.
				List<AreaProvinceModel> provinces = new Gson().fromJson(datalist.toString(), AreaDataModel.class).areacodeSum;
				if (provinces == null || provinces.isEmpty()) {
					return;
				}
				// Assigned before the adapter is set, because showCities below reads mProvinces.
				mProvinces = provinces;
				String[] names = new String[provinces.size()];
				for (int i = 0; i < names.length; i++) {
					names[i] = provinces.get(i).viewName;
				}
				mProvinceWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), names));
				// setViewAdapter resets the current item to 0 without calling the changing
				// listeners, so the first province's cities are filled here explicitly.
				showCities(0);
			}

			@Override
			public void onError() {

			}
		};
		// Without a token or a token id, the request goes through VolleyNet directly. A random
		// UUID with its dashes removed is appended to the query, so each URL differs.
		if (Globally.token == null || Globally.token.getId() == null) {
			// 注册时还未登录: the area list carries no token, so it is asked for without the token check.
			VolleyNet.useGetJsonObject(getActivity(), AMRequester.GET_AD_URL + "getadvareacodesum?"
					+ UUID.randomUUID().toString().replace("-", ""), listener, null);
		} else {
			AMRequester.getAdArea(getActivity(), null, listener);
		}
	}

	/**
	 * Fills the city wheel for the province at this index. A null city list gives an empty wheel,
	 * which onClick then treats as choosing the province itself. Setting the adapter also moves
	 * the city wheel back to its first item.
	 */
	private void showCities(int province) {
		List<AreaCityModel> cities = mProvinces.get(province).subAdvAreacodeSums;
		String[] names = new String[cities == null ? 0 : cities.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = cities.get(i).viewName;
		}
		mCityWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), names));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Other clicks are handled by super.onClick alone. Before the data arrives, mProvinces is
		// null and confirm does nothing.
		if (v.getId() != R.id.btn_confirm || mProvinces == null) {
			return;
		}
		AreaProvinceModel province = mProvinces.get(mProvinceWheel.getCurrentItem());
		String region = province.viewName;
		String area = province.areaCode;
		// Example: for a province with two cities and the city wheel on item 1, region and area
		// become the second city's. For a province with no cities, the province's own name and
		// code stay.
		if (province.subAdvAreacodeSums != null && !province.subAdvAreacodeSums.isEmpty()) {
			AreaCityModel city = province.subAdvAreacodeSums.get(mCityWheel.getCurrentItem());
			region = city.viewName;
			area = city.areaCode;
		}
		// The extra is read from the hosting activity's intent. A missing extra reads as 0 and
		// takes the result branch.
		if (getActivity().getIntent().getIntExtra("type", 0) == 4) {
			SharedPreferencesUtils.put(getActivity(), "region", region);
			SharedPreferencesUtils.put(getActivity(), "area", area);
			startActivity(RegistDetailsActivtiy.class);
		} else {
			Intent intent = new Intent();
			intent.putExtra("region", region);
			intent.putExtra("area", area);
			// Only the activity's result is set here, and the caller reads the region and area
			// extras after finish.
			getActivity().setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}
}
