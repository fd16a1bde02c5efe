/*
 * Reuses UserInstructionsFragmetn to show a banner link. Before the parent builds its view, the
 * linkAddUrl extra is copied into the host intent under the key the parent reads, which is
 * RegistDetailsFragment2's simple name. The copy must come before super.creatView.
 */
package com.priritra.androidadvertsystem.sns.fragment.content;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.priritra.androidadvertsystem.sns.fragment.login.RegistDetailsFragment2;

/**
 * 轮播图详情: the banner link (extra "linkAddUrl") in UserInstructionsFragmetn's WebView, which loads
 * any value of its own extra that it does not know as a URL.
 */
public class WebViewFragment extends UserInstructionsFragmetn {

	@Override
	public View creatView(LayoutInflater inflater) {
		Intent intent = getActivity().getIntent();
		intent.putExtra(RegistDetailsFragment2.class.getSimpleName(), intent.getStringExtra("linkAddUrl"));
		return super.creatView(inflater);
	}
}
