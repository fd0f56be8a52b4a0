/*
 * Shows the start screen: it loads the Heyzap SDK, runs the rating check, displays the saved high
 * score, and wires the buttons that open LogoChallengeActivity or an info dialog. The high score
 * is read once in onCreate, so a score saved during a game appears only after this screen is
 * created again.
 */
package com.sysatix.logochallenge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.heyzap.sdk.HeyzapButton;
import com.heyzap.sdk.HeyzapLib;

public class StartActivity extends Activity{
	HeyzapButton heyZapButton;
	private String SCORE_KEY;
	private String HIGH_SCORE;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		HeyzapLib.load(this);
		
		// Runs on every creation of this screen, so each one counts as a launch toward the rating
		// prompt.
		RatingUtil.checkForRatingsPopup(this);
		heyZapButton =(HeyzapButton) findViewById(R.id.hey_zap_score_button);
		int highScore = getSharedPreferences(SCORE_KEY, MODE_PRIVATE).getInt(HIGH_SCORE, 0);
		Button startButton = (Button)findViewById(R.id.start_button);
		Button infoButton = (Button)findViewById(R.id.info_button);
		TextView highScoreText =(TextView)findViewById(R.id.current_highscore_text);
		
		// 0 is the default when nothing is saved, so the text and the Heyzap check-in message are
		// set only after a scored game.
		if (highScore >0){
			highScoreText.setText(getResources().getString(R.string.high_score)+" : " + highScore);
			heyZapButton.setCheckinMessage("Can you beat my highscore of "+highScore +"?");
		}
		
		startButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(StartActivity.this, LogoChallengeActivity.class));
			}
			
		});
		
		infoButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			    
			    StringBuilder sb = new StringBuilder();
			    sb.append( getResources().getString(R.string.info_message_1)).append("\n\n");
			    sb.append(getResources().getString(R.string.info_message_2)).append("\n\n");
			    sb.append(getResources().getString(R.string.info_message_3)).append("\n\n");
			    sb.append(getResources().getString(R.string.info_message_4)).append("\n\n");
			    
				// The dialog is not cancelable, so it closes only through the Ok button.
				AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this);
				builder.setTitle(getResources().getString(R.string.info_title))
						.setMessage(sb)
						.setCancelable(false)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}

		});
	}
}
