/*
 * Binds the seven view fields of Activity_Lock to views found by id in the given source, and
 * clears them again. inject looks up each id through the ButterKnife finder and casts the view to
 * the field's declared type. It throws IllegalStateException at the first id that is missing, and
 * any fields assigned before that stay set. reset nulls the same seven fields, so the activity no
 * longer holds its views. Activity_Lock calls ButterKnife.inject(this) in onCreate right after
 * setContentView, so every id must exist in the inflated lock layout.
 */
package com.valriren.lockscreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.VerticalViewPager;

public class Activity_Lock$$ViewInjector {
  /**
   * Lookups run in field order. A layout view of the wrong type fails at the cast with
   * ClassCastException, not with the IllegalStateException used for missing ids.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Lock target, Object source) {
    View view;
    view = finder.findById(source, R.id.ViewAdList);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493004' for field 'ViewAdList' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.ViewAdList = (VerticalViewPager) view;
    view = finder.findById(source, R.id.lock_unlock_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493010' for field 'lock_unlock_link' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_link = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493013' for field 'lock_unlock_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_img = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_btn_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493011' for field 'lock_unlock_btn_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_btn_img = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_btn_sel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493012' for field 'lock_unlock_btn_sel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_btn_sel = (ImageView) view;
    view = finder.findById(source, R.id.txtGoldLeft);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493014' for field 'txtGoldLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtGoldLeft = (TextView) view;
    view = finder.findById(source, R.id.txtGoldRieght);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493015' for field 'txtGoldRieght' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtGoldRieght = (TextView) view;
  }

  /**
   * Only the references are dropped; listeners, animations and adapters already set on these views
   * are left untouched.
   */
  public static void reset(Activity_Lock target) {
    target.ViewAdList = null;
    target.lock_unlock_link = null;
    target.lock_unlock_img = null;
    target.lock_unlock_btn_img = null;
    target.lock_unlock_btn_sel = null;
    target.txtGoldLeft = null;
    target.txtGoldRieght = null;
  }
}
