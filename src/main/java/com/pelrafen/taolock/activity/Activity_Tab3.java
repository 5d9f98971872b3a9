/*
 * Discovery tab fragment that shows four category lists in a swipeable pager under a titled top
 * bar. The radio group and the pager are kept in step both ways. Checking a button moves the
 * pager, and a page change reported through the adapter's extra listener checks the matching
 * button. Each list fragment gets the same list endpoint, a category key and the id of its radio
 * button.
 */
package com.pelrafen.taolock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.viewpages.FragmentViewPagerAdapter;
import com.pelrafen.taolock.viewpages.SuperViewPager;
import com.pelrafen.taolock.widget.TopBarView;
import com.valriren.xlistview.fragment.Activity_tab_page_shop;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现频道 (商品分类)
 */
public class Activity_Tab3 extends Fragment {
	@InjectView(R.id.topbar) TopBarView mTopBar;

	@InjectView(R.id.vp_tab3_view) SuperViewPager vp_tab3_view;
	@InjectView(R.id.dhradiogroup) RadioGroup mRadioGroup;
	/**
	 * onCreateView fills this list with four new fragments each time it builds the view.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	//初始化页面
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework attaches the returned
		// view itself.
		View v = inflater.inflate(R.layout.activity_tab3, container, false);

		ButterKnife.inject(this, v);
		mTopBar.setTitle("发现");

		final Activity_tab_page_shop GOODS = Activity_tab_page_shop.getnewInstance("Api_Goods_Goods/GetList","GOODS",R.id.radio_tab1);
		final Activity_tab_page_shop QQ_COIN = Activity_tab_page_shop.getnewInstance("Api_Goods_Goods/GetList","QQ_COIN",R.id.radio_tab2);
		final Activity_tab_page_shop RECHARGE = Activity_tab_page_shop.getnewInstance("Api_Goods_Goods/GetList","RECHARGE",R.id.radio_tab3);
		final Activity_tab_page_shop CASH = Activity_tab_page_shop.getnewInstance("Api_Goods_Goods/GetList","CASH",R.id.radio_tab4);
	    // Clearing matters when the view is recreated: otherwise the previous four fragments would
	    // stay ahead of the new ones, and page indices would point at stale fragments.
	    fragments.clear();
	    fragments.add(GOODS);
	    fragments.add(QQ_COIN);
	    fragments.add(RECHARGE);
	    fragments.add(CASH);
		// List order defines page indices 0 to 3, which the two listeners below map to and from
		// the four radio ids.
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getActivity().getSupportFragmentManager(), vp_tab3_view, fragments);
		adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
			@Override
			public void onExtraPageSelected(int i) {
				// Page 0 checks radio_tab1 through page 3 checking radio_tab4; any other index
				// leaves the selection unchanged.
				switch (i) {
					case 0:
						mRadioGroup.check(R.id.radio_tab1);
						break;
					case 1:
						mRadioGroup.check(R.id.radio_tab2);
						break;
					case 2:
						mRadioGroup.check(R.id.radio_tab3);
						break;
					case 3:
						mRadioGroup.check(R.id.radio_tab4);
						break;
					default:
						break;
				}
			}
		});
		// The inverse mapping. When a page change calls check, this also fires and calls
		// setCurrentItem for the page already showing.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radio_tab1:
						vp_tab3_view.setCurrentItem(0);
						break;
					case R.id.radio_tab2:
						vp_tab3_view.setCurrentItem(1);
						break;
					case R.id.radio_tab3:
						vp_tab3_view.setCurrentItem(2);
						break;
					case R.id.radio_tab4:
						vp_tab3_view.setCurrentItem(3);
						break;
					default:
						break;
				}
			}
		});
		return v;
	}
}
