/*
 * Binds the views of Activity_User_Info for ButterKnife. inject looks up each id in source through
 * the finder, casts it into the matching field of target, and attaches click listeners that
 * forward to the target's handler methods. reset clears the fields again. Every binding is
 * required, so inject stops at the first missing id with an IllegalStateException: fields set
 * before it stay bound and later ones stay untouched. The finder searches only source, so the
 * layout must already be in place when inject runs.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Info$$ViewInjector {
  /**
   * The one local view is reused for every lookup. Order matters only for which missing view is
   * reported first, because each check throws before the next lookup runs.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_User_Info target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    // A null result means the id is not present in source at all; an invisible view is still
    // found, so visibility never triggers this error.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast is checked only at runtime. If the layout holds a different widget under this id, a
    // ClassCastException is raised here instead of the IllegalStateException above.
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.user_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493154' for field 'user_Sex' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_Sex = (TextView) view;
    view = finder.findById(source, R.id.user_birthday);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493158' for field 'user_birthday' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_birthday = (TextView) view;
    view = finder.findById(source, R.id.user_nickname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493144' for field 'user_nickname' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_nickname = (TextView) view;
    view = finder.findById(source, R.id.user_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493147' for field 'user_phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_phone = (TextView) view;
    view = finder.findById(source, R.id.user_spread);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493150' for field 'user_spread' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_spread = (TextView) view;
    // user_headimg is bound from the miv_user_header id, so field name and id need not match; the
    // error text names the field.
    view = finder.findById(source, R.id.miv_user_header);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493098' for field 'user_headimg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.user_headimg = (CircleImageView) view;
    view = finder.findById(source, R.id.layout_root);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493000' for field 'layout_root' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.layout_root = (LinearLayout) view;
    // From here on the views are only click targets. They are not stored in any field, so reset
    // has nothing to clear for them.
    view = finder.findById(source, R.id.user_row_headimg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493141' for method 'onHeadimg' was not found. If this view is optional add '@Optional' annotation.");
    }
    // target is final so the anonymous listener can capture it; each click passes the clicked view
    // straight through to the handler.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onHeadimg(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_nickname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493142' for method 'onNickName' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onNickName(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_phone);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493145' for method 'Phone' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.Phone(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_spead);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493148' for method 'onSpead' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSpead(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_sex);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493151' for method 'onSex' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onSex(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_birthday);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493155' for method 'onBirthday' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBirthday(p0);
        }
      });
    view = finder.findById(source, R.id.user_row_editpass);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493160' for method 'onEditPass' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onEditPass(p0);
        }
      });
    // The logout button is the last binding; reaching it means all eight fields and the seven row
    // listeners before it are already set.
    view = finder.findById(source, R.id.user_btn_outlogin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493162' for method 'onTlogin' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onTlogin(p0);
        }
      });
  }

  /**
   * Clears only the eight field references; the click listeners set by inject stay on their views
   * and still hold target.
   */
  public static void reset(Activity_User_Info target) {
    target.mTopBar = null;
    target.user_Sex = null;
    target.user_birthday = null;
    target.user_nickname = null;
    target.user_phone = null;
    target.user_spread = null;
    target.user_headimg = null;
    target.layout_root = null;
  }
}
