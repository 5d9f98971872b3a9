/*
 * Binds the mListView field of an Activity_chat_style to the XListView with id xlistview in the
 * source, throwing IllegalStateException when it is absent; reset nulls that field again.
 */
package com.valriren.xlistview.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.valriren.xlistview.XListView;

public class Activity_chat_style$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final Activity_chat_style target, Object source) {
    View view;
    view = finder.findById(source, R.id.xlistview);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493252' for field 'mListView' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mListView = (XListView) view;
  }

  public static void reset(Activity_chat_style target) {
    target.mListView = null;
  }
}
