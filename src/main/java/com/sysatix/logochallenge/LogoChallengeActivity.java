/*
 * Runs a timed matching game. startGame picks 16 random logos from LogoInfo, shows them in a grid,
 * and names one at a time for the player to tap. The score starts at 100000, loses 500 each second
 * through a CountDownTimer and 1000 for each wrong tap, and is clamped at 0. A correct tap blanks
 * that tile and names another remaining logo; when none are left the high score is saved and the
 * timer stopped. logoArray, selectedNumbers and chosenNumbers are shared by the adapter, the click
 * listener and startGame, which rebuilds them for each new game.
 */
package com.sysatix.logochallenge;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class LogoChallengeActivity extends Activity{

	Random random = new Random();
	private GridView logoGrid;
	/**
	 * Bitmaps for the 16 grid tiles, indexed by grid position; the adapter reads them, and a
	 * correct tap swaps in the blank image.
	 */
	Bitmap[] logoArray;
	TextView logoText;
	TextView scoreText;
	CountDownTimer timer;
	/**
	 * Index into chosenNumbers, not into LogoInfo, of the logo currently named on screen.
	 */
	int currentLogoNum;
	Button newGameButton;
	int currentScore;
	GridViewAdapter galleryAdapter;
	private String SCORE_KEY;
	private String HIGH_SCORE;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		logoGrid = (GridView) findViewById(R.id.logo_grid);
		logoArray = new Bitmap[16];
		logoText= (TextView)findViewById(R.id.logo_text);
		scoreText = (TextView)findViewById(R.id.score_text);
		newGameButton = (Button)findViewById(R.id.new_game_button);
		newGameButton.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startGame();
			}			
		});
		startGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop the running game's timer so it no longer ticks for a closed screen.
		timer.cancel();
	}
	/**
	 * selectedNumbers holds the shuffled LogoInfo indices, and its first 16 entries line up with
	 * grid positions 0 to 15; chosenNumbers holds the ones of those 16 still unmatched.
	 */
	ArrayList<Integer> selectedNumbers;
	ArrayList<Integer> chosenNumbers;
	private void startGame() {
		try{
			// Cancel the previous game's timer so two timers never drain the same score.
			if (timer != null)
				timer.cancel();
			
			currentScore = 100000; 
			selectedNumbers = new ArrayList<Integer>();
			chosenNumbers = new ArrayList<Integer>();
			for(int i = 0; i < LogoInfo.logoNumbers.length; i++)
				selectedNumbers.add(i);
			Collections.shuffle(selectedNumbers);
			for (int i = 0 ; i < 16; i++){
				int numToUse = selectedNumbers.get(i);
				chosenNumbers.add(numToUse);
				Log.i("Logos num", ""+numToUse);
				Log.i("Logos", "i " + i + " " + LogoInfo.logoNumbers[numToUse] +" " +  LogoInfo.logoNames[numToUse]);
				logoArray[i] = getBitmapFromAsset(""+LogoInfo.logoNumbers[numToUse]+".png");
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}

		galleryAdapter = new GridViewAdapter(this);
		logoGrid.setAdapter(galleryAdapter);

		logoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (chosenNumbers.size() > 0){
					// Shuffled indices are distinct, so only the named logo's tile matches; a
					// blanked tile keeps its index, but that index is gone from chosenNumbers, so
					// tapping it costs 1000.
					if (selectedNumbers.get(position).intValue() == chosenNumbers.get(currentLogoNum).intValue()){
						try{
							logoArray[position] = getBitmapFromAsset("blank.png");
						}catch(IOException e){
						}
						// currentLogoNum is an int, so this removes by list position, not by
						// value.
						chosenNumbers.remove(currentLogoNum);
						galleryAdapter.notifyDataSetChanged();
						if (chosenNumbers.size()>0){
							showLogoToMatch();
						}
						else{
							saveHighScore();
							logoText.setText(getResources().getString(R.string.game_over));
							timer.cancel();
						}
					}
					else{
						updateScore(1000);
					}
				}
			}
		});
		
		// The 10000000 ms run is about 2.8 hours at one tick per 1000 ms; 30 seconds and 2 misses
		// leave 100000 - 15000 - 2000 = 83000.
		timer = new CountDownTimer(10000000, 1000) {

			public void onTick(long millisUntilFinished) {
				updateScore(500);
			}

			public void onFinish() {
			}
		}.start();
		// Runs after chosenNumbers is filled, since nextInt needs a positive bound.
		showLogoToMatch();
	}
	
	private void saveHighScore(){
		// The stored value is replaced only when strictly beaten; 0 is the default before any
		// save.
		int score = getSharedPreferences(SCORE_KEY, MODE_PRIVATE).getInt(HIGH_SCORE, 0);
		if (currentScore > score){
			SharedPreferences.Editor editor = getSharedPreferences(SCORE_KEY, MODE_PRIVATE).edit();
			editor.putInt(HIGH_SCORE, currentScore); 
			editor.commit();
			Toast.makeText(this, getResources().getString(R.string.new_high_score) + " " + currentScore, Toast.LENGTH_SHORT).show();
		}
	}

	private void updateScore(int decrement){
		currentScore = currentScore - decrement; 
		if (currentScore < 0)
			currentScore = 0;
		scoreText.setText(getResources().getString(R.string.score)+" : " + currentScore);
	}

	private void showLogoToMatch(){
		currentLogoNum = random.nextInt(chosenNumbers.size());
		Log.i("currentLogoNum", ""+currentLogoNum);
		int indexNum = chosenNumbers.get(currentLogoNum);
		logoText.setText(LogoInfo.logoNames[indexNum]);
	}




	public class GridViewAdapter extends BaseAdapter{ 
		private Context mContext;
		public GridViewAdapter(Context c) {
			mContext = c; 
		}

		public int getCount() { 
			return logoArray.length;
		}

		public Object getItem(int position) { 
			return position;
		}

		public long getItemId(int position) {
			return position; 
		}

		/**
		 * Builds a fresh ImageView on each call, so after notifyDataSetChanged a tile shows
		 * whatever bitmap logoArray now holds.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imgView = new ImageView(mContext); 
			imgView.setImageBitmap(logoArray[position]);
			imgView.setAdjustViewBounds(true);
			return imgView; 
		}
	}

	private Bitmap getBitmapFromAsset(String strName) throws IOException{
		AssetManager assetManager = getAssets();
		InputStream istr = assetManager.open(strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();
		return bitmap;
	}

}
