/*
 * Binds the views of an Activity_About screen. inject looks up each required view by resource id
 * through the supplied ButterKnife.Finder in source. It stores the top bar and version label in
 * the target's fields and attaches click listeners that forward to the target's handler methods.
 * Lookups run in a fixed sequence, and the first missing view aborts with IllegalStateException:
 * anything set before it stays in place and nothing after it is set. reset clears only the two
 * stored fields, so the click listeners stay attached to their views.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class Activity_About$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can still call into it after inject returns;
   * source is the object the finder searches for each id.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_About target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    // A missing view is fatal instead of being left null, so after a successful inject neither
    // field is null and every handler is wired.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Unchecked cast: a view of another type registered under this id fails here with
    // ClassCastException.
    target.mTopBar = (com.pelrafen.taolock.widget.TopBarView) view;
    view = finder.findById(source, R.id.lab_app_var);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493119' for field 'app_var' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.app_var = (android.widget.TextView) view;
    view = finder.findById(source, R.id.my_Feedback);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493122' for method 'onmy_Feedback' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each listener passes the clicked view straight through, so the handler receives the same
    // view found by this lookup.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onmy_Feedback(p0);
        }
      }
    );
    // The single view variable is reused for every lookup; only the target's fields and the
    // listeners keep references.
    view = finder.findById(source, R.id.my_help);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493121' for method 'onMy_help' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_help(p0);
        }
      }
    );
    view = finder.findById(source, R.id.my_faq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493120' for method 'onMy_faq' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_faq(p0);
        }
      }
    );
    view = finder.findById(source, R.id.my_weixingongzhong);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493126' for method 'onMy_weixingongzhong' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_weixingongzhong(p0);
        }
      }
    );
    view = finder.findById(source, R.id.my_xinlangweibo);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493129' for method 'onMy_xinlangweibo' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_xinlangweibo(p0);
        }
      }
    );
    view = finder.findById(source, R.id.my_contact);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493130' for method 'onMy_Contact' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_Contact(p0);
        }
      }
    );
    view = finder.findById(source, R.id.my_update_app);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493123' for method 'onMy_update_app' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onMy_update_app(p0);
        }
      }
    );
  }

  /**
   * Nulls the field references only; it neither removes the click listeners nor touches the views
   * themselves.
   */
  public static void reset(com.pelrafen.taolock.tab4.Activity_About target) {
    target.mTopBar = null;
    target.app_var = null;
  }
}
