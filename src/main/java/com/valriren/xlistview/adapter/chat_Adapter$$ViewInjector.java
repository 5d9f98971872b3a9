/*
 * Binds the ten views of a chat row to chat_Adapter's fields by looking each id up in a row view
 * and casting it to the field's type. inject fills the five incoming-side views (you_*) first and
 * then the five outgoing-side views (me_*). reset sets the same ten fields back to null.
 * chat_Adapter.getView reaches inject through ButterKnife.inject on every call, so after each call
 * the fields point at the views of the row being bound.
 */
package com.valriren.xlistview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

/**
 * Holds only static methods and keeps no state of its own; every result is written into the
 * target's fields.
 */
public class chat_Adapter$$ViewInjector {
  /**
   * Every field is required. A missing id throws IllegalStateException at once, naming the field,
   * so the row layout must contain all ten views.
   */
  public static void inject(ButterKnife.Finder finder, final chat_Adapter target, Object source) {
    View view;
    // finder decides how source is searched; here source is the row view passed from getView. The
    // null check comes before the cast, so a missing id fails with a message naming the field. A
    // view of the wrong class, for example a plain ImageView under you_img, passes the check but
    // fails the cast with ClassCastException.
    view = finder.findById(source, R.id.you_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493210' for field 'you_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.you_img = (com.pelrafen.taolock.common.RadiusImageView) view;
    view = finder.findById(source, R.id.you_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493213' for field 'you_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.you_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.you_say);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493212' for field 'you_say' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.you_say = (android.widget.TextView) view;
    view = finder.findById(source, R.id.you_sendtime);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493209' for field 'you_sendtime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.you_sendtime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.you_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493208' for field 'you_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.you_layout = (android.widget.LinearLayout) view;
    // The outgoing side is bound from here on. The checks run in order, so a layout missing both a
    // you_ view and a me_ view reports only the you_ one.
    view = finder.findById(source, R.id.me_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493216' for field 'me_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.me_img = (com.pelrafen.taolock.common.RadiusImageView) view;
    view = finder.findById(source, R.id.me_name);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493217' for field 'me_name' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.me_name = (android.widget.TextView) view;
    view = finder.findById(source, R.id.me_say);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493218' for field 'me_say' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.me_say = (android.widget.TextView) view;
    view = finder.findById(source, R.id.me_sendtime);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493215' for field 'me_sendtime' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.me_sendtime = (android.widget.TextView) view;
    view = finder.findById(source, R.id.me_layout);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493214' for field 'me_layout' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.me_layout = (android.widget.LinearLayout) view;
  }

  /**
   * Clears every field that inject sets, which drops the adapter's references to the last bound
   * row's views; the views themselves are left untouched.
   */
  public static void reset(chat_Adapter target) {
    target.you_img = null;
    target.you_name = null;
    target.you_say = null;
    target.you_sendtime = null;
    target.you_layout = null;
    target.me_img = null;
    target.me_name = null;
    target.me_say = null;
    target.me_sendtime = null;
    target.me_layout = null;
  }
}
