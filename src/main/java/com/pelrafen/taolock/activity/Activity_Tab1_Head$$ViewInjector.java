/*
 * Binds Activity_Tab1_Head's two gold labels and two click handlers to views found under a source
 * object. It fails fast with an IllegalStateException naming the missing id and the field or
 * method that needed it. reset clears only the two text fields; listeners set on the views stay
 * attached.
 */
package com.pelrafen.taolock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

/**
 * 任务页面控件组 注解
 */
public class Activity_Tab1_Head$$ViewInjector {
  /**
   * Stops at the first absent id, leaving fields before it assigned and those after it untouched.
   */
  public static void inject(ButterKnife.Finder finder, final Activity_Tab1_Head target, Object source) {
    View view;
    view = finder.findById(source, R.id.txtUserGold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txtUserGold + "' for field 'txtUserGold' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The cast assumes the layout view is a TextView; any other type throws ClassCastException
    // here.
    target.txtUserGold = (TextView) view;
    view = finder.findById(source, R.id.txtDayGold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.txtDayGold + "' for field 'txtDayGold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtDayGold = (TextView) view;
    view = finder.findById(source, R.id.btn_gold_wallet);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_gold_wallet + "' for method 'OnBtn_Gold_Wallet' was not found. If this view is optional add '@Optional' annotation.");
    }
    // The listener forwards the clicked view to OnBtn_Gold_Wallet; target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {
        target.OnBtn_Gold_Wallet(arg0);
      }
    });
    view = finder.findById(source, R.id.btn_start_task);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.btn_start_task + "' for method 'onBtn_Start_Task' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(android.view.View arg0) {
        target.onBtn_Start_Task(arg0);
      }
    });
  }

  public static void reset(Activity_Tab1_Head target) {
    target.txtUserGold = null;
    target.txtDayGold = null;
  }
}
