/*
 * Fragment that shows one full-screen, center-cropped image from the address in its "imageUrl"
 * argument. getnewInstance stores the address in the arguments bundle, so it survives re-creation.
 * onCreateView decodes the bitmap on the UI thread each time the view is built.
 */
package com.valriren.lockscreen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * 锁屏广告的一页: 全屏显示一张本地图片, 地址为 file://路径 或 assets://文件名。
 */
public class Activity_Lock_ADBanner extends Fragment {

	public static Activity_Lock_ADBanner getnewInstance(String imageUrl) {
		Activity_Lock_ADBanner myFragment = new Activity_Lock_ADBanner();
		Bundle args = new Bundle();
		args.putString("imageUrl", imageUrl);
		myFragment.setArguments(args);
		return myFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView img = new ImageView(getActivity());
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setImageBitmap(loadBitmap(getArguments().getString("imageUrl")));
		return img;
	}

	/**
	 * 读不到时返回 null (页面留空)
	 */
	private Bitmap loadBitmap(String imageUrl) {
		if (imageUrl.startsWith("assets://")) {
			InputStream in = null;
			try {
				in = getActivity().getAssets().open(imageUrl.substring("assets://".length()));
				return BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}
			}
		}
		return BitmapFactory.decodeFile(imageUrl.replace("file://", ""));
	}
}
