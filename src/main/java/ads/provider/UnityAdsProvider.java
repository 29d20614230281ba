package ads.provider;

import android.app.Activity;
import app.core.types.AdType;
import app.core.callback.AdCallback;
import app.core.callback.FullAdCallback;

public class UnityAdsProvider {
	public static UnityAdsProvider instance = null;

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

		callback.onAdFailed(AdType.ADS_UNITY, "Unity Removed");
	}

	public void showUnityFullScreenWithFlag(final Activity context, String unityPlacement, FullAdCallback callback, boolean saveProfile) {

		callback.onAdFailed(AdType.FULL_ADS_UNITY, "Unity Removed");
	}

	public void showUnityFullScreen(Activity context, String unityPlacement, FullAdCallback callback) {


		callback.onAdFailed(AdType.FULL_ADS_UNITY, "Unity Removed");
	}
}
