package com.priritra.androidadvertsystem.sns.fragment.content;

import com.priritra.androidadvertsystem.sns.fragment.login.IndustryFragment;

/**
 * 职业编辑: the profession picker of IndustryFragment (title 选择职业). A pick returns result code 1
 * with extra "IndustryFragment" = IndustryModel2.
 */
public class ProfessionFragment extends IndustryFragment {
}
