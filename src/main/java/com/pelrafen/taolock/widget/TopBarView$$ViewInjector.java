/*
 * Binds TopBarView's fields and clicks for ButterKnife. inject looks up four views in source in
 * order, the back container, the back label, the share icon and the menu icon, casts each to its
 * field's type, and throws IllegalStateException at the first missing one, leaving earlier fields
 * already set. Clicks on back, share and menu call OnBack_btn, OnShear_btn and OnMenu_btn on
 * target.
 */
package com.pelrafen.taolock.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class TopBarView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pelrafen.taolock.widget.TopBarView target, Object source) {
    View view;
    view = finder.findById(source, R.id.top_back_btn);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493255' for field 'mTopBack' and method 'OnBack_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBack = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnBack_btn();
        }
      });
    // The back label gets a field only, no click handler.
    view = finder.findById(source, R.id.top_back_tv);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493256' for field 'mTvBack' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTvBack = (android.widget.TextView) view;
    view = finder.findById(source, R.id.top_btn_share);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493259' for field 'top_btn_share' and method 'OnShear_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.top_btn_share = (android.widget.ImageView) view;
    // A later setOnClickListener on this view, as TopBarView.setShareVisble does, replaces this
    // listener.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnShear_btn();
        }
      });
    view = finder.findById(source, R.id.top_btn_menu);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493258' for field 'top_btn_menu' and method 'OnMenu_btn' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.top_btn_menu = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OnMenu_btn();
        }
      });
  }

  /**
   * Clears the four fields; the click listeners stay on the views.
   */
  public static void reset(com.pelrafen.taolock.widget.TopBarView target) {
    target.mTopBack = null;
    target.mTvBack = null;
    target.top_btn_share = null;
    target.top_btn_menu = null;
  }
}
