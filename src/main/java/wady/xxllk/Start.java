/*
 * Shows the opening menu. onCreate applies the saved music setting, turning music on when no
 * setting exists, and starts or stops the music service to match. It also resets "newGameViewRun",
 * "gameViewRun" and "isAllExit" to false, so leftover true values cannot make Main save or quit at
 * once. Start game opens Main and finishes this menu, while the other buttons toggle music, open
 * the score list, or stop the music and finish.
 */
package wady.xxllk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Start extends Activity{

	private static final String WADY_GAME_XXLLK="wady_game_xxllk";
	private Button startGame;
	private Button bgMusic;
	private Button grade;
	private Button exitGame;
	private Boolean isbgMusic;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.backgroup);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.start);
		
		startGame=(Button)findViewById(R.id.startGame);
		bgMusic=(Button)findViewById(R.id.bgMusic);
		grade=(Button)findViewById(R.id.gradeButton);
		exitGame=(Button)findViewById(R.id.exitGame);
		pre=getSharedPreferences(WADY_GAME_XXLLK,Context.MODE_PRIVATE);
		editor=getSharedPreferences(WADY_GAME_XXLLK,Context.MODE_PRIVATE).edit();
		// The default here is true, unlike the false defaults used elsewhere. Writing the value
		// back below stores the key, so those other defaults are not used after this screen has
		// run.
		isbgMusic=pre.getBoolean("bgMusic", true);
		if(!isbgMusic)
		{
			bgMusic.setBackgroundResource(R.drawable.btn_no_music);
			playMusic(false);
			editor.putBoolean("bgMusic", false);
		}
			
		else
		{
			bgMusic.setBackgroundResource(R.drawable.btn_music);
			playMusic(true);
			editor.putBoolean("bgMusic", true);
		}
		editor.putBoolean("newGameViewRun", false);
		editor.putBoolean("gameViewRun", false);
		editor.putBoolean("isAllExit", false);
		editor.commit();
		startGame.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(Start.this,Main.class);
				startActivity(intent);
				
				// If music is on, stopping and then starting restarts the service as the game
				// begins; otherwise the service is stopped.
				isbgMusic=pre.getBoolean("bgMusic", false);
				if(isbgMusic){
					playMusic(false);
					playMusic(true);
				}
				else
					playMusic(false);
				pre=null;
				editor=null;
				// Finishing this menu means it is not left beneath the game screen.
				finish();
				
			}
		});
		
		bgMusic.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				isbgMusic=pre.getBoolean("bgMusic", false);
				if(isbgMusic)
				{
					editor.putBoolean("bgMusic", false);
					bgMusic.setBackgroundResource(R.drawable.btn_no_music);
					playMusic(false);
				}
					
				else
				{	editor.putBoolean("bgMusic", true);
				bgMusic.setBackgroundResource(R.drawable.btn_music);
				playMusic(true);
				}
				editor.commit();
			}
		});
		
		grade.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intentGrade=new Intent(Start.this,Grade.class);
				startActivity(intentGrade);
				
			}
		});
		
		exitGame.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				playMusic(false);
				pre=null;
				editor=null;
				finish();
			}
		});
	}
	
	/**
	 * Sends the music action to a service within this app's package; true starts it and false
	 * stops it.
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch(keyCode){
		// Returning true swallows Back, so this menu is left only through its exit button or by
		// starting a game.
		case  KeyEvent.KEYCODE_BACK :
			result=true;
			break;
		default :
			result=super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}
}
