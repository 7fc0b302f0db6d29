/*
 * Robolectric tests that start the app from its manifest launcher and judge MainActivity by what
 * it leaves behind: the HTML last loaded into its webview, the messages the ad and analytics stubs
 * log under the tags Ads and Analytics, and the private trending preferences. Any step that posts
 * work is followed by idling the main looper, and timed ad behaviour is driven by idling it for
 * set durations.
 */
package nl.renratro.trending;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test starts the app as Android would: the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clearing here means the exact log counts asserted below count only messages from the running
     * test.
     */
    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * Builds the activity that the manifest's launch intent names, using that same intent; setup()
     * takes it through create, start and resume, and the idle runs whatever startup posted before
     * a test looks. A manifest with no launcher gives a null intent and a NullPointerException.
     */
    private static ActivityController<? extends Activity> start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static MainActivity launch() throws ClassNotFoundException {
        return (MainActivity) start().get();
    }

    private static String widget(MainActivity activity) {
        return shadowOf(activity.webview).getLastLoadData().data;
    }

    private static List<String> logged(String tag, String text) {
        // Matches by substring, so a count for "shown" includes every message under the tag that
        // contains that word.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg)
                .filter(msg -> msg.contains(text)).collect(Collectors.toList());
    }

    private static SharedPreferences prefs() {
        return MyApplication.getAppContext().getSharedPreferences("trending", Context.MODE_PRIVATE);
    }

    @Test
    public void launchLoadsBannerAndWidgetForSavedCountry() throws Exception {
        MainActivity activity = launch();

        // Ampersands appear as &amp; in the loaded HTML, and tn=5 is the page that a fresh launch
        // opens at.
        assertThat(widget(activity), containsString("widget?pn=p1&amp;tn=5&amp;"));
        assertEquals(1, logged("Ads", "banner loaded").size());
        assertEquals("United States", prefs().getString("countryString", null));
    }

    @Test
    public void choosingCountrySavesItReloadsAndListsItFirstOnNextLaunch() throws Exception {
        MainActivity activity = launch();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(15);
        shadowOf(getMainLooper()).idle();

        assertThat(widget(activity), containsString("pn=p17&amp;tn=5"));
        assertEquals(17, prefs().getInt("country", 0));
        assertEquals("Netherlands", prefs().getString("countryString", null));

        // A fresh launch reads the saved preference, so the chosen country heads the list and its
        // page loads without a new selection.
        MainActivity next = launch();
        assertEquals("Netherlands", ((Spinner) next.findViewById(R.id.spinner)).getItemAtPosition(0));
        assertThat(widget(next), containsString("pn=p17&amp;tn=5"));
    }

    @Test
    public void nextLoadsFollowingPage() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonNext).performClick();

        assertThat(widget(activity), containsString("tn=6&amp;"));
    }

    @Test
    public void previousLoadsEarlierPageButStaysAtFirst() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.buttonPrev).performClick();
        assertThat(widget(activity), containsString("tn=4&amp;"));

        // Page is set straight to 1 to test the lower bound; the widget still reads tn=4
        // afterwards, so a press at page 1 neither lowers Page nor loads a new page.
        activity.Page = 1;
        activity.findViewById(R.id.buttonPrev).performClick();
        assertEquals(1, activity.Page);
        assertThat(widget(activity), containsString("tn=4&amp;"));
    }

    @Test
    public void layoutChangeFitsWidgetToWebView() throws Exception {
        MainActivity activity = launch();
        // Robolectric's WebView hands its frame to a web engine that keeps none, so the size that a
        // device would lay it out at is set here, and the next layout pass reaches the listener.
        ReflectionHelpers.setField(activity.webview, "mRight", 320);
        ReflectionHelpers.setField(activity.webview, "mBottom", 480);
        activity.webview.requestLayout();
        shadowOf(getMainLooper()).idle();

        // With left and top at 0, these right and bottom values lay the view out at 320 by 480,
        // the size the widget page is given.
        assertThat(widget(activity), containsString("width=\"320\" height=\"480\""));
    }

    @Test
    public void interstitialShowsOnceAfterFiveSecondsAndNextOneLoads() throws Exception {
        MainActivity activity = launch();
        // Four seconds is under the five-second delay, so nothing has been shown yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, logged("Ads", "shown").size());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 14 seconds in all there is still one show, so the show is not repeated.
        assertEquals(1, logged("Ads", "shown").size());
        // The stub's show() clears the loaded flag, so true here means another interstitial was
        // loaded after the one shown.
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void interstitialIsNotShownForActivityRecreatedBeforeFiveSeconds() throws Exception {
        ActivityController<? extends Activity> controller = start();
        // recreate destroys the first activity before its five seconds pass; a count of 1 rather
        // than 2 means only the new activity's interstitial is shown.
        controller.recreate();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        assertEquals(1, logged("Ads", "shown").size());
    }

    @Test
    public void backShowsInterstitialSavesCountryAndFinishes() throws Exception {
        MainActivity activity = launch();
        // Clearing after launch means the country found afterwards must have been saved by the
        // back press, not by the launch.
        prefs().edit().clear().commit();
        activity.onBackPressed();

        assertEquals(1, logged("Ads", "shown").size());
        assertEquals(1, prefs().getInt("country", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchSendsScreenViewThroughOneTrackerPerName() throws Exception {
        MainActivity activity = launch();
        List<String> hits = logged("Analytics", "hit");
        assertEquals(1, hits.size());
        assertThat(hits.get(0), containsString("&t=screenview"));
        assertThat(hits.get(0), containsString("&tid=UA-00000000-0"));
        assertThat(hits.get(0), containsString("&cd=Trending"));

        MyApplication application = (MyApplication) activity.getApplication();
        // getTracker returns the same object on repeated calls for one name and a different one
        // for another name.
        assertSame(application.getTracker(MyApplication.TrackerName.APP_TRACKER),
                application.getTracker(MyApplication.TrackerName.APP_TRACKER));
        assertNotSame(application.getTracker(MyApplication.TrackerName.APP_TRACKER),
                application.getTracker(MyApplication.TrackerName.GLOBAL_TRACKER));
    }
}
