/*
 * Runs a seven-step on-screen tutorial for the lock screen, drawn over a vertical pager of two
 * bundled help images. onCreate loads the pages from ConventJsonToLock, wires the draggable unlock
 * button and the page listener, and the first window focus gain starts step 1. LayIndex holds the
 * current step. Each step's completion (a drag past a target, a button's exit animation or a page
 * swipe) clears isInit and calls onWindowFocusChanged(true), which increments LayIndex and runs
 * the matching HelpLay method. Each HelpLay method fills MaskLayTop_Eff with its own hints and
 * animations over the dimming MaskLay, and step 7 finishes the activity.
 */
package com.pelrafen.taolock.help;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pelrafen.taolock.R;
import com.pelrafen.taolock.utils.MyToos;
import com.pelrafen.taolock.viewpages.VerticalPagerAdapter;
import com.pelrafen.taolock.viewpages.VerticalViewPager;
import com.valriren.lockscreen.Activity_Lock_ADBanner;
import com.valriren.lockscreen.Activity_Lock_DateTime;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class help_Activity_Lock extends FragmentActivity {

	//公共变量
	@InjectView(R.id.ViewAdList) VerticalViewPager ViewAdList;

	/**
	 * Left slider target, drawn with the icon set chosen by setLeftImg. Releasing the drag left of
	 * its right edge plus half its width counts as reaching it.
	 */
	@InjectView(R.id.lock_unlock_link) ImageView lock_unlock_link;
	@InjectView(R.id.lock_unlock_img) ImageView lock_unlock_img;
	/**
	 * The draggable slider button. HelpLay1 moves it out of its layout parent into MaskLayTop so
	 * that it draws above the mask.
	 */
	@InjectView(R.id.lock_unlock_btn_img) ImageView lock_unlock_btn_img;
	/**
	 * Pulsing ring around the slider button. It is hidden while dragging and flashes again after a
	 * release that does not finish a step.
	 */
	@InjectView(R.id.lock_unlock_btn_sel) ImageView lock_unlock_btn_sel;

	/**
	 * Dims the screen. addHoodwink and removeHoodwink toggle it together with MaskLayTop_Eff.
	 */
	@InjectView(R.id.MaskLay) RelativeLayout MaskLay;

	/**
	 * Holds the views that stay above the mask: the moved slider button and ring, and the
	 * end-tutorial text.
	 */
	@InjectView(R.id.MaskLayTop) RelativeLayout MaskLayTop;
	/**
	 * Each tutorial step empties and refills this layer with its own arrows, text and animations.
	 */
	@InjectView(R.id.MaskLayTop_Eff) RelativeLayout MaskLayTop_Eff; //特效

	@InjectView(R.id.txtGoldLeft) TextView txtGoldLeft; //金币左
	@InjectView(R.id.txtGoldRieght) TextView txtGoldRieght; //金币右

	//自己变量
	private LockAdList lockAdList=new LockAdList(); //数据和类型
	/**
	 * Gate for onWindowFocusChanged: it is true once a step has started, so repeated focus gains
	 * do not advance. Code that finishes a step sets it to false before calling
	 * onWindowFocusChanged(true).
	 */
	private boolean isInit=false; //是否已经初始化加载

	/**
	 * Vertical offset computed in HelpLay1 and reused by HelpLay3 for the arrows, tip and hand, so
	 * HelpLay3 depends on HelpLay1 having run first.
	 */
	private float newheight; //新的高度
	/**
	 * Current step: 0 before the first focus gain, then 1 to 7. lock_unlock_up and onPageSelected
	 * check it so that a gesture advances only the step that expects it.
	 */
	private int LayIndex=0;

	/**
	 * Drawables for the left target's idle, pressed and reached looks. setLeftImg always sets all
	 * three together.
	 */
	private int Left_img_icon;
	private int Left_img_check;
	private int Left_img_sel;


	/** ****************************************主代码*********************************************** */

	@SuppressLint("InlinedApi") @Override public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); //在锁屏之上显示
		setContentView(R.layout.help_activity_lock);
		ButterKnife.inject(this);

		//特殊设置
		LayIndex=0;
		// Right-side gold is written once, below, with setGold(..., 1). The left side shows each
		// page's own gold.
		lockAdList.RieghtGold=5;
		// Two local pages built by ConventJsonToLock. The code below reads entry 0, so the list
		// must be non-null and non-empty.
		lockAdList.AdList=ConventJsonToLock();

		//声明需要的类
		new Activity_Lock_DateTime(this); //时间


		//left按钮绑定触摸事件
		lock_unlock_btn_img.setOnTouchListener(new View.OnTouchListener() {

			// currcont keeps the button's x at touch-down so the button can snap back. offect
			// keeps the gap between that x and the finger, so the button does not jump under the
			// finger while dragging.
			private float currcont, offect;

			@Override public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: //按下事件
					currcont=v.getX();
					// Example: button x 40 and finger raw x 100 give offect -60. A move to raw x
					// 300 then places the button at 240.
					offect=v.getX()-event.getRawX();
					lock_unlock_down();
					break;

				case MotionEvent.ACTION_UP: //离开
					// The button always returns to its start on release. Only lock_unlock_up
					// decides whether the drag counted.
					v.setX(currcont);
					lock_unlock_up((int) event.getRawX());
					break;

				case MotionEvent.ACTION_MOVE: //移动
					v.setX(event.getRawX()+offect);
					lock_unlock_move((int) event.getRawX());
					break;

				case MotionEvent.ACTION_CANCEL: //离开时
					v.setX(currcont);
					lock_unlock_up((int) event.getRawX());
					break;
				}
				// Every event is consumed so that this view keeps receiving MOVE and UP after
				// DOWN.
				return true;
			}
		});

		//创建广告素材
		List<Fragment> AdListFragments=new ArrayList<Fragment>(); //按 Adinfo.local_img 生成的页面列表
		if(lockAdList!=null) {
			List<Adinfo> myList=lockAdList.AdList;
			for(int j=0; j<myList.size(); j++) {
				String localFileString=myList.get(j).local_img;
				//将读取到的数据添加到列表中。
				if(myList.get(j).isDownComplete&&localFileString!=null) {
					AdListFragments.add(Activity_Lock_ADBanner.getnewInstance(localFileString));
				}
			}

			// Before any page change, the left icon and the left gold follow the first entry.
			setLeftImg(myList.get(0).type);//设置左侧图标信息

			VerticalPagerAdapter fragmentAdapter=new VerticalPagerAdapter(getSupportFragmentManager(), AdListFragments);//添加到构造器中
			ViewAdList.setAdapter(fragmentAdapter); //适配
			setGold(myList.get(0).gold, 0); //设置最新的金币数量
			ViewAdList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// position indexes lockAdList.AdList directly, which relies on pages and entries
				// lining up one to one.
				@Override public void onPageSelected(int position) {
					setGold(lockAdList.AdList.get(position).gold, 0);//设置当前页的金币数量
					setLeftImg(lockAdList.AdList.get(position).type);//设置左侧图标信息
					lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_icon));
					//操作第二页时
					if(position==1&&LayIndex==5) {
						isInit=false;
						onWindowFocusChanged(true);
					}
					//操作第一页时
					if(position==0&&LayIndex==6) {
						isInit=false;
						onWindowFocusChanged(true);
					}
				}

				@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}

				@Override public void onPageScrollStateChanged(int state) {
				}
			});
			setGold(lockAdList.RieghtGold, 1); //设置金币数量
		}

		// The end-tutorial text sits 100 dp in from the right edge and 75 dp down, inside
		// MaskLayTop so it stays above the mask.
		int w=MyToos.getInstance().getDisplayMetrics().widthPixels;
		TextView overhelp=new TextView(this);
		overhelp.setText("<结束教程>");
		overhelp.setX(w-MyToos.getInstance().dip2px(100));
		overhelp.setY(MyToos.getInstance().dip2px(75));
		overhelp.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Skips the remaining steps. Because LayIndex becomes 7, the drag and page checks
				// for steps 1, 3, 5 and 6 no longer match.
				LayIndex=7;
				HelpLay7();
			}
		});

		//结束教程按钮
		MaskLayTop.addView(overhelp);

	}//onCreate

	@Override public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		// Advances only on a focus gain while no step is running. Both the system's first focus
		// gain and the step-completion code arrive here, and the completion code must clear isInit
		// first or nothing happens.
		if(hasWindowFocus&&!isInit) {
			isInit=true;
			// LayIndex is incremented before the switch, so the first call moves it from 0 to 1
			// and runs HelpLay1. Steps 2 and 4 share HelpLay2, with 5 and 8 gold. A value above 7
			// matches no case and does nothing.
			LayIndex++;

			switch(LayIndex) {
			case 1:
				//第一步
				HelpLay1();
				break;
			case 2:
				//第二步
				HelpLay2("5");
				break;

			case 3:
				//设置第三页--向左滑动
				HelpLay3();
				break;

			case 4:
				//设置第四页
				HelpLay2("8");
				break;

			case 5:
				//设置点击第五页
				HelpLay5();
				break;

			case 6:
				//设置点击第六页
				HelpLay6();
				break;

			case 7:
				//设置点击第七页
				HelpLay7();
				break;
			}
		}
	}

	/**
	 * fx picks the side: 0 writes the left text, 1 writes the right, and any other value changes
	 * nothing. A gd of 0 leaves the old text. Example: setGold(5, 1) sets the right text to "5"
	 * followed by the gold string.
	 */
	public void setGold(int gd, int fx) {
		if(gd!=0) {
			if(fx==0) {
				txtGoldLeft.setText(String.valueOf(gd)+getString(R.string.gold));
			}
			if(fx==1) {
				txtGoldRieght.setText(String.valueOf(gd)+getString(R.string.gold));
			}
		}
	}

	/** ************************************逻辑代码*************************************************** */
	//顶部滑动按钮事件 ****== 按下并松开 == 重置
	private void lock_unlock_down() {
		// Switches both targets to their pressed look, stops and hides the ring, and lifts the
		// mask so the whole slider row shows while dragging.
		lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_check));
		lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_check));
		lock_unlock_btn_sel.setAnimation(null);
		lock_unlock_btn_sel.setVisibility(View.GONE);
		removeHoodwink();
	}

	public void addHoodwink() {
		MaskLay.setVisibility(View.VISIBLE);
		MaskLayTop_Eff.setVisibility(View.VISIBLE);
	}

	public void removeHoodwink() {
		MaskLay.setVisibility(View.GONE);
		MaskLayTop_Eff.setVisibility(View.GONE);
	}

	private void lock_unlock_up(int x) {
		//松开的时候动作：到达目标则进入下一步，否则复位
		if(x<lock_unlock_link.getRight()+lock_unlock_link.getWidth()/2&&LayIndex==3) {
			isInit=false;
			onWindowFocusChanged(true);

		} else if(x>lock_unlock_img.getLeft()&&LayIndex==1) {
			isInit=false;
			onWindowFocusChanged(true);

		} else {
			lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_icon));
			lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img));

			lock_unlock_btn_sel.setVisibility(View.VISIBLE);
			//添加按钮的脉冲效果
			setFlickerAnimation(lock_unlock_btn_sel, 1000);
			lock_unlock_btn_img.setVisibility(View.VISIBLE);
			addHoodwink();

		}//else
	}

	private void lock_unlock_move(int x) {
		// Uses the same thresholds as lock_unlock_up, applied live. Past either target, that
		// target shows its reached drawable and the button is hidden. Otherwise both targets show
		// their pressed look and the button stays visible.
		int flag=View.VISIBLE;
		if(x<lock_unlock_link.getRight()+lock_unlock_link.getWidth()/2) {
			lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_sel));
			flag=View.GONE;
		} else {
			lock_unlock_link.setImageDrawable(getResources().getDrawable(Left_img_check));
		}

		if(x>lock_unlock_img.getLeft()) {
			lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_sel));
			flag=View.GONE;
		} else {
			lock_unlock_img.setImageDrawable(getResources().getDrawable(R.mipmap.unlock_img_check));
		}

		lock_unlock_btn_img.setVisibility(flag);

	}

	/** ************************************通用代码*************************************************** */
	//实现对控件闪烁的方法
	private void setFlickerAnimation(View view, int millis) {
		//由不透明变全透明
		Animation animation=new AlphaAnimation(1, 0);
		// Fades out over `millis` ms, then back in (REVERSE), forever. setAnimation starts it when
		// the view is next drawn.
		animation.setDuration(millis);//设置动画持续时间
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);//设置重复次数
		animation.setRepeatMode(Animation.REVERSE);
		view.setAnimation(animation);
	}

	//设置左侧图标
	private void setLeftImg(int type) {
		//		左侧图标判断加载  2购物,3下载,其余为链接
		switch(type) {
		// The tutorial data always uses type 1, so it gets the default link set.
		case 2:
			Left_img_icon=R.mipmap.unlock_shop;
			Left_img_check=R.mipmap.unlock_shop_check;
			Left_img_sel=R.mipmap.unlock_shop_sel;
			break;

		case 3:
			Left_img_icon=R.mipmap.unlock_down;
			Left_img_check=R.mipmap.unlock_down_check;
			Left_img_sel=R.mipmap.unlock_down_sel;
			break;
		default:
			Left_img_icon=R.mipmap.unlock_link;
			Left_img_check=R.mipmap.unlock_link_check;
			Left_img_sel=R.mipmap.unlock_link_sel;
			break;
		}
	}

	@Override protected void onResume() {
		super.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
	}

	//控制keycode 拦截系统按钮事件
	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes these keys, so their default handling, such as Back closing the
		// activity, does not run. Every other key falls through to the superclass.
		switch(keyCode) {
		case KeyEvent.KEYCODE_HOME:
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_CALL:
		case KeyEvent.KEYCODE_STAR:
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_SYM:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	//生命周期事件
	@Override public void onDestroy() {
		super.onDestroy();
	}

	/** ************************************发布代码*************************************************** */

	//生成教程用的本地图片数据
	public List<Adinfo> ConventJsonToLock() {
		// Builds two entries, help1.jpg and help2.jpg from assets. Each is marked downloaded, with
		// type 1 and 8 gold, so both become pager pages.
		List<Adinfo> mylockData=new ArrayList<Adinfo>();
		try {
			for(int i=0; i<2; i++) {

				String fileUrl="file:///android_asset/help"+String.valueOf(i+1)+".jpg";

				//生成新的广告
				File fstr=new File(fileUrl);
				fstr.exists();
				fstr.getAbsolutePath();

				Adinfo lad=new Adinfo();
				lad.urlString="";
				lad.imgString="";
				lad.local_img="assets://help"+String.valueOf(i+1)+".jpg";
				lad.gold=8;
				lad.type=1;
				lad.Name="";
				lad.isDownComplete=true;
				mylockData.add(lad);

			}
		} catch(Exception e) { //出错则返回 null
			Log.e("TAG", "转换Json数据出错!");
			mylockData=null;
		}

		return mylockData;

	}

	/**
	 * ---------------------数据对象---------------------------
	 */
	public class Adinfo {

		/**
		 * Inner, non-static class, so each instance belongs to an activity instance. local_img
		 * feeds Activity_Lock_ADBanner, type picks the left icon set and gold the left count.
		 */
		public String urlString;
		public String local_img; //本地地址
		public boolean isDownComplete;
		public int type;
		public String Name;
		public String imgString; //配置参数
		public int gold;
	}

	public class LockAdList {

		public int RieghtGold=0; //右侧金币
		public List<Adinfo> AdList; //广告数据列表
	}

	//动态创建一个Params
	public RelativeLayout.LayoutParams createParams(boolean my_PARENT) {
		// Every result is centered in its parent. my_PARENT set to true makes the view fill the
		// parent instead of wrapping its content.
		RelativeLayout.LayoutParams paramsdiv=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsdiv.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		paramsdiv.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		if(my_PARENT) { //如果为真，则我自己充满父窗口
			paramsdiv.width=RelativeLayout.LayoutParams.MATCH_PARENT;
			paramsdiv.height=RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			paramsdiv.width=RelativeLayout.LayoutParams.WRAP_CONTENT;
			paramsdiv.height=RelativeLayout.LayoutParams.WRAP_CONTENT;
		}
		return paramsdiv;
	}

	//清空一下页面
	public void clearMaskLayTop_Eff() {
		// Always removes index 0 until the layer is empty, so no child is skipped. Clearing each
		// animation first stops its endless loop. The mask is then shown again for the next step.
		while(MaskLayTop_Eff.getChildCount()!=0) {
			View lasView=MaskLayTop_Eff.getChildAt(0);
			lasView.clearAnimation();
			MaskLayTop_Eff.removeView(lasView);
		}
		addHoodwink();
	}

	/**
	 * 第一页_教程左侧（拖动到最右侧进行）
	 */
	public void HelpLay1() {

		//重设按钮位置，并固定按钮位置
		int[] location =new int[2] ;
		int[] location1 =new int[2] ;
		// Records the button's screen position before reparenting. location1 is taken after the
		// button is added to MaskLayTop, for comparison.
		lock_unlock_btn_img.getLocationOnScreen(location);//获取在全局屏幕的坐标
		ViewGroup p = (ViewGroup)lock_unlock_btn_img.getParent();
		p.removeView(lock_unlock_btn_img);
		MaskLayTop.addView(lock_unlock_btn_img);
		lock_unlock_btn_img.getLocationOnScreen(location1);
		// newheight is half the vertical drop between the two positions, integer-divided. Example:
		// y 1500 before and y 100 after give 700.
		newheight=(location[1]-location1[1])/2;
		lock_unlock_btn_img.setY(newheight);
		
		
		//光晕边框重设
		p.removeView(lock_unlock_btn_sel);
		// The ring is taken from the same parent p as the button, so both must share that parent
		// in the layout. It gets the same y so it stays around the button.
		MaskLayTop.addView(lock_unlock_btn_sel);//重新显示该控件。并覆盖
		lock_unlock_btn_sel.setY(newheight);
		setFlickerAnimation(lock_unlock_btn_sel, 1000);//进行效果设置

		// arrowOffset is 70 dp; the arrows and the tip sit that far above newheight.
		int arrowOffset=MyToos.getInstance().dip2px(70);

		//创建 重复图形，使用代码生成
		RelativeLayout.LayoutParams params=createParams(false);
		// Six arrows, each in its own full-size layer, at x from 68 dp (i=1) to 158 dp (i=6) in 18
		// dp steps. Each one starts flickering i*300 ms later, from 300 to 1800 ms, so they light
		// up one after another toward the right.
		for(int i=1; i<=6; i++) {
			ImageView arrowImageView=new ImageView(this); // 创建箭头图片
			arrowImageView.setBackgroundResource(R.mipmap.icon_arrow_right); // 设置图片      
			arrowImageView.setY(newheight-arrowOffset);

			int tleft=MyToos.getInstance().dip2px(i*18+50);
			arrowImageView.setX(tleft);

			final RelativeLayout biaozhiLayout=new RelativeLayout(this);
			biaozhiLayout.addView(arrowImageView, params);

			MaskLayTop_Eff.addView(biaozhiLayout, createParams(true)); //设置为父窗口
			new Handler().postDelayed(new Runnable() { //延时启动
				public void run() {
					setFlickerAnimation(biaozhiLayout, 2000);
				}
			}, i*300);

		}

		//.........................................机器手
		TextView tip=new TextView(this);
		tip.setText("解屏向右滑动");
		tip.setY(newheight-MyToos.getInstance().dip2px(70));
		MaskLayTop_Eff.addView(tip, createParams(false));

		ImageView handImageView=new ImageView(this); // 创建手势图片
		handImageView.setImageResource(R.mipmap.hand);

		//主线动画//方案一的动画
		TranslateAnimation a=new TranslateAnimation(0.1f, MyToos.getInstance().dip2px(120), 0, 0);
		a.setRepeatCount(9999);

		// The hand slides 120 dp to the right. The set's 1500 ms duration applies to that slide,
		// which repeats 9999 times.
		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a);
		set.setDuration(1500);

		final RelativeLayout heandReatl=new RelativeLayout(this);
		heandReatl.addView(handImageView, createParams(false));
		MaskLayTop_Eff.addView(heandReatl, createParams(true)); //设置为父窗口

		// hw is the decoded hand bitmap's width in pixels. It offsets the hand by half that width
		// below newheight and to the right.
		int hw=BitmapFactory.decodeResource(getResources(), R.mipmap.hand).getWidth();
		handImageView.setY(newheight+hw/2);
		handImageView.setX(handImageView.getX()+hw/2);

		//执行机器手动作
		heandReatl.startAnimation(set);

	}

	/**
	 * 第2,4页的信息，及收益提示
	 * 
	 * 金币，和外圈旋转特效
	 */
	public void HelpLay2(String Goldunt) {
		// Empties the previous step's layer and shows the mask again before building this panel.
		clearMaskLayTop_Eff();

		RelativeLayout.LayoutParams paramsdiv=createParams(false);
		final int w=MyToos.getInstance().getDisplayMetrics().widthPixels;
		final int h=MyToos.getInstance().getDisplayMetrics().heightPixels;
		final RelativeLayout showReatl=new RelativeLayout(this);
		ImageView iv=new ImageView(this); // 创建光晕图片
		iv.setBackgroundResource(R.mipmap.efflight);
		// The halo is two thirds of the screen width. Example: 1080 px gives 720, the coin is a
		// third of that (240), the text sits w/3 (360) below center and the button w/2 (540).
		paramsdiv.width=(int) (w/1.5);
		paramsdiv.height=(int) (w/1.5);
		showReatl.addView(iv, paramsdiv);

		RotateAnimation an=new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		an.setInterpolator(new LinearInterpolator()); //不停顿
		an.setRepeatCount(Animation.INFINITE); //重复
		// REVERSE makes the halo turn from 0 to 360 degrees and then back again.
		an.setRepeatMode(Animation.REVERSE);
		an.setDuration(5000); //时间
		iv.startAnimation(an);

		RelativeLayout.LayoutParams paramgold=createParams(false);
		ImageView goldicon=new ImageView(this); // 创建金币图片
		goldicon.setBackgroundResource(R.mipmap.gold);
		paramgold.width=paramsdiv.width/3;
		paramgold.height=paramsdiv.width/3;
		showReatl.addView(goldicon, paramgold);

		RelativeLayout.LayoutParams tipstrParams=createParams(false);
		TextView tipstr=new TextView(this); // 创建提示文字
		tipstr.setText("恭喜您已经获得"+Goldunt+"枚金币!");
		tipstr.setY(w/3);
		tipstr.setTextSize(20);
		showReatl.addView(tipstr, tipstrParams);

		RelativeLayout.LayoutParams btn1Params=createParams(false);
		Button btn1=new Button(this);
		btn1.setText("知道了");
		btn1.setY(w/2);
		btn1.setBackgroundResource(R.drawable.dra_btn_bg1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				//向上移出并消失
				TranslateAnimation a=new TranslateAnimation(0, 0, 0.1f, -h);
				// Slides the panel up by the full screen height. The next step starts only when
				// this slide finishes, from onAnimationEnd.
				a.setDuration(1000);
				a.setRepeatCount(0);
				a.setFillAfter(true);

				a.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) {
					}

					@Override public void onAnimationRepeat(Animation animation) {
					}

					@Override public void onAnimationEnd(Animation animation) {
						isInit=false;
						onWindowFocusChanged(true);
					}
				});

				showReatl.clearAnimation();
				showReatl.setAnimation(a);
			}
		});
		showReatl.addView(btn1, btn1Params);

		MaskLayTop_Eff.addView(showReatl, createParams(true)); //设置为父窗口

		//向上移入显示
		TranslateAnimation a=new TranslateAnimation(0, 0, 0.1f, -MyToos.getInstance().dip2px(150));
		// The entry slides the panel up 150 dp. When it ends, the animation is cleared and the
		// view is moved to that y for real. A view animation only moves the drawing, so this keeps
		// the button clickable where it appears.
		a.setDuration(1000);
		a.setRepeatCount(0);
		a.setFillAfter(true);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {

			}

			@Override public void onAnimationRepeat(Animation animation) {

			}

			@Override public void onAnimationEnd(Animation animation) {

				showReatl.clearAnimation();
				showReatl.setY(-MyToos.getInstance().dip2px(150));//固定在动画结束的位置
			}
		});
		showReatl.setAnimation(a);
	}

	/**
	 * 第三页，向左滑动的提示动画
	 */
	@SuppressLint("ResourceAsColor") public void HelpLay3() {
		//滑动2分之w
		int w=MyToos.getInstance().getDisplayMetrics().widthPixels;

		// Starts from a clean layer and resets the slider to its idle look with a simulated press
		// and a release at w/2. With LayIndex at 3, that release takes the reset branch only while
		// w/2 is at least the left target's right edge plus half its width.
		clearMaskLayTop_Eff();
		lock_unlock_down();
		lock_unlock_up(w/2);

		//创建 重复图形，使用代码生成
		int arrowOffset=MyToos.getInstance().dip2px(70);

		RelativeLayout.LayoutParams params=createParams(false);
		// Mirrors HelpLay1's arrows: they point left, at x from -68 dp to -158 dp, and use
		// newheight from HelpLay1.
		for(int i=1; i<=6; i++) {
			ImageView arrowImageView=new ImageView(this); // 创建箭头图片
			arrowImageView.setBackgroundResource(R.mipmap.icon_arrow_left); // 设置图片      
			arrowImageView.setY(newheight-arrowOffset);

			int tleft=MyToos.getInstance().dip2px(-i*18-50);
			arrowImageView.setX(tleft);

			final RelativeLayout biaozhiLayout=new RelativeLayout(this);
			biaozhiLayout.addView(arrowImageView, params);

			MaskLayTop_Eff.addView(biaozhiLayout, createParams(true)); //设置为父窗口
			new Handler().postDelayed(new Runnable() { //延时启动
				public void run() {
					setFlickerAnimation(biaozhiLayout, 2000);
				}
			}, i*300);

		}
		int hw=BitmapFactory.decodeResource(getResources(), R.mipmap.hand).getWidth();

		TextView tip=new TextView(this);
		tip.setText("向左滑动收益更高");
		tip.setY(newheight-MyToos.getInstance().dip2px(70));
		MaskLayTop_Eff.addView(tip, createParams(false));

		ImageView handImageView=new ImageView(this); // 创建手势图片
		handImageView.setImageResource(R.mipmap.hand);

		//主线动画//方案一的动画
		TranslateAnimation a=new TranslateAnimation(0.1f, -MyToos.getInstance().dip2px(120), 0, 0);
		// The hand slides 120 dp to the left, with the same timing as in HelpLay1.
		a.setRepeatCount(9999);

		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a);
		set.setDuration(1500);

		final RelativeLayout heandReatl=new RelativeLayout(this);
		heandReatl.addView(handImageView, createParams(false));
		MaskLayTop_Eff.addView(heandReatl, createParams(true)); //设置为父窗口

		//重新定位
		handImageView.setY(newheight+hw/2);
		handImageView.setX(handImageView.getX()+hw/2);
		//注意相对位置，所以要 +   hw/2

		//执行机器手动作
		heandReatl.startAnimation(set);
	}

	/**
	 * 第5页，向上滑动
	 * 
	 * 向上滑动提示有惊喜，点击 广告出现
	 */
	public void HelpLay5() {
		//滑动2分之w
		int w=MyToos.getInstance().getDisplayMetrics().widthPixels;

		// After the idle reset, the slider button and ring are hidden because this step teaches
		// swiping the pager, not dragging.
		clearMaskLayTop_Eff();
		lock_unlock_down();
		lock_unlock_up(w/2);
		lock_unlock_btn_img.setVisibility(View.GONE);
		lock_unlock_btn_sel.setVisibility(View.GONE);

		RelativeLayout.LayoutParams params=createParams(false);
		// Up arrows at y from -71 dp to -176 dp in 21 dp steps. They flicker in sequence, starting
		// from 300 ms to 1800 ms.
		for(int i=1; i<=6; i++) {
			ImageView arrowImageView=new ImageView(this); // 创建箭头图片
			arrowImageView.setBackgroundResource(R.mipmap.icon_arrow_up); // 设置图片      
			int maxtop=MyToos.getInstance().dip2px(-i*21-50);
			arrowImageView.setY(maxtop);

			final RelativeLayout biaozhiLayout=new RelativeLayout(this);
			biaozhiLayout.addView(arrowImageView, params);

			MaskLayTop_Eff.addView(biaozhiLayout, createParams(true)); //设置为父窗口
			new Handler().postDelayed(new Runnable() { //延时启动
				public void run() {
					setFlickerAnimation(biaozhiLayout, 2000);
				}
			}, i*300);
		}

		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.hand);
		int hw=bitmap.getWidth();
		int hh=bitmap.getHeight();

		TextView tip=new TextView(this);
		tip.setText("向上滑动有惊喜");
		tip.setTextSize(18);
		tip.setTextColor(Color.rgb(240, 227, 19));
		tip.setY(hh);
		MaskLayTop_Eff.addView(tip, createParams(false));

		//显示一个点，一闪一闪的
		ImageView pointImageView=new ImageView(this); // 创建圆点图片
		pointImageView.setImageResource(R.mipmap.switch_thumb);

		// The dot grows to 2.4 times its size around its center while fading out, each over 1000
		// ms, to mark where to touch.
		ScaleAnimation Scalean1=new ScaleAnimation(1, 2.4f, 1, 2.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Scalean1.setDuration(1000);
		Scalean1.setRepeatCount(9999);

		Animation Scalean2=new AlphaAnimation(1, 0);
		Scalean2.setDuration(1000);
		Scalean2.setRepeatCount(9999);

		AnimationSet AnimArray=new AnimationSet(true);
		AnimArray.addAnimation(Scalean1);
		AnimArray.addAnimation(Scalean2);
		AnimArray.setDuration(1000);
		pointImageView.setAnimation(AnimArray);
		MaskLayTop_Eff.addView(pointImageView, createParams(false));

		ImageView handImageView=new ImageView(this); // 创建手势图片
		handImageView.setImageResource(R.mipmap.hand);
		handImageView.setX(hw/2);
		handImageView.setY(hh/2);
		MaskLayTop_Eff.addView(handImageView, createParams(false));

		//主线动画//方案一的动画
		TranslateAnimation a=new TranslateAnimation(0, 0, 0, -MyToos.getInstance().dip2px(120));
		a.setRepeatCount(9999);

		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a);
		set.setDuration(1500);
		handImageView.setAnimation(set);

		//点击 广告出现
		ViewAdList.setCurrentItem(0);
		// Starting on page 0 lets the swipe to page 1 finish step 5 in onPageSelected. While a
		// finger is down the mask is removed so the page shows, and it returns on release or
		// cancel. Returning false leaves the event to the pager, so the swipe still changes page.
		// This listener stays set for steps 6 and 7.
		ViewAdList.setOnTouchListener(new View.OnTouchListener() {

			@Override public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN: //按下事件
					removeHoodwink();
					break;

				case MotionEvent.ACTION_UP: //离开
					addHoodwink();
					break;

				case MotionEvent.ACTION_MOVE: //移动

					break;

				case MotionEvent.ACTION_CANCEL: //离开时
					addHoodwink();
					break;
				}
				return false;
			}
		});

	}

	/**
	 * 第六页，向下滑动，返回内容
	 * 
	 * 向下动画。原理差不多
	 */
	public void HelpLay6() {
		int w=MyToos.getInstance().getDisplayMetrics().widthPixels;

		// Uses the same reset as HelpLay5, then hides the slider button and ring.
		clearMaskLayTop_Eff();
		lock_unlock_down();
		lock_unlock_up(w/2);
		lock_unlock_btn_img.setVisibility(View.GONE);
		lock_unlock_btn_sel.setVisibility(View.GONE);

		RelativeLayout.LayoutParams params=createParams(false);
		// Down arrows at y from 71 dp to 176 dp, mirroring HelpLay5's up arrows.
		for(int i=1; i<=6; i++) {
			ImageView arrowImageView=new ImageView(this); // 创建箭头图片
			arrowImageView.setBackgroundResource(R.mipmap.icon_arrow_down); // 设置图片      
			int maxtop=MyToos.getInstance().dip2px(i*21+50);
			arrowImageView.setY(maxtop);

			final RelativeLayout biaozhiLayout=new RelativeLayout(this);
			biaozhiLayout.addView(arrowImageView, params);

			MaskLayTop_Eff.addView(biaozhiLayout, createParams(true)); //设置为父窗口
			new Handler().postDelayed(new Runnable() { //延时启动
				public void run() {
					setFlickerAnimation(biaozhiLayout, 2000);
				}
			}, i*300);
		}

		Bitmap bitmap=BitmapFactory.decodeResource(getResources(), R.mipmap.hand);
		int hw=bitmap.getWidth();
		int hh=bitmap.getHeight();

		TextView tip=new TextView(this);
		tip.setText("向下滑动返回内容");
		tip.setTextSize(18);
		tip.setTextColor(Color.rgb(240, 227, 19));
		tip.setY(-hh);
		MaskLayTop_Eff.addView(tip, createParams(false));

		//显示一个点，一闪一闪的
		ImageView pointImageView=new ImageView(this); // 创建圆点图片
		pointImageView.setImageResource(R.mipmap.switch_thumb);

		ScaleAnimation Scalean1=new ScaleAnimation(1, 2.4f, 1, 2.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Scalean1.setDuration(1000);
		Scalean1.setRepeatCount(9999);

		Animation Scalean2=new AlphaAnimation(1, 0);
		Scalean2.setDuration(1000);
		Scalean2.setRepeatCount(9999);

		AnimationSet AnimArray=new AnimationSet(true);
		AnimArray.addAnimation(Scalean1);
		AnimArray.addAnimation(Scalean2);
		AnimArray.setDuration(1000);
		pointImageView.setAnimation(AnimArray);
		MaskLayTop_Eff.addView(pointImageView, createParams(false));

		ImageView handImageView=new ImageView(this); // 创建手势图片
		handImageView.setImageResource(R.mipmap.hand);
		handImageView.setX(hw/2);
		handImageView.setY(hh/2);
		MaskLayTop_Eff.addView(handImageView, createParams(false));

		//主线动画//方案一的动画
		TranslateAnimation a=new TranslateAnimation(0, 0, 0, MyToos.getInstance().dip2px(120));
		// The hand slides 120 dp down, the mirror of HelpLay5's upward slide.
		a.setRepeatCount(9999);

		AnimationSet set=new AnimationSet(true);
		set.addAnimation(a);
		set.setDuration(1500);
		handImageView.setAnimation(set);

		// Shows page 1 so that the swipe back to page 0 finishes step 6. LayIndex is already 6
		// here, so any page change this causes does not advance.
		ViewAdList.setCurrentItem(1);
	}

	/**
	 * 第七页，教程结束
	 */
	public void HelpLay7() {

		int w=MyToos.getInstance().getDisplayMetrics().widthPixels;
		final int h=MyToos.getInstance().getDisplayMetrics().heightPixels;

		// Uses the same reset and hides the slider as in steps 5 and 6, so only the end panel is
		// left to interact with.
		clearMaskLayTop_Eff();
		lock_unlock_down();
		lock_unlock_up(w/2);
		lock_unlock_btn_img.setVisibility(View.GONE);
		lock_unlock_btn_sel.setVisibility(View.GONE);

		RelativeLayout.LayoutParams paramsdiv=createParams(false);
		final RelativeLayout showReatl=new RelativeLayout(this); //主体区域
		//添加图片
		ImageView iv=new ImageView(this); // 创建结束图片
		iv.setBackgroundResource(R.mipmap.help_over);
		iv.setScaleType(ImageView.ScaleType.FIT_START);
		paramsdiv.width=(int) (w/1.5);
		showReatl.addView(iv, paramsdiv);

		//按钮
		RelativeLayout.LayoutParams btn1Params=createParams(false);
		Button btn1=new Button(this);
		btn1.setText("我已经清楚了");
		btn1.setY(w/2);
		btn1.setBackgroundResource(R.drawable.dra_btn_bg1);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				//向上移出并消失
				TranslateAnimation a=new TranslateAnimation(0, 0, 0.1f, -h);
				// Slides the panel off the top of the screen. The activity finishes when the slide
				// ends.
				a.setDuration(1000);
				a.setRepeatCount(0);
				a.setFillAfter(true);

				a.setAnimationListener(new Animation.AnimationListener() {
					@Override public void onAnimationStart(Animation animation) {
					}

					@Override public void onAnimationRepeat(Animation animation) {
					}

					@Override public void onAnimationEnd(Animation animation) {
						isInit=false;
						finish();
					}
				});
				showReatl.clearAnimation();
				showReatl.setAnimation(a);
			}
		});
		showReatl.addView(btn1, btn1Params);
		MaskLayTop_Eff.addView(showReatl, createParams(true)); //设置为父窗口

		//向上移入显示
		TranslateAnimation a=new TranslateAnimation(0, 0, 0.1f, -MyToos.getInstance().dip2px(150));
		// Same entry as HelpLay2: the panel slides up 150 dp and is then pinned at that y so its
		// button stays clickable.
		a.setDuration(1000);
		a.setRepeatCount(0);
		a.setFillAfter(true);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {

			}

			@Override public void onAnimationRepeat(Animation animation) {

			}

			@Override public void onAnimationEnd(Animation animation) {

				showReatl.clearAnimation();
				showReatl.setY(-MyToos.getInstance().dip2px(150));//固定在动画结束的位置
			}
		});
		showReatl.setAnimation(a);
	}

}//Class
