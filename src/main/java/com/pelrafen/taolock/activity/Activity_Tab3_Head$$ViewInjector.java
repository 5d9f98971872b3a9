/*
 * Binds Activity_Tab3_Head's banner pager and radio group from a source, throwing an
 * IllegalStateException that names the first missing view; reset nulls both fields.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.widget.BannerViewPager;

/**
 * 发现页面控件组 注解
 */
public class Activity_Tab3_Head$$ViewInjector {
  /**
   * The banner is looked up first, so when both views are missing the error names cycleViewPager.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Tab3_Head target, Object source) {
    View view;
    view = finder.findById(source, R.id.fragment_cycle_viewpager_content);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.fragment_cycle_viewpager_content + "' for field 'cycleViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cycleViewPager = (BannerViewPager) view;
    view = finder.findById(source, R.id.dhradiogroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dhradiogroup + "' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
  }

  /**
   * Both fields stay null until inject runs again.
   */
  public static void reset(Activity_Tab3_Head target) {
    target.cycleViewPager = null;
    target.mRadioGroup = null;
  }
}
