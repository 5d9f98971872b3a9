/*
 * Looks up the list view in the given source and stores it on the fragment's mListView, and reset
 * sets that field back to null.
 */
package com.valriren.xlistview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.valriren.xlistview.XListView;

public class Activity_tab_page_task$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_tab_page_task target, Object source) {
    View view;
    view = finder.findById(source, R.id.xlistview);
    // A missing view stops injection with an exception, so mListView is never silently left null
    // after inject.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493252' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (XListView) view;
  }

  public static void reset(Activity_tab_page_task target) {
    target.mListView = null;
  }
}
