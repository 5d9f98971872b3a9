/*
 * Binds the four views of a balance-detail row (icon, name, time and gold) to details_Adapter's
 * fields, and clears them again. inject looks each id up in the given source and throws
 * IllegalStateException naming the field if it is absent. It then casts the view to the field's
 * type. reset nulls the same four fields.
 */
package com.valriren.xlistview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class details_Adapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final details_Adapter target, Object source) {
    View view;
    // Field names and ids differ here: m_icon comes from R.id.icon. The error message names the
    // field, not the id.
    view = finder.findById(source, R.id.icon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492955' for field 'm_icon' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m_icon = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493219' for field 'm_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.time);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493220' for field 'm_time' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m_time = (android.widget.TextView) view;
    view = finder.findById(source, R.id.gold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493221' for field 'm_gold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.m_gold = (android.widget.TextView) view;
  }

  /**
   * Drops the adapter's references to the views of the last bound row.
   */
  public static void reset(details_Adapter target) {
    target.m_icon = null;
    target.m_name = null;
    target.m_time = null;
    target.m_gold = null;
  }
}
