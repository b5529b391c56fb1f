// Stand-in for the old WeChat SDK WXAPIFactory: checks for WeChat on the device; sending cannot reach it.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	/**
	 * appId and checkSignature are ignored; the WeChat SDK uses checkSignature to verify WeChat's
	 * signing certificate, and registerApp registers the appId with WeChat.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			@Override
			public void unregisterApp() {
			}

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			/** WeChat's API level cannot be read here: an installed WeChat counts as supporting it. */
			@Override
			public boolean isWXAppSupportAPI() {
				return isWXAppInstalled();
			}

			/** WeChat's private protocol is not rebuilt, so nothing is sent. */
			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				return false;
			}
		};
	}
}
