/*
 * Drives Main's game screen and GameView under Robolectric, using ScreensTest's helpers to open
 * screens and read the preferences. The helpers here reach into the view's package-visible fields:
 * tap turns a cell into a pixel centre with the view's own left, top and cell; lay swaps in a
 * hand-made board; and seconds advances the main looper so the view's clock runs. Most tests reach
 * the game through Start, lay a board, tap, and check score, level, clock, sounds and stored
 * scores, while joiningRules builds a bare GameView to test link alone.
 */
package wady.xxllk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static wady.xxllk.ScreensTest.*;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The game screen as Start opens it, and the board's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static GameView board(ActivityController<Main> game) {
		// Takes the board to be the first child of the layout view on the game screen.
		return (GameView)((ViewGroup)game.get().findViewById(R.id.layout)).getChildAt(0);
	}

	static void tap(GameView view,int r,int c) {
		// Only a press is sent, as GameView acts on ACTION_DOWN alone. With cell 60, left 0 and
		// top 45, cell (2,3) is pressed at (210,195); before layout cell is 0 and the touch is
		// ignored.
		view.dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_DOWN,
				view.left+c*view.cell+view.cell/2f,view.top+r*view.cell+view.cell/2f,0));
	}

	static void joinPair(GameView view) {
		// reshuffle leaves a pair while tiles remain, so findPair finds one and the two taps join
		// it for 10 points.
		int[] pair=view.findPair();
		tap(view,pair[0],pair[1]);
		tap(view,pair[2],pair[3]);
	}

	static void seconds(int n) {
		// idleFor moves the paused main looper's clock and runs what falls due, so the view's
		// clock ticks n times unless paused or lost.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
	}

	// An empty board with the given tiles, each as {row,col,kind}.
	static void lay(GameView view,int[]... tiles) {
		// Replaces the whole array, so every cell not listed, ring included, is empty; 10 by 8 is
		// ROWS+2 by COLS+2.
		view.map=new int[10][8];
		for(int[] tile:tiles)
			view.map[tile[0]][tile[1]]=tile[2];
	}

	static String hints(ActivityController<Main> game) {
		return ((TextView)game.get().findViewById(R.id.mainHintTimes)).getText().toString();
	}

	@Test
	public void gameScreen() {
		ActivityController<Main> game=startGame();
		GameView view=board(game);
		assertTrue(view.getWidth()>0&&view.cell>0);
		ViewGroup ad=(ViewGroup)game.get().findViewById(R.id.layout1);
		DisplayMetrics metric=RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		assertTrue(metric.heightPixels<800);
		// On this small default screen the first child of layout1 gets the screen width less 45
		// pixels.
		assertEquals(metric.widthPixels-45,ad.getChildAt(0).getLayoutParams().width);
		assertEquals("3",hints(game));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
		// The back key is pressed and released, yet the game screen stays open.
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void play() {
		GameView view=board(startGame());
		// the two kinds in the block can't be joined: a tap on the second only moves the selection
		lay(view,new int[]{1,1,1},new int[]{1,2,1},new int[]{4,3,2},new int[]{4,4,3},new int[]{5,3,3},
				new int[]{5,4,2});
		tap(view,4,3);
		tap(view,5,4);
		// Same kind, but the crossed kinds in the 2 by 2 block shut each other in beyond two
		// turns, so nothing goes.
		assertEquals(2,view.map[4][3]);
		assertEquals(0,view.getGrade());
		// the last pair that can be joined goes, and the block is reshuffled
		tap(view,1,1);
		tap(view,1,2);
		assertEquals(0,view.map[1][1]+view.map[1][2]);
		assertEquals(10,view.getGrade());
		assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.done));
		// Only the block was left and none of it could be joined, so reshuffle moved its kinds
		// until a pair can be; its cells stay filled and still sum to 2+3+3+2 = 10.
		assertNotNull(view.findPair());
		assertEquals(10,view.map[4][3]+view.map[4][4]+view.map[5][3]+view.map[5][4]);

		// the last pair passes the level, silently with the music off
		lay(view,new int[]{2,2,4},new int[]{2,3,4});
		view.setIsbgMusic(false);
		tap(view,2,2);
		tap(view,2,3);
		assertEquals(20,view.getGrade());
		assertEquals(2,view.level);
		assertNotNull(view.findPair());
		assertFalse(shadowOf(view.soundPool).wasResourcePlayed(R.raw.pass_music));
		view.setIsbgMusic(true);

		// The new level put the clock back at 100: after 99 ticks one second remains, and the
		// 100th loses the game and plays the lost sound, since effects are on again.
		seconds(99);
		assertFalse(view.isLost);
		seconds(1);
		assertTrue(view.isLost);
		assertTrue(shadowOf(view.soundPool).wasResourcePlayed(R.raw.lost_music));
		// Taps are ignored once the game is lost, so the score stays 20.
		joinPair(view);
		assertEquals(20,view.getGrade());
	}

	@Test
	public void hint() {
		ActivityController<Main> game=startGame();
		GameView view=board(game);
		for(int i=2;i>=0;i--)
		{
			// Each click spends one hint and marks a pair that can be joined.
			game.get().findViewById(R.id.mainHint).performClick();
			int[] pair=view.hintPair;
			assertEquals(view.map[pair[0]][pair[1]],view.map[pair[2]][pair[3]]);
			assertTrue(view.link(pair[0],pair[1],pair[2],pair[3],2));
			assertEquals(String.valueOf(i),hints(game));
		}
		// Cleared by hand, so the click with no hints left is seen to set nothing.
		view.hintPair=null;
		game.get().findViewById(R.id.mainHint).performClick();
		assertNull(view.hintPair);
		assertEquals("0",hints(game));
	}

	@Test
	public void pauseThenContinue() {
		ActivityController<Main> game=startGame();
		GameView view=board(game);
		seconds(3);
		// Three ticks take 100 to 97; with the pause menu in front the clock stands still for five
		// seconds, and after the game returns two more ticks give 95.
		assertEquals(97,view.time);
		pause(game).findViewById(R.id.pauseContinue).performClick();
		seconds(5);
		assertEquals(97,view.time);
		game.restart().resume();
		seconds(2);
		assertEquals(95,view.time);
		assertFalse(game.get().isFinishing());
	}

	@Test
	public void newGameFromPause() {
		prefs().edit().putString("grade","90\n40\n").commit();
		ActivityController<Main> game=startGame();
		for(int i=0;i<6;i++)
			joinPair(board(game));
		assertEquals(60,board(game).getGrade());
		pause(game).findViewById(R.id.pauseStartNewGame).performClick();
		game.restart();
		// After six joins, the score of 60 is filed between the stored 90 and 40 when the game
		// screen returns, and that screen finishes and starts a fresh one.
		assertEquals("90\n60\n40\n",prefs().getString("grade",""));
		assertTrue(game.get().isFinishing());
		open(game.get(),Main.class);
	}

	@Test
	public void exitFromPause() {
		ActivityController<Main> game=startGame();
		joinPair(board(game));
		pause(game).findViewById(R.id.pauseExitGame).performClick();
		// Main ends the process with System.exit; the test traps it.
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so the test can go on and later remove this
			// manager.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// The status goes into the message, so the test can check it was 1.
				throw new SecurityException("exit "+status);
			}
		});
		try
		{
			game.restart();
			fail("no exit");
		}
		catch(SecurityException e)
		{
			assertEquals("exit 1",e.getMessage());
		}
		finally
		{
			// Reset even when an assertion fails, so no later test runs under this manager.
			System.setSecurityManager(null);
		}
		assertEquals("10\n0\n",prefs().getString("grade",""));
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void joiningRules() {
		// Built without a screen or layout, since link needs only the board.
		GameView view=new GameView(RuntimeEnvironment.getApplication(),new TextView(RuntimeEnvironment.getApplication()));
		// straight, along a row and a column; a tile between blocks it
		lay(view,new int[]{2,1,1},new int[]{2,4,1},new int[]{5,4,1});
		assertTrue(view.link(2,1,2,4,0));
		assertTrue(view.link(2,4,5,4,0));
		view.map[2][2]=3;
		assertFalse(view.link(2,1,2,4,0));
		// one turn, at either corner
		lay(view,new int[]{3,2,1},new int[]{6,5,1});
		assertFalse(view.link(3,2,6,5,0));
		assertTrue(view.link(3,2,6,5,1));
		view.map[3][5]=2;
		// Blocking the corner (3,5) leaves the empty corner (6,2); once (6,2) is blocked too, a
		// second turn is needed to go around them.
		assertTrue(view.link(3,2,6,5,1));
		view.map[6][2]=2;
		assertFalse(view.link(3,2,6,5,1));
		assertTrue(view.link(3,2,6,5,2));
		// two turns through the ring, around a tile between
		lay(view,new int[]{1,1,1},new int[]{1,6,1},new int[]{1,3,2},new int[]{2,1,2},new int[]{2,6,2});
		// Row 1 is blocked at (1,3) and the cells below both ends are taken, so the only way is up
		// into ring row 0, across it and down: two turns.
		assertFalse(view.link(1,1,1,6,1));
		assertTrue(view.link(1,1,1,6,2));
	}
}
