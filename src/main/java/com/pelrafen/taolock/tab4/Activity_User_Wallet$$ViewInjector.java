/*
 * Binds the wallet screen's title bar, gold count label, pager, tab radio group and avatar image
 * to an Activity_User_Wallet instance. Views are looked up in a fixed order, and the first id not
 * found raises IllegalStateException and leaves later fields unset. No click handlers are wired
 * here; the activity installs its own pager and radio-group listeners after injection. reset nulls
 * all five fields.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_User_Wallet$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_User_Wallet target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131492994"
          + "' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.my_gold_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493191"
          + "' for field 'my_gold_count' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.my_gold_count = (TextView) view;
    view = finder.findById(source, R.id.vp_zone_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493020"
          + "' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The pager field is cast to SuperViewPager, so the view with this id must be of that type, or
    // the cast throws ClassCastException.
    target.mViewPager = (SuperViewPager) view;
    view = finder.findById(source, R.id.radiogroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493021"
          + "' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findById(source, R.id.my_usergold_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + "2131493101"
          + "' for field 'my_usergold_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The same rule holds for the avatar, which must be a CircleImageView.
    target.my_usergold_img = (CircleImageView) view;
  }

  public static void reset(Activity_User_Wallet target) {
    target.mTopBar = null;
    target.my_gold_count = null;
    target.mViewPager = null;
    target.mRadioGroup = null;
    target.my_usergold_img = null;
  }
}
