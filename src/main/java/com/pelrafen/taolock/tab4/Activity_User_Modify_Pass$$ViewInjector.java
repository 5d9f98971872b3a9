/*
 * Binds the password-change screen's title bar and two EditText fields to an
 * Activity_User_Modify_Pass instance, and routes clicks on the complete button to
 * onMod_Btn_Complete. Each required view is looked up through the Finder. A missing one throws
 * IllegalStateException naming the field or method and stops the remaining bindings. reset clears
 * the three fields only.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Modify_Pass$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_User_Modify_Pass target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492994"
          + "' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.mod_txt_oldpass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493188"
          + "' for field 'mod_txt_oldpass' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mod_txt_oldpass = (EditText) view;
    view = finder.findById(source, R.id.mod_txt_newpass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493189"
          + "' for field 'mod_txt_newpass' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mod_txt_newpass = (EditText) view;
    // The complete button is bound only to a method, so it gets a listener but no field.
    view = finder.findById(source, R.id.mod_btn_complete);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493190"
          + "' for method 'onMod_Btn_Complete' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onMod_Btn_Complete();
        }
      });
  }

  /**
   * Leaves the click listener attached and drops only the view references held by the target.
   */
  public static void reset(Activity_User_Modify_Pass target) {
    target.mTopBar = null;
    target.mod_txt_oldpass = null;
    target.mod_txt_newpass = null;
  }
}
