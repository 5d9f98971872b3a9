/*
 * Binds Activity_Settings's top bar and seven toggle buttons to views found in a given source, and
 * nulls them again in reset. inject resolves each id in order and throws IllegalStateException at
 * the first one missing, which leaves later fields unset. It attaches no listeners, because
 * Activity_Settings adds its own in onCreate.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_Settings$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_Settings target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    // The ids are numbered toggleButton1 to toggleButton7, while the fields carry the setting
    // names. This pairing is what lets the activity's click listener switch on the id and write
    // the matching config key.
    view = finder.findById(source, R.id.toggleButton1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493061' for field 'isCreateOneLock' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the layout places some other view type under this id.
    target.isCreateOneLock = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493065' for field 'isLockScreen' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isLockScreen = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493069' for field 'isLockInfo' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isLockInfo = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493072' for field 'isLockInfoHide' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isLockInfoHide = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493075' for field 'isLockQuery' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isLockQuery = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493078' for field 'isLockFlow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.isLockFlow = (ToggleButton) view;
    view = finder.findById(source, R.id.toggleButton7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493082' for field 'isTaskBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // After this line all eight fields are non-null, which onCreate relies on when it reads each
    // toggle.
    target.isTaskBar = (ToggleButton) view;
  }

  /**
   * Only the field references are cleared; the views, and any listeners the activity attached to
   * them, are untouched.
   */
  public static void reset(com.pelrafen.taolock.tab4.Activity_Settings target) {
    target.mTopBar = null;
    target.isCreateOneLock = null;
    target.isLockScreen = null;
    target.isLockInfo = null;
    target.isLockInfoHide = null;
    target.isLockQuery = null;
    target.isLockFlow = null;
    target.isTaskBar = null;
  }
}
