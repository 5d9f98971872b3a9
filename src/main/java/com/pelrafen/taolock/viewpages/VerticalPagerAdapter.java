/*
 * Supplies fragments by position from a list the caller owns. Count and order follow that list
 * exactly, and the same fragment instances are returned.
 */
package com.pelrafen.taolock.viewpages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * VerticalViewPager 的适配器: 按顺序显示列表里的 Fragment。
 */
public class VerticalPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public VerticalPagerAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
