/*
 * Anchor match tab. One button opens the match-type dialog, and the other starts
 * MatchingAnchorActivity with isOverseaAnchor set to "0". initData loads nothing.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.view.View;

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
        View view = View.inflate(getActivity(), R.layout.fragment_anchor_match, null);
        view.findViewById(R.id.tv_match_type).setOnClickListener(v -> new AnchorTypeDialog(getActivity()).show());
        view.findViewById(R.id.tv_match).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), MatchingAnchorActivity.class);
            // The extra is the String "0", not a boolean, so it has to be read back as a String
            // extra.
            intent.putExtra("isOverseaAnchor", "0");
            startActivity(intent);
        });
        return view;
    }

    @Override
    protected void initData() {
    }
}
