/*
 * Unity ad calls that show nothing. getInstance returns one lazily created shared instance, and
 * each show method at once reports its Unity ad type with the text "Unity Removed" to the
 * callback.
 */
package ads.provider;

import android.app.Activity;
import app.ads.AdType;
import app.callbacks.AdCallback;
import app.callbacks.FullAdCallback;

public class UnityAdsProvider {
	public static UnityAdsProvider instance = null;

	/**
	 * The second null check inside the lock lets only the first thread through construct the
	 * instance.
	 */
	public static UnityAdsProvider getInstance() {
		if (instance == null) {
			synchronized (UnityAdsProvider.class) {
				if (instance == null) {

					instance = new UnityAdsProvider();
				}
			}
		}
		return instance;
	}

	public void showUnityBanner(Activity context, String unityPlacement, AdCallback callback) {

		callback.onResult(AdType.ADS_UNITY, "Unity Removed");
	}

	/**
	 * Activity, placement and saveProfile are ignored; only the callback is used.
	 */
	public void showUnityFullScreenWithFlag(final Activity context, String unityPlacement, FullAdCallback callback, boolean saveProfile) {

		callback.onResult(AdType.FULL_ADS_UNITY, "Unity Removed");
	}

	public void showUnityFullScreen(Activity context, String unityPlacement, FullAdCallback callback) {


		callback.onResult(AdType.FULL_ADS_UNITY, "Unity Removed");
	}
}
