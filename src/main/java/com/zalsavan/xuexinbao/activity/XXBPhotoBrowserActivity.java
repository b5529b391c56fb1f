/*
 * Shows one image full screen. Its URL comes from the "MuserPic" extra, and taps on the image are
 * handled by PhotoBrowserCloseListener. No requests are sent, so the reply and click callbacks are
 * empty and only a network error toast is handled.
 */
package com.zalsavan.xuexinbao.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.utils.ToastUtils;

public class XXBPhotoBrowserActivity extends XXBBaseActivity {
	
	private ImageView avatarView;
	
	@Override
	public void onNetworkError() {
		ToastUtils.showToastRes(getApplicationContext(), R.string.prompt_no_network);	
	}

	@Override
	public void onDataLoaded(int requestCode, Bundle data) {
	}

	@Override
	public void onClick(View v) {

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView; calling it afterwards
		// throws AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_head_portrait);
 		avatarView=(ImageView)findViewById(R.id.userHeadPortrait);
 		avatarView.setOnClickListener(new PhotoBrowserCloseListener(this));
		String url=this.getIntent().getStringExtra("MuserPic");
		// Without the extra, the ImageView stays empty and no load starts.
		if(url!=null){
			// IN_SAMPLE_INT shrinks the image by a whole-number factor, which keeps large images
			// within memory. RGB_565 halves the bytes per pixel compared with ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showImageOnLoading(R.drawable.morentouxiang)
			.showImageForEmptyUri(R.drawable.morentouxiang)
			.showImageOnFail(R.drawable.morentouxiang)
			.build();
			ImageLoader.getInstance().displayImage(url, avatarView, options);
		}

	}
}
