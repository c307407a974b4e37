/*
 * Walks the screens from the launcher under Robolectric and checks what each leaves behind: the
 * shared preferences, the screen it starts next, the music service intents and the image on its
 * music button. Its static helpers also serve GameTest: start builds Start, startGame presses its
 * game button, pause opens the pause menu over a running game, and open follows the intent the
 * last screen started. Intents are taken from the shadows' queues in order, so each open or
 * assertMusic checks the next one.
 */
package wady.xxllk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The screens as a user taps through them from the launcher: Start, Scores, the pause menu and
 * the music they start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	static SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE, which the check described on start allows.
		return RuntimeEnvironment.getApplication().getSharedPreferences("wady_game_xxllk",0);
	}

	static <T extends Activity> ActivityController<T> open(Activity from,Class<T> screen) {
		// Takes and removes the next intent the screen started; null here means none was started.
		Intent intent=shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(),intent.getComponent().getClassName());
		// setup runs create, start and resume with that same intent.
		return Robolectric.buildActivity(screen,intent).setup();
	}

	// Each screen starts as on Android 7.0 and later, where opening preferences that other apps may
	// read or write throws a SecurityException.
	static Start start() {
		// Set on the application's info before the first screen is built, so it holds for every
		// screen in the test.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion=24;
		return Robolectric.buildActivity(Start.class).setup().get();
	}

	// The game screen as Start's button opens it.
	static ActivityController<Main> startGame() {
		Start start=start();
		start.findViewById(R.id.startGame).performClick();
		// Pressing the game button ends Start and starts Main.
		assertTrue(start.isFinishing());
		return open(start,Main.class);
	}

	// The pause menu as the game's Pause button opens it; the game screen goes to the back.
	static Pause pause(ActivityController<Main> game) {
		game.get().findViewById(R.id.mainPause).performClick();
		// Robolectric does not move the screen left behind through its lifecycle, so the test
		// pauses and stops it as Android would.
		game.pause().stop();
		return open(game.get(),Pause.class).get();
	}

	static void assertMusicButton(Activity screen,int button,int image) {
		// Compares the resource the button's background drawable was loaded from.
		assertEquals(image,shadowOf(screen.findViewById(button).getBackground()).getCreatedFromResId());
	}

	static void assertMusic(Activity screen,boolean isPlay) {
		// Starts and stops come from separate queues; both must be the implicit music intent with
		// the app's package set.
		Intent intent=isPlay?shadowOf(screen).getNextStartedService():shadowOf(screen).getNextStoppedService();
		assertEquals("wady.xxllk.action.PLAYMUSIC",intent.getAction());
		assertEquals("wady.xxllk",intent.getPackage());
	}

	@Test
	public void startScreen() {
		// Flags are set beforehand so the test can see Start clear them.
		prefs().edit().putBoolean("gameViewRun",true).putBoolean("newGameViewRun",true)
				.putBoolean("isAllExit",true).commit();
		Start start=start();
		// Start turns music on, starts the service and shows the music-on image.
		assertTrue(prefs().getBoolean("bgMusic",false));
		assertFalse(prefs().getBoolean("gameViewRun",true));
		assertFalse(prefs().getBoolean("newGameViewRun",true));
		assertFalse(prefs().getBoolean("isAllExit",true));
		assertMusic(start,true);
		assertMusicButton(start,R.id.bgMusic,R.drawable.btn_music);

		// The button toggles: off stores false, swaps the image and stops the service, and on
		// starts it again.
		start.findViewById(R.id.bgMusic).performClick();
		assertFalse(prefs().getBoolean("bgMusic",true));
		assertMusicButton(start,R.id.bgMusic,R.drawable.btn_no_music);
		assertMusic(start,false);
		start.findViewById(R.id.bgMusic).performClick();
		assertTrue(prefs().getBoolean("bgMusic",false));
		assertMusic(start,true);

		start.findViewById(R.id.gradeButton).performClick();
		open(start,Grade.class);
		// Back on Start does not close it; the Exit button does, and stops the music.
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		start.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		assertFalse(start.isFinishing());
		start.findViewById(R.id.exitGame).performClick();
		assertMusic(start,false);
		assertTrue(start.isFinishing());
	}

	@Test
	public void scores() {
		Start start=start();
		start.findViewById(R.id.gradeButton).performClick();
		TextView blank=(TextView)open(start,Grade.class).get().findViewById(R.id.showGrade);
		// With no stored scores the list is empty.
		assertEquals("",blank.getText().toString());

		prefs().edit().putString("grade","90\n40\n").commit();
		Pause menu=pause(startGame());
		menu.findViewById(R.id.pauseGradeButton).performClick();
		Grade grade=open(menu,Grade.class).get();
		TextView list=(TextView)grade.findViewById(R.id.showGrade);
		// The stored list is shown as it is and can scroll, and the Grade screen's exit button
		// closes it.
		assertEquals("90\n40\n",list.getText().toString());
		assertTrue(list.getMovementMethod() instanceof ScrollingMovementMethod);
		grade.findViewById(R.id.gradeExit).performClick();
		assertTrue(grade.isFinishing());
	}

	@Test
	public void pauseMenu() {
		Pause menu=pause(startGame());
		menu.findViewById(R.id.pauseContinue).performClick();
		// Continue closes the menu and clears gameViewRun.
		assertTrue(menu.isFinishing());
		assertFalse(prefs().getBoolean("gameViewRun",false));

		menu=pause(startGame());
		// Music off from the menu works as on Start; New Game then sets gameViewRun and
		// newGameViewRun and closes the menu.
		menu.findViewById(R.id.pauseBgMusic).performClick();
		assertFalse(prefs().getBoolean("bgMusic",true));
		assertMusicButton(menu,R.id.pauseBgMusic,R.drawable.btn_no_music);
		assertMusic(menu,false);
		menu.findViewById(R.id.pauseStartNewGame).performClick();
		assertTrue(prefs().getBoolean("gameViewRun",false));
		assertTrue(prefs().getBoolean("newGameViewRun",false));
		assertTrue(menu.isFinishing());

		menu=pause(startGame());
		// Exit sets gameViewRun and isAllExit, stops the music and closes the menu.
		menu.findViewById(R.id.pauseExitGame).performClick();
		assertTrue(prefs().getBoolean("gameViewRun",false));
		assertTrue(prefs().getBoolean("isAllExit",false));
		assertMusic(menu,false);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void music() {
		Intent intent=shadowOf(start()).getNextStartedService();
		// The implicit intent must resolve to Music in the manifest.
		assertEquals(Music.class.getName(),RuntimeEnvironment.getApplication().getPackageManager()
				.resolveService(intent,0).serviceInfo.name);
		// ShadowMediaPlayer needs media info for a data source before a player can use it; here it
		// is 1000 ms long with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://wady.xxllk/"+R.raw.bgmusic),
				new ShadowMediaPlayer.MediaInfo(1000,0));
		ServiceController<Music> service=Robolectric.buildService(Music.class,intent).create();
		// player is private, so it is read by reflection.
		MediaPlayer player=ReflectionHelpers.getField(service.get(),"player");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		service.destroy();
		// Destroying the service stops and releases the player, which leaves it in END.
		assertEquals(ShadowMediaPlayer.State.END,shadowOf(player).getState());
	}
}
