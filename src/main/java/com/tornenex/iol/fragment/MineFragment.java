package com.tornenex.iol.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.AccountDetailAcitivity;
import com.tornenex.iol.activity.AccountNewDetailAcitivity;
import com.tornenex.iol.activity.BeautySetActivityV2;
import com.tornenex.iol.activity.CallRecordsActivity;
import com.tornenex.iol.activity.EditPersonDataActivity;
import com.tornenex.iol.activity.EditPersonDataAnchorActivity;
import com.tornenex.iol.activity.FreeExperienceCouponV2Activity;
import com.tornenex.iol.activity.GiftsReceivedActivity;
import com.tornenex.iol.activity.LookAndBeLookActivity;
import com.tornenex.iol.activity.MineLevelActivity;
import com.tornenex.iol.activity.MineMomentActivity;
import com.tornenex.iol.activity.MinePhotoActivity;
import com.tornenex.iol.activity.MyAuthCenterActivity;
import com.tornenex.iol.activity.MyDayTaskV2Activity;
import com.tornenex.iol.activity.MyVisitorsActivity;
import com.tornenex.iol.activity.NewPftInformationActivity;
import com.tornenex.iol.activity.NobleCenterActivity;
import com.tornenex.iol.activity.SettingActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.utils.UserInfoUtils;

/**
 * The "mine" tab: the signed-in user as last saved, and one row per screen of the own account.
 */
public class MineFragment extends BaseFragment {

    // Row ids and the screens they open, index for index.
    private static final int[] ROWS = {R.id.tv_mine_setting, R.id.tv_mine_perfect, R.id.tv_mine_auth, R.id.tv_mine_photo,
            R.id.tv_mine_moment, R.id.tv_mine_like_moment, R.id.tv_mine_visitor, R.id.tv_mine_look, R.id.tv_mine_gift,
            R.id.tv_mine_call_record, R.id.tv_mine_level, R.id.tv_mine_task, R.id.tv_mine_noble, R.id.tv_mine_account,
            R.id.tv_mine_consume, R.id.tv_mine_coupon, R.id.tv_mine_beauty};
    private static final Class<?>[] SCREENS = {SettingActivity.class, NewPftInformationActivity.class, MyAuthCenterActivity.class,
            MinePhotoActivity.class, MineMomentActivity.class, MineMomentActivity.class, MyVisitorsActivity.class,
            LookAndBeLookActivity.class, GiftsReceivedActivity.class, CallRecordsActivity.class, MineLevelActivity.class,
            MyDayTaskV2Activity.class, NobleCenterActivity.class, AccountDetailAcitivity.class, AccountNewDetailAcitivity.class,
            FreeExperienceCouponV2Activity.class, BeautySetActivityV2.class};

    private View view;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvId;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_mine, null);
        ivHead = view.findViewById(R.id.iv_head);
        tvName = view.findViewById(R.id.tv_name);
        tvId = view.findViewById(R.id.tv_id);
        return view;
    }

    @Override
    protected void initData() {
        // Anchors edit their profile on the anchor page.
        view.findViewById(R.id.ll_mine_head).setOnClickListener(v -> startActivity(new Intent(getActivity(),
                UserInfoUtils.getInstance().isAnchor() ? EditPersonDataAnchorActivity.class : EditPersonDataActivity.class)));
        for (int i = 0; i < ROWS.length; i++) {
            Class<?> screen = SCREENS[i];
            // The moment list reads "type" (1 mine, 2 liked), the album "user_uid"; the others ignore both.
            view.findViewById(ROWS[i]).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)
                    .putExtra("type", v.getId() == R.id.tv_mine_like_moment ? "2" : "1")
                    .putExtra("user_uid", UserPrefs.getInstance().getString("user_uid", ""))));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user as saved from api/User.Info/getInfo (MainActivity and the edit screens save it).
        ImageLoader.with(this).load(UserPrefs.getInstance().getString("user_avator", "")).into(ivHead);
        tvName.setText(UserPrefs.getInstance().getString("nickName", ""));
        tvId.setText("ID:" + UserPrefs.getInstance().getString("user_uid", ""));
    }
}
