/*
 * The pager holds every fragment for the adapter's whole life. Only their views move in and out of
 * the pager, so each page keeps its state when scrolled away. The list must be non-null before
 * construction, because setAdapter reads getCount at once.
 */
package com.pelrafen.taolock.viewpages;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 把一组 Fragment 放进 ViewPager: 每个 Fragment 只 add 一次 (不挂容器), 它的 View 由本适配器放进 ViewPager,
 * 翻页时不销毁。构造时把自己设为 pager 的适配器和翻页监听; 翻页时让旧页 onPause、新页 onResume,
 * 再通知 OnExtraPageChangeListener。
 */
public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	/** 翻到第 i 页时回调 */
	public interface OnExtraPageChangeListener {
		void onExtraPageSelected(int i);
	}

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	/**
	 * Index of the page last reported as selected. It starts at 0, so page 0 is treated as current
	 * before any selection event.
	 */
	private int currentPageIndex = 0;
	private OnExtraPageChangeListener onExtraPageChangeListener;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		viewPager.setAdapter(this);
		viewPager.addOnPageChangeListener(this);
	}

	public void setOnExtraPageChangeListener(OnExtraPageChangeListener listener) {
		onExtraPageChangeListener = listener;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its root View, which instantiateItem returns as the page object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			// The tag is the simple class name plus the position; class Foo at position 2 gets
			// "Foo2". executePendingTransactions runs the add at once, so the fragment's view
			// exists before getView below.
			fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName() + position).commit();
			fragmentManager.executePendingTransactions();
		}
		View view = fragment.getView();
		// A view that is still attached is not added again, since addView on a child that already
		// has a parent throws.
		if (view.getParent() == null) {
			container.addView(view);
		}
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// 只移走 View, Fragment 保留, 再次显示时直接放回
		container.removeView((View) object);
	}

	@Override
	public void onPageSelected(int position) {
		// The pause and resume methods are called directly because the fragments stay added while
		// off screen. The isAdded checks skip any page whose fragment was never added.
		if (fragments.get(currentPageIndex).isAdded()) {
			fragments.get(currentPageIndex).onPause();
		}
		if (fragments.get(position).isAdded()) {
			fragments.get(position).onResume();
		}
		currentPageIndex = position;
		if (onExtraPageChangeListener != null) {
			onExtraPageChangeListener.onExtraPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
