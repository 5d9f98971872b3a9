/*
 * Binds the login screen's views to an Activity_User_Login instance and wires four click handlers
 * to its methods. inject looks up each id in source through the Finder and throws
 * IllegalStateException when a view is absent. Otherwise it casts the view into the matching field
 * and, for clickable ids, attaches a listener that forwards to the target. The first missing view
 * stops the run, so fields bound earlier stay set and later ones stay untouched. reset nulls the
 * five fields but leaves the listeners on the views.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Login$$ViewInjector {
  /**
   * The single view local is reused for every lookup. Each null check throws a message naming the
   * field or method, so a missing view fails at binding rather than at its first use.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_User_Login target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492994"
          + "' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.login_txt_user);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493182"
          + "' for field 'login_txt_user' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_txt_user = (TextView) view;
    view = finder.findById(source, R.id.login_txt_pass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493184"
          + "' for field 'login_txt_pass' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_txt_pass = (TextView) view;
    view = finder.findById(source, R.id.login_btn_reg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493187"
          + "' for field 'login_btn_reg' and method 'OnLogin_btn_Reg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_btn_reg = (TextView) view;
    // The registration and find-password buttons are both stored in fields and wired to handlers,
    // so each needs the TextView cast and a listener.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnLogin_btn_Reg();
        }
      });
    view = finder.findById(source, R.id.login_btn_findpass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493186"
          + "' for field 'login_btn_findpass' and method 'OnLogin_FindPass' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.login_btn_findpass = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnLogin_FindPass();
        }
      });
    // The complete and clear buttons are bound only to methods, so no field receives them and
    // reset has nothing to clear for them.
    view = finder.findById(source, R.id.login_btn_complete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493185"
          + "' for method 'onComplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // Only onComplete receives the clicked view. The other handlers take no arguments, and
          // p0 is dropped.
          target.onComplete(p0);
        }
      });
    view = finder.findById(source, R.id.btn_user_clear);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493183"
          + "' for method 'OnUser_Clear' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.OnUser_Clear();
        }
      });
  }

  /**
   * Nulls only fields. Listeners set in inject stay on the views, and the two method-only buttons
   * are not referenced here.
   */
  public static void reset(Activity_User_Login target) {
    target.mTopBar = null;
    target.login_txt_user = null;
    target.login_txt_pass = null;
    target.login_btn_reg = null;
    target.login_btn_findpass = null;
  }
}
