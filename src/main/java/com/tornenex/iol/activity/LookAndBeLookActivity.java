/*
 * Shows two list pages, LookMeFragment and MeLookFragment, in a ViewPager under a sliding tab
 * strip, with a search box that targets whichever page is on screen. initData creates both
 * fragments, their titles and the adapter, then links the pager to the tabs. Each page change
 * clears the search text. Pressing the keyboard's search action with non-empty text hands the
 * query to the current page's fragment through searchResult.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.fragment.LookMeFragment;
import com.tornenex.iol.fragment.MeLookFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 谁看过我
 */
public class LookAndBeLookActivity extends BaseActivity {
  @BindView(R.id.img_back)
  ImageView img_back;

  @BindView(R.id.tab_layout)	SlidingTabLayout tab_layout;
  @BindView(R.id.view_page)	ViewPager view_page;
  @BindView(R.id.edt_search_text)	EditText edt_search_text;
  private ArrayList<Fragment> fragments;
  /**
   * Holds exactly two titles; indexes 0 and 1 must match the order in which fragments are added to
   * the list.
   */
  private String[] mTitlesArrays = new String[2];
  private LookMeFragment lookMeFragment;
  private MeLookFragment meLookFragment;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Keeps the soft keyboard hidden when the screen opens, even though the search box can take
    // focus.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
    );
  }

  @Override public int initContentView() {
    return R.layout.activity_lookandbelook;
  }

  @Override
  public void initView() {
    super.initView();


  }

  @Override
  public void initData() {
    super.initData();
    fragments = new ArrayList<>();
    lookMeFragment = new LookMeFragment();
    fragments.add(lookMeFragment);
    meLookFragment = new MeLookFragment();
    fragments.add(meLookFragment);
    mTitlesArrays[0] = getResources().getString(R.string.look_me_text);
    mTitlesArrays[1] = getResources().getString(R.string.me_look_text);
    MyFragmentAdapter myAdapter = new MyFragmentAdapter(getSupportFragmentManager(), (List<Fragment>) fragments);
    view_page.setAdapter(myAdapter);
    view_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int i, float v, int i1) {

      }

      @Override public void onPageSelected(int i) {
        // Clearing on page change stops a query typed for one list from sitting over the other
        // list.
        edt_search_text.getText().clear();
      }

      @Override public void onPageScrollStateChanged(int i) {

      }
    });
    // The tabs take their labels from mTitlesArrays, so tab i pairs with page i.
    tab_layout.setViewPager(view_page, mTitlesArrays);

    edt_search_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action with text present does anything. An empty box or any other editor
        // action is ignored, and a page index other than 0 or 1 matches neither branch.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(edt_search_text.getText())) {
          if (view_page.getCurrentItem() == 0)
              lookMeFragment.searchResult(edt_search_text.getText().toString());
          else if (view_page.getCurrentItem() == 1)
            meLookFragment.searchResult(edt_search_text.getText().toString());
        }

        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs after the query is dispatched.
        return false;

      }
    });
  }

  @OnClick({R.id.img_back})
  public void back(){
    finish();
  }


  /**
   * Serves pages straight from the list passed in, so the page count equals the list size and
   * position i returns fragments.get(i).
   */
  private class MyFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
      super(fm);
      this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
      return this.fragments.get(i);
    }

    @Override
    public int getCount() {
      return this.fragments.size();
    }

  }
}
