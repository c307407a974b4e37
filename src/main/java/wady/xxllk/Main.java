/*
 * Runs the game screen, adding the game view, a hint counter, pause and hint buttons and a banner
 * ad, and saves each finished game's score. The Pause screen controls it through flags in the
 * shared preferences, which onStart reads when this activity returns to the front.
 * "newGameViewRun" makes it launch a fresh copy of itself, "gameViewRun" makes it merge the game
 * view's score into the saved list and finish, and "isAllExit" then ends the process.
 */
package wady.xxllk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.domob.android.ads.DomobAdManager;
import cn.domob.android.ads.DomobAdView;

public class Main extends Activity {
	private final static String WADY_GAME_XXLLK="wady_game_xxllk";
	private RelativeLayout relative,relative1;
	private GameView gameView=null;	
	private DomobAdView adView;
	private SharedPreferences pre;
	private SharedPreferences.Editor editor;
	private TextView hintCountShow;
	private Button btnPause;
	private Button btnHint;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().setBackgroundDrawableResource(R.drawable.backgroup);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setContentView(R.layout.main);
        pre=getSharedPreferences(WADY_GAME_XXLLK,MODE_PRIVATE);
        editor=getSharedPreferences(WADY_GAME_XXLLK,MODE_PRIVATE).edit();
        hintCountShow=(TextView)findViewById(R.id.mainHintTimes);
        gameView=new GameView(this,hintCountShow);
        relative=(RelativeLayout)findViewById(R.id.layout);
        relative.addView(gameView);
        DisplayMetrics metric = new DisplayMetrics();
                   getWindowManager().getDefaultDisplay().getMetrics(metric);
                   int screenWidth = metric.widthPixels;
                   int screenHeight=metric.heightPixels;
                   adView=new DomobAdView(this);
                   DomobAdManager.setPublisherId("YOUR_PUBLISHER_ID");
                   adView.setRequestInterval(24);
                   int adMargin;
                   // The ad is narrowed by a fixed margin chosen by screen height: a 480×800
                   // screen gives 480 − 59 = 421 pixels, and a 320×480 screen gives 320 − 45 =
                   // 275.
                   if(screenHeight >=800){
                          adMargin =59;
                   }
                   else{
                          adMargin =45;
                   }
                   LayoutParams params = new LayoutParams(screenWidth - adMargin,
                                   LayoutParams.WRAP_CONTENT);
                   relative1=(RelativeLayout)findViewById(R.id.layout1);
                   relative1.addView(adView, params);
        gameView.setIsbgMusic(pre.getBoolean("bgMusic", false));
        btnPause=(Button)findViewById(R.id.mainPause);
        btnPause.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				Intent intent=new Intent(Main.this,Pause.class);
				startActivity(intent);
				// The game is paused as Pause opens, and onStart clears the pause when this
				// activity comes back to the front.
				gameView.setGamePause(true);
			}
		});
        
        btnHint=(Button)findViewById(R.id.mainHint);
        btnHint.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				gameView.giveHint();
				
			}
		});
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	switch(keyCode){
    	// Returning true swallows the key, so Back does nothing on this screen.
    	case  KeyEvent.KEYCODE_BACK :
    		result=true;
    		break;
    	default :
    		result=super.onKeyDown(keyCode, event);
    		break;
    		
    	}
		return result;
	}
    
    @Override
	protected void onPause() {
		super.onPause();
		if(gameView!=null)
			gameView.setGamePause(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		String strGrade;
		String showgrade="";
		if(gameView!=null)
			gameView.setGamePause(false);
		boolean gameViewRun=pre.getBoolean("gameViewRun", false);
	    int allGrade=gameView.getGrade();
	    strGrade=pre.getString("grade", "");
	    if(strGrade=="")
	    	strGrade="0\n";
	    
	    // The limit keeps at most 50 pieces. A trailing newline leaves an empty last piece, which
	    // fails Integer.valueOf and is skipped by the catch.
	    String []grades=strGrade.split("\n", 50);
	    boolean isIn=true;
	    int lastIndex=48;
	    gameView.setIsbgMusic(pre.getBoolean("bgMusic", false));
	    // This check runs before the gameViewRun check, so the new game is already launched when
	    // this activity finishes below.
	    if(pre.getBoolean("newGameViewRun", false))
	    {
	    	editor.putBoolean("newGameViewRun", false);
	    	editor.commit();
	    	Intent newGameViewIntent=new Intent(this,Main.class);
	    	startActivity(newGameViewIntent);
	    }
	    if(gameViewRun)
	    {
	    	editor.putBoolean("gameViewRun", false);
	    	// merge this game's score into the saved score list
	    	for(int k=0;k<grades.length;k++)
	    	{
	    		try{
	    			int savedGrade=Integer.valueOf(grades[k]);
	    		// The new score is inserted once, just before the first saved score lower than it,
	    		// which keeps the list descending. If no saved score is lower, it is not added.
	    		// For example, saved "30\n10\n" with score 20 gives "30\n20\n10\n".
	    		if((savedGrade<allGrade)&&isIn){
	    			isIn=false;
	    			if(savedGrade==allGrade)
	    			showgrade=showgrade+String.valueOf(allGrade)+"\n";
	    			else
	    				showgrade=showgrade+String.valueOf(allGrade)+"\n"+grades[k]+"\n";
	    		}	
	    		else
	    			showgrade=showgrade+grades[k]+"\n";
	    		// The loop stops after index 48, so at most 49 old scores plus the new one are
	    		// written.
	    		if(k==lastIndex)break;
	    		
	    		}catch(Exception e){}
	    	}	
	    	// This commit also stores gameViewRun as false, so the merge runs once for each time
	    	// Pause sets the flag.
	    	editor.putString("grade", showgrade);
	    	editor.commit();
	    	gameView.setGamePause(true);
	    	if(adView!=null)
	    		adView=null;
	    	boolean isAllExit=pre.getBoolean("isAllExit", false);
	    	editor=null;
	    	pre=null;
	    	finish();
	    	// isAllExit was read before pre was cleared, and when set it ends the process right
	    	// after this activity finishes.
	    	if(isAllExit)
	    		System.exit(1);
	    	
	    }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		gameView.stopLoop();
		gameView=null;
	}
}
