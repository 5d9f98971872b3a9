/*
 * Binds the top bar, WebView and progress bar of an Activity_WebPage to its fields, throwing
 * IllegalStateException at the first id that is missing. reset nulls the same three fields. No
 * click listeners are bound in this file.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_WebPage$$ViewInjector {
  /**
   * Activity_WebPage calls ButterKnife.inject(this) after setContentView, so the ids are looked up
   * in the activity's content view.
   */
  public static void inject(ButterKnife.Finder finder, Activity_WebPage target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.web_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493192' for field 'mWebView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mWebView = (WebView) view;
    view = finder.findById(source, R.id.progressBar1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493193' for field 'progressBar1' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.progressBar1 = (ProgressBar) view;
  }

  public static void reset(Activity_WebPage target) {
    target.mTopBar = null;
    target.mWebView = null;
    target.progressBar1 = null;
  }
}
