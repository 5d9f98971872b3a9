/*
 * Fills the four @InjectView fields of a task_Adapter from a row view and clears them again.
 * inject looks up each id through the finder on the given source and casts the result to the
 * field's type. A null lookup throws IllegalStateException naming the field. reset nulls the same
 * four fields.
 */
package com.valriren.xlistview.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class task_Adapter$$ViewInjector {
  /**
   * Lookups run in field order, so a missing view stops the call with earlier fields already
   * pointing at the new row and later fields still holding whatever the previous binding left.
   */
  public static void inject(ButterKnife.Finder finder, final task_Adapter target, Object source) {
    View view;
    view = finder.findById(source, R.id.taskicon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493229' for field 'mTaskImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTaskImg = (ImageView) view;
    view = finder.findById(source, R.id.taskname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493232' for field 'mTaskTitle' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTaskTitle = (TextView) view;
    view = finder.findById(source, R.id.taskcontent);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493233' for field 'mTaskContent' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTaskContent = (TextView) view;
    view = finder.findById(source, R.id.task_reward);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493230' for field 'mReward' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mReward = (TextView) view;
  }

  /**
   * Only the adapter's references are dropped; the views themselves are left as they are.
   */
  public static void reset(task_Adapter target) {
    target.mTaskImg = null;
    target.mTaskTitle = null;
    target.mTaskContent = null;
    target.mReward = null;
  }
}
