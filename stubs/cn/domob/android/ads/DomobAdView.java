// Stand-in for the Domob ad SDK's banner view, which is not rebuilt here: an empty view that
// takes the space Main gives it and shows nothing.
package cn.domob.android.ads;

import android.content.Context;
import android.view.View;

public class DomobAdView extends View {
	private int requestInterval;

	public DomobAdView(Context context) {
		super(context);
	}

	public void setRequestInterval(int seconds) {
		requestInterval=seconds;
	}
}
