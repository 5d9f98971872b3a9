/*
 * Binds Activity_FeedBack. inject stores the top bar, view pager and text field found by id
 * through the finder into the target, and forwards clicks on the send button to onbtn_send. The
 * first absent view throws IllegalStateException. reset nulls the three fields without removing
 * the listener.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class Activity_FeedBack$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_FeedBack target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (com.pelrafen.taolock.widget.TopBarView) view;
    view = finder.findById(source, R.id.vp_zone_view);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493020' for field 'mViewPager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast to the custom SuperViewPager; the activity hands this field to its pager adapter in
    // onCreate.
    target.mViewPager = (com.pelrafen.taolock.viewpages.SuperViewPager) view;
    view = finder.findById(source, R.id.txtsay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493139' for field 'txtsay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtsay = (android.widget.TextView) view;
    view = finder.findById(source, R.id.btn_send);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493140' for method 'onbtn_send' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener holds the target, so it calls onbtn_send on the same activity that was bound.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onbtn_send(p0);
        }
      }
    );
  }

  public static void reset(com.pelrafen.taolock.tab4.Activity_FeedBack target) {
    target.mTopBar = null;
    target.mViewPager = null;
    target.txtsay = null;
  }
}
