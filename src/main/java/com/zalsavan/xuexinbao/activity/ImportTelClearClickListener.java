/*
 * Empties telEditText on click; setText also notifies any text watchers attached to that field.
 */
package com.zalsavan.xuexinbao.activity;

import android.view.View;

class ImportTelClearClickListener implements View.OnClickListener 
{
	final XXBImportTelActivity activity;
	
	ImportTelClearClickListener(XXBImportTelActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		
		activity.telEditText.setText("");
		
	}
}
