/*
 * Binds Activity_Tab3's top bar, page pager and radio group to views found under a source. The
 * IllegalStateException names the id and field of the first missing view. reset nulls all three
 * fields.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.TopBarView;

/**
 * 发现页面控件组 注解
 */
public class Activity_Tab3$$ViewInjector {
  /**
   * Each lookup is followed by a cast to the field's type, so a view of another class throws
   * ClassCastException instead of the state error.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Tab3 target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.topbar + "' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.vp_tab3_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.vp_tab3_view + "' for field 'vp_tab3_view' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.vp_tab3_view = (SuperViewPager) view;
    view = finder.findById(source, R.id.dhradiogroup);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dhradiogroup + "' for field 'mRadioGroup' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mRadioGroup = (RadioGroup) view;
  }

  /**
   * After reset the fields stay null until inject runs again.
   */
  public static void reset(Activity_Tab3 target) {
    target.mTopBar = null;
    target.vp_tab3_view = null;
    target.mRadioGroup = null;
  }
}
