/*
 * Opens XXBScratchCardActivity when a banner image is clicked. The clicked item's url, title and
 * share fields are passed as extras, and an event naming the title is recorded.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;

import com.zalsavan.xuexinbao.imagscroll.ImageClickCallback;

class MainBannerClickListener implements ImageClickCallback
{
	final XXBMainActivity activity;
	
	MainBannerClickListener(XXBMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onImageClick(

		String url,
		String title,
		String shareUrl, 
		String sharePic, 
		String shareTitle)
	{
		// Nothing opens when url is null, empty or the four-character text null.
		if (!"null".equals(url) && url != "" && url != null && url.length() > 0)
		{
			Intent intent = new Intent(activity.self, XXBScratchCardActivity.class);
			intent.putExtra("url", url);
            // 这里增加传递title
			intent.putExtra("title", title);

            // 这里是增加分享的内容
            intent.putExtra("shareUrl", shareUrl);
            intent.putExtra("sharePic", sharePic);
            intent.putExtra("shareTitle", shareTitle);
			activity.startActivity(intent);
			activity.recordEvent(activity.self, "100011", "点击轮播图进入活动界面："+title, 1);
		}
		
	}
}
