// Stand-in for the Domob ad SDK, which is not rebuilt here: it keeps the publisher id that
// Main hands it and serves no ads.
package cn.domob.android.ads;

public class DomobAdManager {
	private static String publisherId;

	public static void setPublisherId(String id) {
		publisherId=id;
	}
}
