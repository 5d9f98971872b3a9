/*
 * Shows a banner of images in a BannerBaseViewPager above a row of dot indicators, optionally
 * looping and auto-advancing. setData builds n+2 pages from n URLs: a copy of the last image, the
 * n images, then a copy of the first. In cycle mode onPageSelected maps the copy pages onto their
 * real pages, and the idle scroll state jumps there without animation, so the loop looks endless.
 * Auto-advance runs through runnable and handler: runnable sends WHEEL or WHEEL_WAIT, and both
 * branches post runnable again after time milliseconds, with releaseTime holding back a move until
 * the user has left the banner alone. Call setCycle or setWheel before setData so the dot count
 * matches.
 */
package com.pelrafen.taolock.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.ViewFactory;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BannerViewPager extends LinearLayout implements
		ViewPager.OnPageChangeListener {

	/**
	 * Set while the user drags; a WHEEL message then skips the page change but still restarts the
	 * timer.
	 */
	private boolean isScrolling = false;
	private boolean isCycle = false;
	private boolean isWheel = false;
	/**
	 * Time in ms of the last idle state or auto move; runnable moves the page only once more than
	 * time-500 ms have passed since then. Starting at 2, the first check always passes.
	 */
	private long releaseTime = 2;
	/**
	 * Auto-advance period in milliseconds, 5000 unless setTime changes it.
	 */
	private int time = 5 * 1000;
	private BannerViewPagerHandler handler;

	/**
	 * Message codes: WHEEL moves to the next page, WHEEL_WAIT only reschedules runnable.
	 */
	private int WHEEL = 100;
	private int WHEEL_WAIT = 101;

	/**
	 * The pages the adapter serves; page 0 and the last page are copies of the last and first
	 * image.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * One dot per real image in cycle mode (n), otherwise one per page (n+2); sized when setData
	 * runs.
	 */
	private ImageView[] indicators;
	/**
	 * Page index last selected, already moved off a copy page in cycle mode.
	 */
	private int currentPosition = 0;

	private ImageCycleViewListener mImageCycleViewListener;
	private List<BannerADInfo> infos;

	private Context mContext;
	private BannerBaseViewPager viewPager;
	private ViewPagerAdapter adapter;
	private FrameLayout viewPagerFragmentLayout;
	private LinearLayout indicatorLayout;

	/**
	 * Outer pager whose flag disableParentViewPagerTouchEvent clears and each idle state of this
	 * pager sets again.
	 */
	private BannerBaseViewPager parentViewPager;

	public BannerViewPager(Context context) {
		this(context, null);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// In the layout editor nothing is inflated and handler stays null.
		if (!isInEditMode()) {
			
			try {
				mContext = context;
				LayoutInflater.from(context).inflate(
						R.layout.banner_viewpager_contet, this, true);
				viewPager = (BannerBaseViewPager) findViewById(R.id.viewPager);

				indicatorLayout = (LinearLayout) findViewById(R.id.layout_viewpager_indicator);
				viewPagerFragmentLayout = (FrameLayout) findViewById(R.id.layout_viewager_content);

				handler = new BannerViewPagerHandler(mContext) {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Example with n=3 (5 pages) in cycle mode: at page 3, (3+1)%5 = 4, the
						// copy of the first image; onPageSelected maps 4 to 1 and the idle state
						// then jumps to page 1.
						if (msg.what == WHEEL && imageViews.size() != 0) {
							if (!isScrolling) {
								int max = imageViews.size() + 1;
								int position = (currentPosition + 1)
										% imageViews.size();
								viewPager.setCurrentItem(position, true);
								if (position == max) {
									viewPager.setCurrentItem(1, false);
								}
							}
							// Moved or not, the quiet period restarts now; removing runnable
							// before posting keeps a single pending run.
							releaseTime = System.currentTimeMillis();
							handler.removeCallbacks(runnable);
							handler.postDelayed(runnable, time);
						} else if (msg.what == WHEEL_WAIT
								&& imageViews.size() != 0) {
							// Too soon after a drag ended: wait one more period and check again.
							handler.removeCallbacks(runnable);
							handler.postDelayed(runnable, time);
						}
					}
				};
			} catch (Exception e) {}
		}
	}


	public void setData(String[][] imgList,
			final ImageCycleViewListener imageCycleViewListener) {
		// Starts at the first image.
		setData(imgList, imageCycleViewListener, 0);
	};

	/**
	 * imageUrls[0] holds labels and imageUrls[1] the matching URLs; the count comes from
	 * imageUrls[0], so imageUrls[1] needs at least as many entries. showPosition counts real
	 * images in cycle mode.
	 */
	public void setData(String[][] imageUrls,
			final ImageCycleViewListener imageCycleViewListener,
			int showPosition) {
		mImageCycleViewListener = imageCycleViewListener;


		// Each call replaces infos and rebuilds every page and dot.
		infos = new ArrayList<BannerADInfo>();

		for (int i = 0; i < imageUrls[0].length; i++) {
			BannerADInfo imageCycleAdInfo = new BannerADInfo();
			imageCycleAdInfo.setUrl(imageUrls[1][i]);
			imageCycleAdInfo.setContent("图片-->" + imageUrls[0][i]);
			infos.add(imageCycleAdInfo);
		}

		List<ImageView> views = new ArrayList<ImageView>();
		// For URLs A, B, C the pages are C, A, B, C, A, whether or not cycle mode is on.
		views.add(ViewFactory.getImageView(mContext,
				infos.get(infos.size() - 1).getUrl()));
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(mContext, infos.get(i).getUrl()));
		}
		views.add(ViewFactory
				.getImageView(mContext, infos.get(0).getUrl()));

		// imageViews is the list the adapter reads, so it is refilled before the adapter is set.
		imageViews.clear();

		if (views.size() == 0) {
			viewPagerFragmentLayout.setVisibility(View.GONE);
		} else {
			for (ImageView imageView : views) {
				imageViews.add(imageView);
			}

			int ivSize = views.size();
			indicators = new ImageView[ivSize];

			// The two copy pages get no dot only if isCycle is already set at this point.
			if (isCycle)
				indicators = new ImageView[ivSize - 2];

			try {
				indicatorLayout.removeAllViews();
				for (int i = 0; i < indicators.length; i++) {
					View tipsView = LayoutInflater.from(mContext).inflate(
							R.layout.banner_viewpager_indicator, null);
					indicators[i] = (ImageView) tipsView
							.findViewById(R.id.image_indicator);
					indicatorLayout.addView(tipsView);
				}
			} catch (Exception e) {}

			adapter = new ViewPagerAdapter();

			// Lights the first dot before the pager reports any selection.
			setIndicator(0);

			// Keeps up to three pages on each side of the current one alive.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setOnPageChangeListener(this);
			viewPager.setAdapter(adapter);

			// An out-of-range start falls back to 0; cycle mode then skips the leading copy, so
			// showPosition 2 with A, B, C opens page 3, showing C.
			if (showPosition < 0 || showPosition >= views.size()) {
				showPosition = 0;
			}

			if (isCycle) {
				showPosition = showPosition + 1;
			}

			viewPager.setCurrentItem(showPosition);
		}
	}

	/**
	 * Replaces the dot row's layout params with wrap-content size, pinned to the bottom and
	 * centered horizontally.
	 */
	public void setIndicatorCenter() {
		RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		indicatorLayout.setLayoutParams(mLayoutParams);
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public boolean isCycle() {
		return isCycle;
	}

	/**
	 * Either value forces cycle mode on. Passing true starts the loop, so a constructor must
	 * already have created handler; the loop runs only while the banner is in a window.
	 */
	public void setWheel(boolean isWheel) {
		this.isWheel = isWheel;
		isCycle = true;
		if (isWheel && isAttachedToWindow()) {
			handler.postDelayed(runnable, time);
		}
	}

	public boolean isWheel() {
		return isWheel;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The wheel turns once the banner is in a window, again after a detach stopped it.
		if (isWheel) {
			handler.postDelayed(runnable, time);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Off the window (its screen closed) the wheel stops, or it would repost itself forever.
		if (isWheel) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	public void releaseHeight() {
		// Rebuilds every page through refreshData.
		refreshData();
	}

	/**
	 * Posted with a delay of time; each run decides whether the quiet period is over. When isWheel
	 * is false or the context is restricted it sends nothing, so the loop ends there.
	 */
	final Runnable runnable = new Runnable() {

		@Override
		public void run() {

			if (mContext != null && !mContext.isRestricted()) {
				if (isWheel) {
					long now = System.currentTimeMillis();
					// Example with time 5000: a release 3000 ms ago is under 4500 and sends
					// WHEEL_WAIT; 4600 ms ago sends WHEEL.
					if (now - releaseTime > time - 500) {
						handler.sendEmptyMessage(WHEEL);
					} else {
						handler.sendEmptyMessage(WHEEL_WAIT);
					}
				}
			}
		}
	};

	public void setTime(int time) {
		// Applies from the next post, since every run and repost reads time afresh.
		this.time = time;
	}

	public void refreshData() {
		// Because getItemPosition returns POSITION_NONE, this makes the pager recreate every page.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void hide() {
		viewPagerFragmentLayout.setVisibility(View.GONE);
	}

	public BannerBaseViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * Serves the ImageViews in imageViews directly; each page object is its own view.
	 */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// Pages reuse the same ImageView objects across refreshes, and each instantiate sets a
			// new click listener.
			ImageView imageView = imageViews.get(position);
			if (mImageCycleViewListener != null) {
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Page p shows info p-1; outside cycle mode the copy pages 0 and n+1 are
						// reached too and show infos n-1 and 0. The reported position is the page.
						mImageCycleViewListener.onImageClick(
								infos.get((currentPosition - 1 + infos.size()) % infos.size()), currentPosition,
								v);
					}
				});
			}
			// addView throws when the view still has a parent; that case is caught and the view is
			// returned as the page anyway.
			try {
				container.addView(imageView);
			} catch (Exception e) {
			}
			return imageView;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes notifyDataSetChanged drop and rebuild every page.
			return POSITION_NONE;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Dragging stops the timer's page change; settling and idle both clear the flag.
		if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
			isScrolling = true;
		} else {
			if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
				if (parentViewPager != null) {
					parentViewPager.setScrollable(true);
				}

				// Idle restarts the quiet period and jumps without animation to currentPosition,
				// which moves the pager off a copy page onto its real page.
				releaseTime = System.currentTimeMillis();
				viewPager.setCurrentItem(currentPosition, false);
			}
			isScrolling = false;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// max is the last page index, n+1 for n images. With n=3 in cycle mode: page 0 becomes 3,
		// page 4 becomes 1, and the dot index is currentPosition-1, so pages 1 to 3 light dots 0
		// to 2.
		int max = imageViews.size() - 1;
		currentPosition = position;
		if (isCycle) {
			if (position == 0) {
				currentPosition = max - 1;
			} else if (position == max) {
				currentPosition = 1;
			}
			position = currentPosition - 1;
		}
		setIndicator(position);
	}

	public void setScrollable(boolean enable) {
		// Forwards to the inner pager's flag.
		viewPager.setScrollable(enable);
	}

	public int getCurrentPostion() {
		return currentPosition;
	}

	/**
	 * Resets dots up to the first empty slot, then lights selectItems if it is in range; an index
	 * past the dots leaves all of them unlit.
	 */
	private void setIndicator(int selectItems) {
		for (int i = 0; i < indicators.length; i++) {
			if (indicators[i] == null) {
				break;
			}
			indicators[i].setBackgroundResource(R.mipmap.banner_icon_point);
		}
		if (indicators.length > selectItems && indicators[selectItems] != null)
			indicators[selectItems]
					.setBackgroundResource(R.mipmap.banner_icon_point_pre);
	}

	public interface ImageCycleViewListener {
		public void onImageClick(BannerADInfo info, int postion, View imageView);
	}

	public void disableParentViewPagerTouchEvent(
			BannerBaseViewPager parentViewPager) {
		// The outer pager's flag is cleared now and set back to true on this pager's next idle
		// state.
		this.parentViewPager = parentViewPager;
		if (parentViewPager != null) {
			parentViewPager.setScrollable(false);
		}
	}

}
