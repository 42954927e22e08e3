/*
 * Screen that only supplies its layout id; all setup is left to BaseActivity.
 */
package com.tornenex.iol.activity;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

public class FillInformationPageActivity extends BaseActivity {
    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_fill_information_page;
    }
}
