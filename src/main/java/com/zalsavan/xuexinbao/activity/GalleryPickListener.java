/*
 * Starts an image-only ACTION_PICK intent from an action-sheet item; unlike the camera listener it
 * names no output file, so the picked image comes back in the result intent.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;

import com.zalsavan.xuexinbao.view.ActionSheetDialog;

/**
 * 相册挑选：选图后在 onActivityResult(2) 里裁剪
 */
class GalleryPickListener implements ActionSheetDialog.OnSheetItemClickListener {
	final XXBUpdateInfoActivity activity;

	GalleryPickListener(XXBUpdateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 2);
	}
}
