/*
 * Binds the registration screen's views and click handlers onto an Activity_User_Create instance,
 * and unbinds them again. inject looks up each id in source through the ButterKnife finder and
 * stores the cast view in the matching package-private field of target. For clickable ids it also
 * attaches a listener that calls the target's handler method, and reset later clears the same
 * fields. ButterKnife.inject(this) in the activity's onCreate reaches inject, so the content view
 * must already be set when it runs.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Create$$ViewInjector {
  /**
   * Every lookup is required: a missing id stops binding at that point with an
   * IllegalStateException naming the field or handler, and ids later in the order stay unbound.
   * The casts assume the layout declares each view as the field's type or a subclass; otherwise a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_User_Create target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    // The text in this view is later underlined by onCreate through its Paint flags.
    view = finder.findById(source, R.id.reg_txt_Agreement);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493174' for field 'reg_txt_Agreement' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_txt_Agreement = (TextView) view;
    view = finder.findById(source, R.id.reg_txt_RegisterRewards);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493164' for field 'RegisterRewards' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.RegisterRewards = (TextView) view;
    view = finder.findById(source, R.id.reg_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493165' for field 'reg_phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_phone = (EditText) view;
    view = finder.findById(source, R.id.reg_txt_checknum);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493167' for field 'reg_txt_checknum' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_txt_checknum = (EditText) view;
    view = finder.findById(source, R.id.reg_txt_spread);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493169' for field 'reg_txt_spread' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_txt_spread = (EditText) view;
    view = finder.findById(source, R.id.reg_btn_regionok);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493175' for field 'reg_btn_regionok' and method 'onRegion_Login' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This view is both stored and clickable, so one lookup serves the field and the listener; the
    // listener captures target, which is why the parameter is final.
    target.reg_btn_regionok = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegion_Login();
        }
      });
    view = finder.findById(source, R.id.reg_txt_passwd);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493168' for field 'reg_txt_passwd' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_txt_passwd = (TextView) view;
    view = finder.findById(source, R.id.reg_btn_getcheck);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493166' for field 'reg_btn_getcheck' and method 'onReg_btn_getcheck' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Its click runs onReg_btn_getcheck, which starts the countdown that relabels and disables
    // this same button.
    target.reg_btn_getcheck = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onReg_btn_getcheck();
        }
      });
    view = finder.findById(source, R.id.reg_txt_INVITE);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493170' for field 'reg_txt_INVITE' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.reg_txt_INVITE = (TextView) view;
    // Agreement_link and reg_btn_complete have no field in the activity; they are looked up only
    // to attach listeners, so reset has nothing to clear for them.
    view = finder.findById(source, R.id.Agreement_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493173' for method 'onAgreement_link' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAgreement_link();
        }
      });
    view = finder.findById(source, R.id.reg_btn_complete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493172' for method 'onComplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onComplete();
        }
      });
  }

  /**
   * Nulls only the fields set by inject; listeners attached to the views are not removed, so a
   * click reaching one of those views afterwards still calls into target.
   */
  public static void reset(Activity_User_Create target) {
    target.mTopBar = null;
    target.reg_txt_Agreement = null;
    target.RegisterRewards = null;
    target.reg_phone = null;
    target.reg_txt_checknum = null;
    target.reg_txt_spread = null;
    target.reg_btn_regionok = null;
    target.reg_txt_passwd = null;
    target.reg_btn_getcheck = null;
    target.reg_txt_INVITE = null;
  }
}
