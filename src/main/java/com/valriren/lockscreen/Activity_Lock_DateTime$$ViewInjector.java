/*
 * Binds the three clock text fields of Activity_Lock_DateTime to views found by id, and clears
 * them again. inject throws IllegalStateException at the first missing id, and a view of another
 * type fails at the cast. The source is the activity passed to ButterKnife.inject in the
 * Activity_Lock_DateTime constructor, so all three ids must be in the lock screen's layout.
 */
package com.valriren.lockscreen;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class Activity_Lock_DateTime$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.valriren.lockscreen.Activity_Lock_DateTime target, Object source) {
    View view;
    view = finder.findById(source, R.id.txtTime);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493001' for field 'txtTime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtTime = (TextView) view;
    view = finder.findById(source, R.id.txtDay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493002' for field 'txtDay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtDay = (TextView) view;
    view = finder.findById(source, R.id.txtAmPm);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493003' for field 'txtAmPm' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtAmPm = (TextView) view;
  }

  /**
   * After reset, the null check in refreshDate makes every later refresh do nothing.
   */
  public static void reset(com.valriren.lockscreen.Activity_Lock_DateTime target) {
    target.txtTime = null;
    target.txtDay = null;
    target.txtAmPm = null;
  }
}
