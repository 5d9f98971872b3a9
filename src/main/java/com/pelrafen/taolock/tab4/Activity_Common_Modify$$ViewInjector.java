/*
 * Binds Activity_Common_Modify. inject stores the top bar and edit field found by id through the
 * finder, then attaches click listeners that forward the clear and confirm buttons to On_clearEdit
 * and On_Enter. Any missing view throws IllegalStateException at that point in the sequence. reset
 * nulls both fields but leaves the listeners in place.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class Activity_Common_Modify$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_Common_Modify target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (com.pelrafen.taolock.widget.TopBarView) view;
    view = finder.findById(source, R.id.modify_edit);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492995' for field 'modify_edit' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is set before the listeners below are attached, so both button handlers find it
    // already bound.
    target.modify_edit = (android.widget.EditText) view;
    view = finder.findById(source, R.id.modify_btn_close);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492996' for method 'On_clearEdit' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.On_clearEdit(p0);
        }
      }
    );
    view = finder.findById(source, R.id.modify_btn_enter);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492997' for method 'On_Enter' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.On_Enter(p0);
        }
      }
    );
  }

  /**
   * Clears the field references only; the views and their listeners are left untouched.
   */
  public static void reset(com.pelrafen.taolock.tab4.Activity_Common_Modify target) {
    target.mTopBar = null;
    target.modify_edit = null;
  }
}
