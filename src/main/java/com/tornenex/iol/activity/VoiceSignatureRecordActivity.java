/*
 * Activity subclass that reports 0 as its content layout and adds nothing else.
 */
package com.tornenex.iol.activity;

import com.tornenex.iol.base.BaseActivity;

public class VoiceSignatureRecordActivity extends BaseActivity {

  @Override
  public int initContentView() {
    return 0;
  }

}
