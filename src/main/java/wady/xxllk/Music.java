/*
 * Plays the bgmusic resource on a loop from the service's creation until it is destroyed, when the
 * player is stopped and released; onBind gives null, so it can only be started.
 */
package wady.xxllk;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Background music, answering wady.xxllk.action.PLAYMUSIC. Start and Pause start and stop it;
 * it plays while it lives, so a stop then a start plays the tune again from its beginning.
 */
public class Music extends Service{
	private MediaPlayer player;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		player=MediaPlayer.create(this,R.raw.bgmusic);
		player.setLooping(true);
		player.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.stop();
		player.release();
	}
}
