/*
 * Binds PopupQuery for ButterKnife: inject stores the txtKeyStr view in autoComplete and makes
 * clicks on btn_query call onBtnSearch, throwing IllegalStateException if either view is missing
 * from source.
 */
package com.pelrafen.taolock.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class PopupQuery$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pelrafen.taolock.widget.PopupQuery target, Object source) {
    View view;
    view = finder.findById(source, R.id.txtKeyStr);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493017' for field 'autoComplete' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The field is set before the button lookup, so it stays set even if that lookup throws.
    target.autoComplete = (android.widget.EditText) view;
    view = finder.findById(source, R.id.btn_query);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493018' for method 'onBtnSearch' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBtnSearch();
        }
      });
  }

  /**
   * Clears only autoComplete; the button keeps its click listener.
   */
  public static void reset(com.pelrafen.taolock.widget.PopupQuery target) {
    target.autoComplete = null;
  }
}
