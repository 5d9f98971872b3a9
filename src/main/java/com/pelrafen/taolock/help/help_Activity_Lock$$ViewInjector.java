/*
 * Binds the views of help_Activity_Lock's layout to its fields and clears them again. inject looks
 * up ten ids in source through the finder, stops with an exception at the first one that is
 * missing, and casts each found view to its field's type. reset nulls the same ten fields. inject
 * can only succeed once the layout has been inflated into source.
 */
package com.pelrafen.taolock.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.VerticalViewPager;

public class help_Activity_Lock$$ViewInjector {
  /**
   * Each lookup follows one pattern: find by id, throw if null, then cast. The cast throws
   * ClassCastException if the layout puts another view type under that id. Lookups run in field
   * order, so the first missing id stops the method and leaves every later field unset.
   */
  public static void inject(ButterKnife.Finder finder, final help_Activity_Lock target, Object source) {
    View view;
    // The view variable is reused for each lookup and is overwritten before the previous value is
    // read again.
    view = finder.findById(source, R.id.ViewAdList);
    // A missing view is an error, not a null field. The message names the id and the field, so a
    // layout that drops or renames one of these views fails when the screen opens.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493004" + "' for field 'ViewAdList' was not found. If this view is optional add '@Optional' annotation.");
    }
    // This id must hold the custom VerticalViewPager, because the activity sets an adapter and a
    // page listener on the field.
    target.ViewAdList = (VerticalViewPager) view;
    view = finder.findById(source, R.id.lock_unlock_link);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493010" + "' for field 'lock_unlock_link' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_link = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493013" + "' for field 'lock_unlock_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_img = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_btn_img);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493011" + "' for field 'lock_unlock_btn_img' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_btn_img = (ImageView) view;
    view = finder.findById(source, R.id.lock_unlock_btn_sel);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493012" + "' for field 'lock_unlock_btn_sel' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.lock_unlock_btn_sel = (ImageView) view;
    view = finder.findById(source, R.id.MaskLay);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493204" + "' for field 'MaskLay' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.MaskLay = (RelativeLayout) view;
    view = finder.findById(source, R.id.MaskLayTop);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493205" + "' for field 'MaskLayTop' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.MaskLayTop = (RelativeLayout) view;
    view = finder.findById(source, R.id.MaskLayTop_Eff);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493206" + "' for field 'MaskLayTop_Eff' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.MaskLayTop_Eff = (RelativeLayout) view;
    view = finder.findById(source, R.id.txtGoldLeft);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493014" + "' for field 'txtGoldLeft' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtGoldLeft = (TextView) view;
    view = finder.findById(source, R.id.txtGoldRieght);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" 
          + "2131493015" + "' for field 'txtGoldRieght' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.txtGoldRieght = (TextView) view;
  }

  /**
   * Nulls every field that inject set, dropping the activity's references to those views. After
   * this, any code that touches them throws NullPointerException.
   */
  public static void reset(help_Activity_Lock target) {
    target.ViewAdList = null;
    target.lock_unlock_link = null;
    target.lock_unlock_img = null;
    target.lock_unlock_btn_img = null;
    target.lock_unlock_btn_sel = null;
    target.MaskLay = null;
    target.MaskLayTop = null;
    target.MaskLayTop_Eff = null;
    target.txtGoldLeft = null;
    target.txtGoldRieght = null;
  }
}
