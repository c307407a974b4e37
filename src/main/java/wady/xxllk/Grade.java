/*
 * Shows the saved score list and closes when the exit button is pressed. The list is the "grade"
 * preference string that Main writes with one number per line, highest first. When nothing has
 * been saved, the text view stays blank.
 */
package wady.xxllk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class Grade extends Activity{
	private static final String WADY_GAME_XXLLK="wady_game_xxllk";
	private TextView showGrade;
	private Button exitButton;
	private SharedPreferences pre;
	private String strGrade;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(R.drawable.backgroup);
		// The platform requires requestFeature to be called before setContentView, so this call
		// must stay above the layout being set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.grade);
		
		showGrade=(TextView)findViewById(R.id.showGrade);
		exitButton=(Button)findViewById(R.id.gradeExit);
		pre=getSharedPreferences(WADY_GAME_XXLLK,Context.MODE_PRIVATE);
		strGrade=pre.getString("grade", "");
		// The list can be taller than the view, so this movement method lets the text scroll
		// instead of clipping it.
		showGrade.setMovementMethod(ScrollingMovementMethod.getInstance());
		showGrade.setTextColor(Color.WHITE);
		showGrade.setText(strGrade);
		
		exitButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pre=null;
				finish();
			}
		});
		
	}
}
