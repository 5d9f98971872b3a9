/*
 * Binds the views of an Activity_Tab4 layout to its fields and click handlers, looking up each id
 * through the ButterKnife Finder in the given source object. inject must run after the layout has
 * been inflated. It stops with an IllegalStateException at the first required id it cannot find,
 * so fields bound before that point stay set. reset clears only the five field bindings, while the
 * click listeners stay attached to their views.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.common.CircleImageView;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_Tab4$$ViewInjector {
  /**
   * source is whatever the Finder searches, which in Activity_Tab4 is the inflated root view;
   * target is final so the anonymous listeners below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Tab4 target, Object source) {
    // One View variable is reused for every lookup, so each listener attaches to the view found
    // just before it.
    View view;
    view = finder.findById(source, R.id.topbar);
    // A missing required view throws at once instead of leaving the field null for later code to
    // trip over.
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.labUserName);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493099' for field 'labUserName' and method 'onLabUserName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.labUserName = (TextView) view;
    // The listener goes on the same view that was just stored in labUserName, and a tap calls
    // onLabUserName with no argument.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onLabUserName();
      }
    });
    view = finder.findById(source, R.id.my_usergold_gold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493102' for field 'my_usergold_gold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.my_usergold_gold = (TextView) view;
    view = finder.findById(source, R.id.miv_user_header);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493098' for field 'miv_user_header' and method 'onHeadImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.miv_user_header = (CircleImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onHeadImg();
      }
    });
    view = finder.findById(source, R.id.lab_clear_size);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493115' for field 'cache_size' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.cache_size = (TextView) view;
    // my_usergold has no field, so only its click listener is bound, and the clicked view is
    // passed on to onMy_usergold.
    view = finder.findById(source, R.id.my_usergold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493100' for method 'onMy_usergold' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_usergold(p0);
      }
    });
    view = finder.findById(source, R.id.my_settings);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493110' for method 'onMy_settings' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_settings(p0);
      }
    });
    view = finder.findById(source, R.id.my_activity);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493104' for method 'onMy_activity' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_activity(p0);
      }
    });
    view = finder.findById(source, R.id.my_Spread);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493107' for method 'onMy_Spread' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_Spread(p0);
      }
    });
    view = finder.findById(source, R.id.my_cleartempfile);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493113' for method 'onMy_ClearTempFile' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_ClearTempFile(p0);
      }
    });
    view = finder.findById(source, R.id.my_hairhistoryRl);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493116' for method 'onMy_hairhistoryRl' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View p0) {
        target.onMy_hairhistoryRl(p0);
      }
    });
  }

  /**
   * Nulls only the views that were stored in fields; views bound just to listeners have nothing to
   * clear here, and their listeners are not removed.
   */
  public static void reset(Activity_Tab4 target) {
    target.mTopBar = null;
    target.labUserName = null;
    target.my_usergold_gold = null;
    target.miv_user_header = null;
    target.cache_size = null;
  }
}
