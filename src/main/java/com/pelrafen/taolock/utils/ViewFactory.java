/*
 * Builds ImageViews and fills them through the shared universal-image-loader instance.
 * getImageView creates a center-cropped view and passes it to loadimg, which configures the loader
 * first if needed and then asks it to display the address.
 */
package com.pelrafen.taolock.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 生成/加载网络图片的 ImageView (universal-image-loader)
 */
public class ViewFactory {

	/**
	 * 新建一个显示该图片地址的 ImageView
	 */
	public static ImageView getImageView(Context context, String url) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		loadimg(imageView, url);
		return imageView;
	}

	/**
	 * 在 ImageView 上显示图片(http://、file://、drawable:// 等)
	 */
	public static void loadimg(ImageView imageView, String url) {
		// 进程被系统重建时可能没有经过启动页的初始化
		if (!ImageLoader.getInstance().isInited()) {
			MyToos.getInstance(imageView.getContext()).configImageLoader();
		}
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
