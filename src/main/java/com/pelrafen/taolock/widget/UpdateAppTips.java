/*
 * A PopupWindow whose content is the inflated alert layout, with strMessage written into its
 * lab_msg text view when that view exists.
 */
package com.pelrafen.taolock.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelrafen.taolock.R;

public class UpdateAppTips extends PopupWindow {

	public UpdateAppTips(Activity mAct, String strMessage) 
	{
		super(mAct);
		LayoutInflater inflater = (LayoutInflater) mAct.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mPopView = inflater.inflate(R.layout.alert, null);
        this.setContentView(mPopView);
        
        TextView tvMsg = (TextView) mPopView.findViewById(R.id.lab_msg);
        // findViewById returns null when the layout lacks that id, so the text is set only if
        // found.
        if(tvMsg != null)
        {
        	tvMsg.setText(strMessage);
        }
	}

}
