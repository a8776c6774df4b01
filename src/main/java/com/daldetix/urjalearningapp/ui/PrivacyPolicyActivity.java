package com.daldetix.urjalearningapp.ui;

import com.daldetix.urjalearningapp.R;

/**
 * Shows the Privacy Policy, page 2 of GetPageAPI, on the terms screen. ButterKnife binds it through
 * TermAndConActivity_ViewBinding.
 */
public class PrivacyPolicyActivity extends TermAndConActivity {

    @Override
    protected String getPageId() {
        return "2";
    }

    @Override
    protected int getPageTitle() {
        return R.string.page_privacy_title;
    }
}
