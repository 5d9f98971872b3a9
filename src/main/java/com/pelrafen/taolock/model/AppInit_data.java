/*
 * Typed shape of the startup response. Its data object carries two banner image lists, two reward
 * amounts, three interval values and the goods categories, each read through a getter.
 */
package com.pelrafen.taolock.model;

import java.util.ArrayList;

/**
 * 启动数据 (Api_Init/Init): Banner 图片, 注册/邀请奖励, 各服务的间隔秒数, 商品分类.
 */
public class AppInit_data extends Entity<AppInit_data.Data> {

	/**
	 * Has only getters, so its values are whatever the response parse put in the fields; a missing
	 * key leaves an int at 0 and a list or object at null.
	 */
	public static class Data {
		private BANNER BANNER;
		private int REGISTER_REWARDS;
		private int INVITE_REWARDS;
		private int LOCK_SLEEP;
		private int PUSH_SLEEP;
		private int LOCK_AWARD_SLEEP;
		private ArrayList<GOODS_CLASS> GOODS_CLASS;

		public BANNER getBANNER() {
			return BANNER;
		}

		public int getREGISTER_REWARDS() {
			return REGISTER_REWARDS;
		}

		public int getINVITE_REWARDS() {
			return INVITE_REWARDS;
		}

		public int getLOCK_SLEEP() {
			return LOCK_SLEEP;
		}

		public int getPUSH_SLEEP() {
			return PUSH_SLEEP;
		}

		public int getLOCK_AWARD_SLEEP() {
			return LOCK_AWARD_SLEEP;
		}

		public ArrayList<GOODS_CLASS> getGOODS_CLASS() {
			return GOODS_CLASS;
		}
	}

	/* 首页 Banner 及 公告 */
	public static class BANNER {
		/**
		 * INDEX holds the home banner images and BULLETIN the notice images, each as a list of
		 * image address strings.
		 */
		private Images INDEX;
		private Images BULLETIN;

		public Images getINDEX() {
			return INDEX;
		}

		public Images getBULLETIN() {
			return BULLETIN;
		}
	}

	public static class Images {
		private ArrayList<String> image;

		public ArrayList<String> getImage() {
			return image;
		}
	}

	/* 商品分类 */
	public static class GOODS_CLASS {
		private String name;
		private String flag;

		public String getName() {
			return name;
		}

		public String getFlag() {
			return flag;
		}
	}
}
