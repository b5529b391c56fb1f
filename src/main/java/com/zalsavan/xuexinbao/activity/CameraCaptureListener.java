/*
 * Opens the system camera from an action-sheet item and asks it to write the photo straight into
 * the activity's avatarFile.
 */
package com.zalsavan.xuexinbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zalsavan.xuexinbao.view.ActionSheetDialog;

/**
 * 相机拍摄：照片存到 avatarFile，在 onActivityResult(1) 里裁剪
 */
class CameraCaptureListener implements ActionSheetDialog.OnSheetItemClickListener {
	final XXBUpdateInfoActivity activity;

	CameraCaptureListener(XXBUpdateInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// avatarFile is read at tap time, so it must already be set by the time the sheet is
		// shown.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.avatarFile));
		activity.startActivityForResult(intent, 1);
	}
}
