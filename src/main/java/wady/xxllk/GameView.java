/*
 * Runs one round of a tile-matching game on a custom View. The board array, the selection, the
 * hint, the score and the clock live here, shared by touch handling, drawing and a one-second
 * clock Runnable. A tap becomes a cell through the sizes that onSizeChanged sets. touch then asks
 * link, which builds on clear, whether the selected tile and the tapped one can be joined, and
 * removes them if so. After each removal findPair decides whether the level is passed (board
 * empty, deal again) or only stuck (reshuffle), and stopLoop ends the clock and frees the sound
 * pool.
 */
package wady.xxllk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The game board: 8 rows by 6 columns of tiles inside an empty ring one cell wide. Two tiles of
 * one kind go when straight lines with at most two turns join them through empty cells.
 */
public class GameView extends View{
	/**
	 * TIME counts clock ticks, one a second; ROWS*COLS is 48, a multiple of KINDS, so deal places
	 * every kind exactly four times.
	 */
	private final static int ROWS=8,COLS=6,KINDS=12,TIME=100;
	// The board with its ring; 0 is an empty cell, 1 to KINDS a tile of that kind.
	int[][] map=new int[ROWS+2][COLS+2];
	// A pair as {row1,col1,row2,col2}; the selected cell as {row,col}.
	int[] hintPair;
	private int[] selected;
	/**
	 * time counts down from TIME and goes back to TIME on each new level, not on a reshuffle.
	 */
	int level=1,time=TIME;
	/**
	 * hintTimes starts at 3 for the whole life of the view; a new level does not refill it.
	 */
	private int grade,hintTimes=3;
	/**
	 * Nothing here clears isLost: once set, taps are ignored and the clock stops counting but
	 * keeps redrawing.
	 */
	boolean isLost;
	/**
	 * cell is the side of a square cell in pixels, and left and top give the board's origin; cell
	 * stays 0 until the first onSizeChanged, which onTouchEvent checks for.
	 */
	int cell,left,top;
	SoundPool soundPool;
	/**
	 * isbgMusic gates the sound effects in play; gamePause freezes the clock and taps.
	 */
	private boolean isbgMusic,gamePause;
	private int clickSound,doneSound,passSound,lostSound;
	private Bitmap[] tiles=new Bitmap[KINDS];
	private TextView hintCountShow;
	private Paint paint=new Paint();
	// The clock: one second a turn, while the game runs.
	private Runnable loop=new Runnable() {
		public void run() {
			// The && order means --time runs only while the game is neither paused nor lost, so
			// time stops at 0 and the lost sound plays once, on the tick that reaches 0.
			if(!gamePause&&!isLost&&--time==0)
			{
				isLost=true;
				play(lostSound);
			}
			invalidate();
			// The Runnable reposts itself even after a loss, so only stopLoop ends it.
			postDelayed(this,1000);
		}
	};

	public GameView(Context context,TextView hintCountShow) {
		super(context);
		this.hintCountShow=hintCountShow;
		hintCountShow.setText(String.valueOf(hintTimes));
		Bitmap picture=BitmapFactory.decodeResource(getResources(),R.drawable.show_picture);
		// The picture holds KINDS tiles side by side; integer division drops any leftover pixel
		// columns, and tiles[i] is drawn for kind i+1.
		int size=picture.getWidth()/KINDS;
		for(int i=0;i<KINDS;i++)
			tiles[i]=Bitmap.createBitmap(picture,i*size,0,size,picture.getHeight());
		soundPool=new SoundPool(4,AudioManager.STREAM_MUSIC,0);
		clickSound=soundPool.load(context,R.raw.click,1);
		doneSound=soundPool.load(context,R.raw.done,1);
		passSound=soundPool.load(context,R.raw.pass_music,1);
		lostSound=soundPool.load(context,R.raw.lost_music,1);
		// top is a 30dp strip above the board for the status line, e.g. 45 pixels at density 1.5.
		top=(int)(30*getResources().getDisplayMetrics().density);
		deal();
		postDelayed(loop,1000);
	}

	public void setIsbgMusic(boolean isbgMusic) {
		this.isbgMusic=isbgMusic;
	}

	public void setGamePause(boolean gamePause) {
		this.gamePause=gamePause;
	}

	public int getGrade() {
		return grade;
	}

	public void stopLoop() {
		removeCallbacks(loop);
		soundPool.release();
	}

	public void giveHint() {
		// A pair is sought even with no hints left; a hint is spent only if one is found, and its
		// outline stays until the next join clears it.
		int[] pair=findPair();
		if(hintTimes>0&&pair!=null)
		{
			hintPair=pair;
			hintTimes--;
			hintCountShow.setText(String.valueOf(hintTimes));
			invalidate();
		}
	}

	private void play(int sound) {
		if(isbgMusic)
			soundPool.play(sound,1,1,0,0,1);
	}

	// Each kind four times, at random.
	private void deal() {
		// i%KINDS+1 cycles 1..12, so each kind appears 48/12 = 4 times before the shuffle.
		List<Integer> kinds=new ArrayList<Integer>();
		for(int i=0;i<ROWS*COLS;i++)
			kinds.add(i%KINDS+1);
		Collections.shuffle(kinds);
		for(int r=1;r<=ROWS;r++)
			for(int c=1;c<=COLS;c++)
				map[r][c]=kinds.get((r-1)*COLS+c-1);
		// A fresh deal may hold no joinable pair, so it is shuffled until one exists.
		reshuffle();
	}

	// Shuffles the tiles left among their cells until some pair can be joined.
	private void reshuffle() {
		List<Integer> kinds=new ArrayList<Integer>();
		// Empty cells stay empty and only the filled cells get new kinds, so every kind keeps its
		// count; the removals empty the list each pass, so it can be reused.
		while(findPair()==null)
		{
			for(int r=1;r<=ROWS;r++)
				for(int c=1;c<=COLS;c++)
					if(map[r][c]!=0)
						kinds.add(map[r][c]);
			Collections.shuffle(kinds);
			for(int r=1;r<=ROWS;r++)
				for(int c=1;c<=COLS;c++)
					if(map[r][c]!=0)
						map[r][c]=kinds.remove(0);
		}
	}

	// A pair of one kind that can be joined, or null when there is none.
	int[] findPair() {
		for(int i=0;i<ROWS*COLS;i++)
			for(int j=i+1;j<ROWS*COLS;j++)
			{
				// i and j number the inner cells row by row (i=7 is row 2, column 2); j>i visits
				// each pair once, so the first joinable pair in row order is returned.
				int r1=i/COLS+1,c1=i%COLS+1,r2=j/COLS+1,c2=j%COLS+1;
				if(map[r1][c1]!=0&&map[r1][c1]==map[r2][c2]&&link(r1,c1,r2,c2,2))
					return new int[]{r1,c1,r2,c2};
			}
		return null;
	}

	// Whether straight lines with at most the given turns join the two cells through empty ones.
	boolean link(int r1,int c1,int r2,int c2,int turns) {
		// A straight run with nothing between the ends needs no turn; clear does not look at the
		// ends, which hold the tiles.
		if(clear(r1,c1,r2,c2))
			return true;
		if(turns==0)
			return false;
		// Otherwise every empty cell in the first cell's column, ring rows included, that can be
		// reached straight is tried with one turn fewer, then the same along its row. E.g. (3,2)
		// to (6,5) with one turn: (6,2) is empty and reached, and row 6 then runs clear to (6,5).
		for(int r=0;r<ROWS+2;r++)
			if(map[r][c1]==0&&clear(r1,c1,r,c1)&&link(r,c1,r2,c2,turns-1))
				return true;
		for(int c=0;c<COLS+2;c++)
			if(map[r1][c]==0&&clear(r1,c1,r1,c)&&link(r1,c,r2,c2,turns-1))
				return true;
		return false;
	}

	// Whether the two cells share a row or a column with only empty cells between them.
	private boolean clear(int r1,int c1,int r2,int c2) {
		if(r1!=r2&&c1!=c2)
			return false;
		// signum gives a step of -1, 0 or 1 on each axis; only cells strictly between the ends are
		// checked, and equal ends count as clear.
		int dr=Integer.signum(r2-r1),dc=Integer.signum(c2-c1);
		for(int r=r1+dr,c=c1+dc;r!=r2||c!=c2;r+=dr,c+=dc)
			if(map[r][c]!=0)
				return false;
		return true;
	}

	// A tap on a tile: it joins the selected tile of its kind if it can, else becomes the selection.
	private void touch(int r,int c) {
		if(selected!=null&&(selected[0]!=r||selected[1]!=c)&&map[r][c]==map[selected[0]][selected[1]]
				&&link(selected[0],selected[1],r,c,2))
		{
			map[r][c]=0;
			map[selected[0]][selected[1]]=0;
			selected=null;
			hintPair=null;
			grade+=10;
			play(doneSound);
			// With no pair left the board is either empty, passing the level, or stuck, so the
			// tiles left are reshuffled.
			if(findPair()==null)
			{
				boolean isEmpty=true;
				for(int[] row:map)
					for(int kind:row)
						if(kind!=0)
							isEmpty=false;
				if(isEmpty)
				{
					// level passed: a new board, and the clock starts again
					play(passSound);
					level++;
					time=TIME;
					deal();
				}
				else
					reshuffle();
			}
		}
		else
		{
			// Any other tap, on the selected tile again or on one that can't be joined, selects
			// the tapped tile.
			selected=new int[]{r,c};
			play(clickSound);
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the press counts; cell>0 keeps the division below from running before layout.
		if(event.getAction()==MotionEvent.ACTION_DOWN&&!gamePause&&!isLost&&cell>0)
		{
			// A tap just left of the board gives column 0 by rounding toward zero, which the range
			// check rejects like a ring cell; with cell 60, left 0 and top 45, a tap at (210,195)
			// is row 2, column 3.
			int c=((int)event.getX()-left)/cell,r=((int)event.getY()-top)/cell;
			if(r>0&&r<=ROWS&&c>0&&c<=COLS&&map[r][c]!=0)
				touch(r,c);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldw,int oldh) {
		super.onSizeChanged(w,h,oldw,oldh);
		// The board plus its ring, COLS+2 by ROWS+2 cells, must fit below the top strip: 480 by
		// 800 with top 45 gives min(60, 75) = 60, and then left is 0.
		cell=Math.min(w/(COLS+2),(h-top)/(ROWS+2));
		left=(w-cell*(COLS+2))/2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(top*2/3);
		canvas.drawText("Level "+level+"   Score "+grade+"   Time "+time,left,top*3/4,paint);
		for(int r=1;r<=ROWS;r++)
			for(int c=1;c<=COLS;c++)
				if(map[r][c]!=0)
					canvas.drawBitmap(tiles[map[r][c]-1],null,cellRect(r,c,4),null);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
		if(hintPair!=null)
		{
			paint.setColor(Color.CYAN);
			canvas.drawRect(cellRect(hintPair[0],hintPair[1],1),paint);
			canvas.drawRect(cellRect(hintPair[2],hintPair[3],1),paint);
		}
		// The selection is drawn after the hint, so yellow shows where both mark one cell.
		if(selected!=null)
		{
			paint.setColor(Color.YELLOW);
			canvas.drawRect(cellRect(selected[0],selected[1],1),paint);
		}
		if(isLost)
		{
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			paint.setTextSize(cell);
			canvas.drawText("Time up",left+cell,top+cell*(ROWS+2)/2,paint);
		}
	}

	// A cell's square, inset so that a tile leaves room around it for the outlines.
	private Rect cellRect(int r,int c,int inset) {
		// Rows and columns count from the ring, so cell (0,0) starts at (left, top).
		return new Rect(left+c*cell+inset,top+r*cell+inset,left+(c+1)*cell-inset,top+(r+1)*cell-inset);
	}
}
