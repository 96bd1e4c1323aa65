/*
 * Opens GameStage when the start view is clicked. Clicks are ignored once gameStarted is set, and
 * the screen is marked started before the activity is launched.
 */
package com.hz.mf.ks.kongfu;

import android.content.Intent;
import android.view.View;

final class StartClickListener implements View.OnClickListener
{
	final StartScreen screen;
	
	StartClickListener(StartScreen screen)
	{
		this.screen=screen;
	}
	
	@Override
	public final void onClick(View source)
	{
		if(screen.gameStarted)
		{
			return;
		}
		
		StartScreen.markGameStarted(screen);
		
		Intent intent=new Intent(screen,GameStage.class);
		screen.startActivity(intent);
	}
}
