/*
 * Shows a centered popup built from out_room_popup; its only behavior is closing when iv_close is
 * tapped. onCreate binds the close view with ButterKnife and then calls initView, which is empty.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class OutRoomPopup extends CenterPopupView {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    public OutRoomPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.out_room_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {

    }
}
