package com.tornenex.iol.fragment;

import android.view.View;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseFragment;

/**
 * First page of the noble center. The code gives it no data source, so it shows an empty page.
 */
public class NobleFragment extends BaseFragment {

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_noble, null);
    }

    @Override
    protected void initData() {
    }
}
