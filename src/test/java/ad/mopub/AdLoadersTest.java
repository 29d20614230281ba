package ad.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calldorado.CalldoradoApplication;
import com.calldorado.ad.AdLoader;
import com.calldorado.ad.AdResult;
import com.calldorado.ad.AdTracker;
import com.calldorado.ad.data_models.AdProfileModel;
import com.calldorado.ad.status.AdLoadStatus;
import com.calldorado.util.IntentUtil;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AdType;
import app.callbacks.AdCallback;
import app.callbacks.FullAdCallback;

/** Each ad loader asked for an ad, with the ad networks' stand-ins that never fill. */
@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {
    private Application app;
    private final List<String> adEvents = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so the empty check at the end sees only broadcasts sent during this test.
        IntentUtil.externalBroadcasts.clear();
        // Collects the "adEvent" extra of every in-app ad broadcast, in the order received.
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, Intent i) {
                adEvents.add(i.getStringExtra("adEvent"));
            }
        }, new android.content.IntentFilter("com.sdk.event.ad"), android.content.Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * With fill not allowed, a loader fails during initialize with "Force no fill", as the end of
     * the first test shows.
     */
    private static AdProfileModel profile(boolean fill) {
        AdProfileModel p = new AdProfileModel();
        p.adUnitId = "unit-1";
        p.isFillAllowed = fill;
        return p;
    }

    /**
     * Load results are delivered through posted main-looper tasks, so nothing is reported until
     * this runs.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleLoadersReportNoFill() {
        for (AdLoader loader : new AdLoader[]{new BiddingBannerAdLoader(app, profile(true)), new NativeAdProvider(app, profile(true))}) {
            loader.initialize(app);
            idle();
            assertEquals("No fill.", loader.getLoadListener().getFailure());
            assertEquals(AdLoadStatus.ERROR_NO_FILL, loader.getStatus());
            assertTrue(loader.getEvents().contains("ad_failed dfp_open_bidding unit-1"));
        }
        // The first event recorded comes from the first loader's failure and carries code 3.
        assertTrue(adEvents.get(0).startsWith("onAdFailedToLoad#3#"));
        // No-fill results go only to the in-app receiver; none goes out as an external broadcast.
        assertTrue(IntentUtil.externalBroadcasts.isEmpty());

        // No idle is needed here: the forced failure is set synchronously inside initialize.
        AdLoader off = new BiddingBannerAdLoader(app, profile(false));
        off.initialize(app);
        assertEquals("Force no fill", off.getLoadListener().getFailure());
    }

    @Test
    public void aClickIsCountedOnce() {
        BiddingBannerAdLoader loader = new BiddingBannerAdLoader(app, profile(true));
        // Opening and then clicking the same ad must yield exactly one ad_clicked event, not two.
        AdEventListener listener = new AdEventListener(app, loader);
        listener.onAdOpened();
        listener.onAdClicked();
        assertEquals(1, loader.getEvents().stream().filter(e -> e.startsWith("ad_clicked")).count());
    }

    @Test
    public void mopubAndAudienceNetworkLoadersReportNoFill() {
        MoPubBannerAd banner = new MoPubBannerAd(app, profile(true));
        banner.initialize(app);
        idle();
        assertEquals("NO_FILL", banner.getLoadListener().getFailure());
        assertTrue(banner.getEvents().contains("ad_failed mopub_open_bidding unit-1"));

        MopubNativeAd nativeAd = new MopubNativeAd(app, profile(true));
        nativeAd.initialize(app);
        idle();
        assertEquals("NETWORK_NO_FILL", nativeAd.getLoadListener().getFailure());

        List<String> results = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The interstitial answers through this callback; exactly one result is expected, and
        // loading must be cleared afterwards.
        MoPubInterstitialLoader interstitial = new MoPubInterstitialLoader(activity, profile(true), new LoadCallback() {
            @Override public void onResult(String value) { results.add(value); }
            @Override public void onAdLoaded(AdResult adResult) { results.add("loaded"); }
        });
        interstitial.requestAd(activity);
        idle();
        assertEquals(Arrays.asList("NO_FILL"), results);
        assertFalse(interstitial.isLoading());
        assertTrue(adEvents.contains("onAdFailedToLoad#0#NO_FILL"));

        AdCallback callback = new AdCallback() {
            @Override public void onAdLoaded(View adView) { results.add("fan loaded"); }
            @Override public void onResult(AdType type, String message) { results.add(type + " " + message); }
        };
        // Checked exceptions from building or loading the Audience Network view fail the test
        // instead of being declared.
        try {
            com.facebook.ads.AdView fan = new com.facebook.ads.AdView(app);
            fan.loadAd(new ads.provider.FacebookAdListener(fan, callback));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        idle();
        // Only the last result is checked, because results still holds the interstitial's
        // "NO_FILL".
        assertEquals("ADS_FACEBOOK No Fill", results.get(results.size() - 1));
    }

    @Test
    public void switchedOffProvidersAnswerAtOnce() {
        List<String> results = new ArrayList<>();
        AdCallback banner = new AdCallback() {
            @Override public void onAdLoaded(View adView) { }
            @Override public void onResult(AdType type, String message) { results.add(type + " " + message); }
        };
        FullAdCallback full = new FullAdCallback() {
            @Override public void onStart() { }
            @Override public void onCancel() { }
            @Override public void onResult(AdType type, String message) { results.add(type + " " + message); }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Switched-off providers answer synchronously with no idle, so the results appear in call
        // order.
        ads.provider.AdManager.getInstance(app).loadBanner(app, "unit", banner);
        ads.provider.StartupAdsProvider.getInstance(activity, "main").showBanner(activity, banner);
        ads.provider.StartupAdsProvider.getInstance(activity, "main").showFullScreenAd(activity, 0, full);
        ads.provider.UnityAdsProvider.getInstance().showUnityBanner(activity, "main", banner);
        assertEquals(Arrays.asList("ADS_APPNEXT Not used", "ADS_STARTUP Not used", "FULL_ADS_STARTUP Not used", "ADS_UNITY Unity Removed"), results);
    }

    @Test
    public void adRequestsAreNonPersonalisedWithoutConsentAndCarryKeywords() {
        // Static keywords carry over between tests; they are cleared again below.
        AdTracker.keywords = "pizza,delivery";
        AdRequest request = AdRequestHelper.buildAdRequest(app, profile(true));
        // Without ad-personalisation consent, the request carries the AdMob extra npa = "1".
        assertEquals("1", request.networkExtras.get(AdMobAdapter.class).getString("npa"));
        assertEquals(Arrays.asList("pizza", "delivery"), request.keywords);
        CalldoradoApplication.getInstance(app).getConfigs().getPrivacyConfig().setAdPersonalizationConsent(true);
        AdTracker.keywords = null;
        // With consent given and no keywords, no network extras are added at all.
        assertTrue(AdRequestHelper.buildAdRequest(app, profile(true)).networkExtras.isEmpty());
    }
}
