/*
 * Binds the five views of a shop row (cover image, name, gold, sold count and the label strip) to
 * shop_Adapter's fields, and clears them again. inject checks each lookup for null before casting,
 * so a missing id throws IllegalStateException naming the field. reset nulls all five fields.
 */
package com.valriren.xlistview.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;

public class shop_Adapter$$ViewInjector {
  /**
   * source is the row view from shop_Adapter.getView; lookups run in field order, and the first
   * missing id stops the method.
   */
  public static void inject(ButterKnife.Finder finder, final shop_Adapter target, Object source) {
    View view;
    view = finder.findById(source, R.id.shopimg);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493222' for field 'mShopImg' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mShopImg = (android.widget.ImageView) view;
    view = finder.findById(source, R.id.shopname);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493224' for field 'mShopName' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mShopName = (android.widget.TextView) view;
    view = finder.findById(source, R.id.shopgold);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493223' for field 'mShopgold' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mShopgold = (android.widget.TextView) view;
    view = finder.findById(source, R.id.shopsellcount);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493226' for field 'mShopsellcount' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.mShopsellcount = (android.widget.TextView) view;
    // shoplabel must be a LinearLayout, because addLable adds TextViews to it and uses
    // LinearLayout.LayoutParams.
    view = finder.findById(source, R.id.shoplabel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '2131493228' for field 'shoplabel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.shoplabel = (android.widget.LinearLayout) view;
  }

  /**
   * Drops the adapter's references to the views of the last bound row.
   */
  public static void reset(shop_Adapter target) {
    target.mShopImg = null;
    target.mShopName = null;
    target.mShopgold = null;
    target.mShopsellcount = null;
    target.shoplabel = null;
  }
}
