/*
 * Binds an Activity_MyShare's view fields and click handlers to views found in a given source.
 * inject looks up each id in turn through the finder and throws IllegalStateException as soon as
 * one is absent. Otherwise it casts the found view to the field's type and stores it, and for the
 * six share rows it also attaches a click listener that forwards to the matching handler on the
 * target. reset later nulls every field that inject filled.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.widget.TopBarView;

public class Activity_MyShare$$ViewInjector {
  /**
   * Views are resolved in a fixed order, so a missing id aborts the rest: fields earlier in the
   * list are already set and later ones stay null. The target is final because each anonymous
   * listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_MyShare target, Object source) {
    View view;
    // The steps lookup, null check, cast and assign repeat for each field. The cast throws
    // ClassCastException if the layout holds a different view type under that id.
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mTopBar = (TopBarView) view;
    view = finder.findById(source, R.id.lab_total_gold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493030' for field 'lab_total_gold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lab_total_gold = (TextView) view;
    view = finder.findById(source, R.id.lab_count);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493034' for field 'lab_count' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lab_count = (TextView) view;
    view = finder.findById(source, R.id.lab_invite_code);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493037' for field 'lab_invite_code' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lab_invite_code = (TextView) view;
    view = finder.findById(source, R.id.btn_pengyouquan);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493039' for field 'btn_pengyouquan' and method 'onShare_Pengyouquan' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_pengyouquan = (RelativeLayout) view;
    // The listener is set on the local view, which is the same object just stored in
    // btn_pengyouquan, and it passes the clicked view through to the handler.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShare_Pengyouquan(p0);
        }
      });
    view = finder.findById(source, R.id.btn_weixin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493042' for field 'btn_weixin' and method 'onShare_weixin' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_weixin = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShare_weixin(p0);
        }
      });
    view = finder.findById(source, R.id.btn_qqZqon);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493045' for field 'btn_qqZqon' and method 'onShare_qqZone' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_qqZqon = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // onShare_qqZone takes no argument, so this listener drops the clicked view instead of
          // forwarding it as the other five do.
          target.onShare_qqZone();
        }
      });
    view = finder.findById(source, R.id.btn_duanxin);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493048' for field 'btn_duanxin' and method 'onShare_msm' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_duanxin = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShare_msm(p0);
        }
      });
    view = finder.findById(source, R.id.btn_qq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493051' for field 'btn_qq' and method 'onShare_QQ' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_qq = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShare_QQ(p0);
        }
      });
    // This is the last required view; once it is found and wired, every field in the target is
    // non-null.
    view = finder.findById(source, R.id.btn_erweima);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493054' for field 'btn_erweima' and method 'onShare_erweima' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.btn_erweima = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onShare_erweima(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to the
   * views themselves and still hold the target.
   */
  public static void reset(com.pelrafen.taolock.tab4.Activity_MyShare target) {
    target.mTopBar = null;
    target.lab_total_gold = null;
    target.lab_count = null;
    target.lab_invite_code = null;
    target.btn_pengyouquan = null;
    target.btn_weixin = null;
    target.btn_qqZqon = null;
    target.btn_duanxin = null;
    target.btn_qq = null;
    target.btn_erweima = null;
  }
}
