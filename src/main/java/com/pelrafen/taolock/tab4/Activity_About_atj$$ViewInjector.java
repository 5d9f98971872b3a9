/*
 * Binds the Activity_About_atj contact screen. inject finds the top bar and version label by id
 * through the finder and stores them in the target. It then wires three views to the target's QQ,
 * telephone and mail copy handlers. Each lookup throws IllegalStateException when its view is
 * absent, stopping at the first miss. reset nulls the two fields and leaves the listeners on the
 * views.
 */
package com.pelrafen.taolock.tab4;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class Activity_About_atj$$ViewInjector {
  /**
   * target is final so the listeners can call its handlers after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.pelrafen.taolock.tab4.Activity_About_atj target, Object source) {
    View view;
    view = finder.findById(source, R.id.topbar);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131492994' for field 'mTopBar' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Cast without a check: a view of another type under this id fails with ClassCastException.
    target.mTopBar = (com.pelrafen.taolock.widget.TopBarView) view;
    view = finder.findById(source, R.id.lab_app_var);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493119' for field 'app_var' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.app_var = (android.widget.TextView) view;
    view = finder.findById(source, R.id.app_company_qq);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493133' for method 'Onapp_company_QQ' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each listener hands the clicked view to the handler, which does not use it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.Onapp_company_QQ(p0);
        }
      }
    );
    view = finder.findById(source, R.id.app_company_tel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493135' for method 'Onapp_company_Tel' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.Onapp_company_Tel(p0);
        }
      }
    );
    view = finder.findById(source, R.id.app_company_mail);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493137' for method 'Onapp_company_Mail' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.Onapp_company_Mail(p0);
        }
      }
    );
  }

  /**
   * Only the fields are cleared; the views keep their listeners and, through them, the target
   * reference.
   */
  public static void reset(com.pelrafen.taolock.tab4.Activity_About_atj target) {
    target.mTopBar = null;
    target.app_var = null;
  }
}
