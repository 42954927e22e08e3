package com.tornenex.iol.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.MatchingAnchorActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.view.AnchorTypeDialog;

/**
 * Match tab of an anchor: choose who may be matched (AnchorTypeDialog) and start matching.
 */
public class AnchorMatchFragment extends BaseFragment {

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_anchor_match, null);
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_match_type)
    public void onMatchTypeClick() {
        new AnchorTypeDialog(getActivity()).show();
    }

    @OnClick(R.id.tv_match)
    public void onMatchClick() {
        Intent intent = new Intent(getActivity(), MatchingAnchorActivity.class);
        intent.putExtra("isOverseaAnchor", "0");
        startActivity(intent);
    }
}
