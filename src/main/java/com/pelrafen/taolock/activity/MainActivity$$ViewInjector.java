/*
 * Binds the two views MainActivity needs from its layout, fails fast with IllegalStateException
 * when either id is missing, and clears both fields again in reset.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.SuperViewPager;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewInjector {
  /**
   * Each lookup is checked for null before the cast, so a missing view fails here instead of as a
   * NullPointerException later in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.activity.MainActivity target, Object source) {
    View view;
    view = finder.findById(source, R.id.vp_zone_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493020' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mViewPager = (SuperViewPager) view;

    view = finder.findById(source, R.id.radiogroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493021' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;

  }

  public static void reset(com.pelrafen.taolock.activity.MainActivity target) {
    target.mViewPager = null;
    target.mRadioGroup = null;
  }
}
