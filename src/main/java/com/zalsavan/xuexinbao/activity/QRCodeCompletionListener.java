/*
 * Rewinds the media player to its start each time playback completes, without starting it again.
 */
package com.zalsavan.xuexinbao.activity;

import android.media.MediaPlayer;

class QRCodeCompletionListener implements MediaPlayer.OnCompletionListener{
	final  XXBQRCodeActivity activity;
QRCodeCompletionListener(XXBQRCodeActivity activity){
		this.activity=activity;

}
	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// 播放结束后回到开头
		mediaPlayer.seekTo(0);
	}
}
