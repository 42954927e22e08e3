/*
 * Hosts two list fragments in one container and switches between them with a two-button radio
 * group, remembering the shown tab across state saves. All switching goes through setTabSelection.
 * It records the index, recovers the fragments by tag, and hides both in one transaction. It then
 * adds or shows the chosen fragment in a second transaction. The radio listener, initData and
 * state restore all call it, so the checked button and the visible fragment stay in step.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.fragment.EncounterChinaFragment;
import com.tornenex.iol.fragment.EncounterFreignFrgment;
import com.tornenex.iol.utils.LogUtil;

public class NewEncounterListActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.rb_china)
    RadioButton rbChina;
    @BindView(R.id.rb_foreign)
    RadioButton rbForeign;
    @BindView(R.id.encounter_rg)
    RadioGroup encounterRg;

    /**
     * Both fragment fields start null and are filled either by a tag lookup or on first display;
     * once set, they are reused instead of re-created.
     */
    private EncounterChinaFragment chinaFragment;
    private EncounterFreignFrgment freignFrgment;

    /**
     * Index of the shown tab, 0 or 1; its default of 0 shows the first tab when nothing was saved.
     */
    private int position;

    @Override
    public void initView() {
        super.initView();

        encounterRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.debug("onCheckedChanged i=", "" + checkedId);
                // Only the two tab ids switch fragments; any other id is ignored.
                switch (checkedId) {
                    case  R.id.rb_china:
                        setTabSelection(0);
                        break;
                    case  R.id.rb_foreign:
                        setTabSelection(1);
                        break;

                    default:
                        break;
                }
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the same tab can be selected again after recreation.
        outState.putInt("position", position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The saved index is reapplied before the superclass restores view state.
        setTabSelection(savedInstanceState.getInt("position"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Shows the tab stored in position, which is 0 on a fresh start.
        setTabSelection(position);
    }

    /**
     * 切换Fragment
     */
    private void setTabSelection(int index) {
        position = index;
        // After recreation the fragment manager may already hold the fragments under these tags.
        // Looking them up before creating anything keeps a second copy from being added.
        if (chinaFragment == null) {
            chinaFragment = (EncounterChinaFragment) getSupportFragmentManager().findFragmentByTag("EncounterChinaFragment");
        }
        if (freignFrgment == null) {
            freignFrgment = (EncounterFreignFrgment) getSupportFragmentManager().findFragmentByTag("EncounterFreignFrgment");
        }
        // Hiding runs in its own transaction, committed before the selected fragment is added or
        // shown in the next one.
        hideFragmets(getSupportFragmentManager().beginTransaction());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (index) {
            case 0:
                // Checking a button that was not already checked fires the group listener, which
                // re-enters this method with the same index. The nested call creates or shows the
                // fragment first, so the null test below finds it and only shows it.
                rbChina.setChecked(true);
                if (chinaFragment == null) {
                    chinaFragment = new EncounterChinaFragment();
                    transaction.add(R.id.fl_encounter_contain, chinaFragment, "EncounterChinaFragment");
                } else {
                    transaction.show(chinaFragment);
                }
                LogUtil.debug("setTabSelection", "" + chinaFragment);
                break;
            case 1:
                rbForeign.setChecked(true);
                if (freignFrgment == null) {
                    freignFrgment = new EncounterFreignFrgment();
                    transaction.add(R.id.fl_encounter_contain, freignFrgment, "EncounterFreignFrgment");
                } else {
                    transaction.show(freignFrgment);
                }

                LogUtil.debug("setTabSelection position ", index + "+" + freignFrgment);

                break;
            // An index other than 0 or 1 leaves both fragments hidden and checks no button here.
            default:
                break;


        }

        // Allowing state loss lets this commit run even after the state has been saved, where
        // commit() would throw; such a change may not survive recreation.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides whichever fragments exist and skips a null one.
     */
    private void hideFragmets(FragmentTransaction transaction) {
        if (chinaFragment != null) {
            transaction.hide(chinaFragment);
        }
        if (freignFrgment != null) {
            transaction.hide(freignFrgment);
        }
        transaction.commitAllowingStateLoss();
    }

    @OnClick(R.id.back_img)
    public void back() {
        this.finish();
    }


    @Override
    public int initContentView() {
        return R.layout.new_encounter_list_activity;
    }
}
