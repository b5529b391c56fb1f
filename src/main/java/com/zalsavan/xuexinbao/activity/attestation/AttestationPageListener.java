/*
 * Keeps the attestation screen's tabs in step with its pager: every scroll frame redraws the
 * activity's pagerLayout, and each newly selected page calls selectTab with that page's index.
 * Changes in scroll state are ignored.
 */
package com.zalsavan.xuexinbao.activity.attestation;

import android.support.v4.view.ViewPager;

class AttestationPageListener implements ViewPager.OnPageChangeListener {
	final XXBAttestationActivity	activity;

	AttestationPageListener(XXBAttestationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (activity.pagerLayout != null) {
			activity.pagerLayout.invalidate();
		}
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectTab(position);
	}
}
