/*
 * Binds the password-recovery screen's top bar and three text fields onto an
 * Activity_User_Find_Pass instance and wires its next and get-code buttons to the activity's
 * handlers; reset clears the stored fields. Lookups run in order on source, and a missing id
 * throws IllegalStateException, leaving the remaining ids unbound.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Find_Pass$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_User_Find_Pass target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.find_txt_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493176' for field 'find_txt_phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast accepts any TextView, including subclasses such as EditText.
    target.find_txt_phone = (TextView) view;
    view = finder.findById(source, R.id.find_txt_chack);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493178' for field 'find_txt_chack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.find_txt_chack = (TextView) view;
    view = finder.findById(source, R.id.find_txt_passwd);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493179' for field 'find_txt_passwd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.find_txt_passwd = (TextView) view;
    view = finder.findById(source, R.id.find_btn_next);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493180' for method 'OnFind_btn_Next' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnFind_btn_Next();
        }
      });
    // The registration layout uses the same reg_btn_getcheck id; lookup is within source, so each
    // screen finds only its own button.
    view = finder.findById(source, R.id.reg_btn_getcheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493166' for method 'Onfind_getCheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Unlike the other handlers, Onfind_getCheck takes the clicked view, so p0 is passed
          // through.
          target.Onfind_getCheck(p0);
        }
      });
  }

  /**
   * The two buttons have no fields, so only these four references are cleared; their click
   * listeners stay attached.
   */
  public static void reset(Activity_User_Find_Pass target) {
    target.mTopBar = null;
    target.find_txt_phone = null;
    target.find_txt_chack = null;
    target.find_txt_passwd = null;
  }
}
