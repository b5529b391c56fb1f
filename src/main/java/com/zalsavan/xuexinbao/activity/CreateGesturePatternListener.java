/*
 * Turns lock pattern view callbacks into stage changes on the gesture-password creation activity.
 * A finished pattern is judged by the activity's current stage, and the outcome goes through
 * setStage. The first valid pattern is kept in chosenPattern, and the confirm stages compare
 * against it. Starting or cancelling a stroke removes the activity's resetRunnable from the view,
 * so a pending reset cannot clear a pattern while it is being drawn.
 */
package com.zalsavan.xuexinbao.activity;

import com.zalsavan.xuexinbao.R;
import com.zalsavan.xuexinbao.shoushi.GesturePatternListener;

import java.util.ArrayList;
import java.util.List;

class CreateGesturePatternListener implements GesturePatternListener
{
	final XXBCreateGesturePasswordActivity activity;
	
	CreateGesturePatternListener(XXBCreateGesturePasswordActivity activity)
	{
		this.activity = activity;
	}
	/**
	 * Shows the recording-in-progress message and disables both buttons so neither can act on a
	 * half-drawn pattern.
	 */
	private void showInProgressState()
	{
		activity.messageText.setText(R.string.lockpattern_recording_inprogress);
		activity.leftButton.setEnabled(false);
		activity.rightButton.setEnabled(false);
	}

	@Override
	public void onPatternStart()
	{
		activity.lockPatternView.removeCallbacks(activity.resetRunnable);
		showInProgressState();
		
	}

	@Override
	public void onPatternComplete(List pattern)
	{
		
		if (pattern != null)
		{
			// Confirming needs a stored first choice; List.equals matches points in order, so the
			// same dots drawn in another order go to ConfirmWrong.
			if (activity.stage == XXBCreateGesturePasswordActivity.Stage.NeedToConfirm || 
				activity.stage == XXBCreateGesturePasswordActivity.Stage.ConfirmWrong)
			{             
				if (activity.chosenPattern == null)
				{
					throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
				}
				if (activity.chosenPattern.equals(pattern))
				{
					XXBCreateGesturePasswordActivity.setStage(activity, XXBCreateGesturePasswordActivity.Stage.ChoiceConfirmed);
				}
				else
				{
					XXBCreateGesturePasswordActivity.setStage(activity, XXBCreateGesturePasswordActivity.Stage.ConfirmWrong);
				}
			}
			else if (activity.stage == XXBCreateGesturePasswordActivity.Stage.Introduction 
				|| activity.stage == XXBCreateGesturePasswordActivity.Stage.ChoiceTooShort)
			{
				// A pattern of fewer than 5 points, such as 4, is rejected. One of 5 or more is
				// copied into a new list, so the stored choice no longer depends on the list
				// passed in.
				if (pattern.size() < 5)
					
				{
					XXBCreateGesturePasswordActivity.setStage(activity, XXBCreateGesturePasswordActivity.Stage.ChoiceTooShort);
				}
				else
				{
					activity.chosenPattern = new ArrayList(pattern);
					XXBCreateGesturePasswordActivity.setStage(activity, XXBCreateGesturePasswordActivity.Stage.FirstChoiceValid);
				}
			}
			else
			{
				throw new IllegalStateException("Unexpected stage " + activity.stage + " when " +
																"entering the pattern.");
			}
		}
	}

	@Override
	public void onPatternProgress(List pattern)
	{
		
		
	}

	@Override
	public void onPatternCancelled()
	{
		
		activity.lockPatternView.removeCallbacks(activity.resetRunnable);
	}
	
}
