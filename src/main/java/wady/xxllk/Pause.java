/*
 * Shows a menu over the game that writes flags to the shared preferences and finishes, leaving
 * Main to act on them in its onStart. New game sets "gameViewRun" and "newGameViewRun". Exit sets
 * "gameViewRun" and "isAllExit" and stops the music service, and continue only finishes. The music
 * button flips the "bgMusic" preference and starts or stops the service to match, and the grade
 * button opens the score list.
 */
package wady.xxllk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Pause extends Activity{
	private static final String WADY_GAME_XXLLK="wady_game_xxllk";
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;
	private Button btnStartNewGame;
	private Button btnContinue;
	private Button btnBgMusic;
	private Button btnGrade;
	private Button btnExitGame;
	private boolean isbgMusic;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.backgroup);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.pause);
		
		btnStartNewGame=(Button)findViewById(R.id.pauseStartNewGame);
		btnContinue=(Button)findViewById(R.id.pauseContinue);
		btnBgMusic=(Button)findViewById(R.id.pauseBgMusic);
		btnGrade=(Button)findViewById(R.id.pauseGradeButton);
		btnExitGame=(Button)findViewById(R.id.pauseExitGame);
		pre=getSharedPreferences(WADY_GAME_XXLLK,Context.MODE_PRIVATE);
		editor=getSharedPreferences(WADY_GAME_XXLLK,Context.MODE_PRIVATE).edit();
		isbgMusic=pre.getBoolean("bgMusic", false);
		// When music is on, stopping and then starting the service restarts it.
		if(isbgMusic){
			btnBgMusic.setBackgroundResource(R.drawable.btn_music);
			playMusic(false);
			playMusic(true);
		}
			
		else
			btnBgMusic.setBackgroundResource(R.drawable.btn_no_music);
		
		btnStartNewGame.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Both flags are committed before finishing, because Main reads them as soon as it
				// returns to the front. Without newGameViewRun, Main would only save the score and
				// close.
				editor.putBoolean("gameViewRun", true);
				editor.putBoolean("newGameViewRun", true);
				editor.commit();
				isbgMusic=pre.getBoolean("bgMusic", false);
				if(isbgMusic){
					playMusic(false);
					playMusic(true);
				}
				
				pre=null;
				editor=null;
				
				finish();
				
			}
		});
		
		btnContinue.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				pre=null;
				editor=null;
				finish();
			}
		});
		
		btnBgMusic.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Each click re-reads the preference before flipping it, so the stored value
				// decides the new state rather than the button image.
				isbgMusic=pre.getBoolean("bgMusic", false);
				if(isbgMusic){
					editor.putBoolean("bgMusic", false);
					btnBgMusic.setBackgroundResource(R.drawable.btn_no_music);
					playMusic(false);
				}
					
				else
				{	editor.putBoolean("bgMusic", true);
				btnBgMusic.setBackgroundResource(R.drawable.btn_music);
				playMusic(true);
				}
				// Committing at once means Start, Main and a later Pause all read the new setting.
				editor.commit();
			}
		});
		
		btnGrade.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intentGrade=new Intent(Pause.this,Grade.class);
				startActivity(intentGrade);
			}
		});
		
		
		btnExitGame.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Main treats gameViewRun as the end of a game, so the current score is saved
				// before isAllExit ends the process.
				editor.putBoolean("gameViewRun", true);
				editor.putBoolean("isAllExit", true);
				editor.commit();
				playMusic(false);
				editor=null;
				pre=null;
				finish();
			}
		});
	}

	/**
	 * Reaches the music service by its action within this app's package; false stops it, true
	 * starts it.
	 */
	private void playMusic(boolean isPlay) {
		Intent intentBgmusic=new Intent();
		intentBgmusic.setAction("wady.xxllk.action.PLAYMUSIC");
		intentBgmusic.setPackage(getPackageName());
		if(isPlay)
			startService(intentBgmusic);
		else
			stopService(intentBgmusic);
	}
}
