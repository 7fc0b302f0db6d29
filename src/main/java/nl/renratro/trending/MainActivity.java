/*
 * Shows a trending-searches web widget for a chosen country and page in a WebView, with a banner
 * ad and an interstitial ad, and sends one screen-view hit to analytics at start. The shared
 * fields land (country code), Page, w and h feed startWebview, which builds an iframe page from
 * them. The spinner, the next and previous buttons and every layout change of the WebView update
 * these fields and call startWebview again. The chosen country is kept in the preferences file
 * "trending" as a code under "country" and a name under "countryString", so the next start opens
 * on it.
 */
package nl.renratro.trending;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends AppCompatActivity {
    /**
     * Pixel width and height of the WebView, set by the layout listener; both are 0 until the
     * first layout, and startWebview uses them as the iframe size.
     */
    public int w;
    public int h;
    /**
     * Country code sent as pn=p<land>; 0 means no choice has set it yet, and startWebview then
     * falls back to the saved code.
     */
    public int land;
    public WebView webview;
    /**
     * Widget page sent as tn; starts at 5, next raises it with no upper bound and previous never
     * takes it below 1.
     */
    public int Page = 5;
    public InterstitialAd mInterstitialAd;
    private CountDownTimer interstitialTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The cast requires MyApplication to be the application class; the tracker comes from its
        // per-key cache, so repeated starts reuse one tracker.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("Trending");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // Built on the application context from MyApplication, which Android creates before any
        // activity, so getAppContext is already set here.
        mInterstitialAd = new InterstitialAd(MyApplication.getAppContext());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        requestNewInterstitial();

        // Each close starts a new load, so the next show, from the timer or from back, can find an
        // ad ready.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();

            }

        });
        webview = findViewById(R.id.webView);
        webview.setVisibility(View.VISIBLE);


        Button next = findViewById(R.id.buttonNext);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page++;
                startWebview();

            }
        });
        Button prev = findViewById(R.id.buttonPrev);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Page--;
                // From page 1 a press makes Page 0, which is reset to 1 without a reload; from
                // page 3 it becomes 2 and the widget reloads.
                if (Page < 1) {
                    Page = 1;
                } else startWebview();
            }
        });

        // About five seconds after start, the interstitial is shown once, and only if it has
        // loaded by then and the activity has not been destroyed; onDestroy cancels the timer.
        interstitialTimer = new CountDownTimer(5000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
            }
        }.start();

        // A plain WebViewClient keeps page loads inside this WebView rather than handing them to a
        // browser; JavaScript is enabled for the embedded widget.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                // reload the widget so it fits the new size of the webview
                w = webview.getWidth();
                h = webview.getHeight();
                // Reloads on every layout change, even when the size is unchanged, since old and
                // new bounds are never compared.
                startWebview();
            }
        });

        Context context = MyApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences("trending", MODE_PRIVATE); // 0 - for private mode
        // Falls back to United States when no name has been saved.
        String countryStringSave = pref.getString("countryString", "United States");
        Spinner spinner = findViewById(R.id.spinner);
// Create an ArrayAdapter using the string array and a default spinner layout
        String[] arraySpinner = new String[]{countryStringSave , "Argentina", "Australia", "Belgium", "Brasil", "Canada", "Chili", "Colombia", "France", "Germany", "Hong Kong", "India", "Indonesia","Italy", "Mexico", "Netherlands","Singapore", "South Africa", "South Korea", "Spain", "United Kingdom", "United States"};
        // The saved name is placed first so the spinner opens on it; it then appears twice in the
        // list, and either copy maps to the same code.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, arraySpinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Here you get the current item that is selected by its position
                String countryString  = (String) parent.getItemAtPosition(position);

                Context context = MyApplication.getAppContext();
                SharedPreferences prefs = context.getSharedPreferences("trending", MODE_PRIVATE);

                // Maps the shown name to the widget code; a name with no case leaves land at its
                // previous value. E.g. United Kingdom sets 9, which becomes pn=p9.
                switch (countryString) {
                    case "India":
                        land = 3;
                        break;
                    case "Mexico":
                        land = 21;
                        break;
                    case "Brasil":
                        land = 18;
                        break;
                    case "Chili":
                        land = 38;
                        break;
                    case "Colombia":
                        land = 32;
                        break;
                    case "Spain":
                        land = 26;
                        break;
                    case "Hong Kong":
                        land = 10;
                        break;
                    case "Singapore":
                        land = 5;
                        break;
                    case "France":
                        land = 16;
                        break;
                    case "Belgium":
                        land = 41;
                        break;
                    case "Germany":
                        land = 15;
                        break;
                    case "Indonesia":
                        land = 19;
                        break;
                    case "United Kingdom":
                        land = 9;
                        break;
                    case "Argentina":
                        land = 30;
                        break;
                    case "Netherlands":
                        land = 17;
                        break;
                    case "Australia":
                        land = 8;
                        break;
                    case "Italy":
                        land = 27;
                        break;
                    case "Canada":
                        land = 13;
                        break;
                    case "South Africa":
                        land = 40;
                        break;
                    case "United States":
                        land = 1;
                        break;
                    case "South Korea":
                        land = 23;
                        break;

                }
                // Code and name are stored in two separate synchronous commits, both done before
                // the reload below.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putInt("country", land);
                prefsEditor.commit();
                SharedPreferences.Editor prefsEditor2 = prefs.edit();
                prefsEditor2.putString("countryString", countryString);
                prefsEditor2.commit();
                startWebview();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }


    /**
     * Builds the iframe HTML from land, Page, w and h and loads it into the WebView; e.g. land 9,
     * Page 5 and a 1080 by 1500 view give width 1080, height 1500 and a src ending
     * pn=p9&amp;tn=5&amp;h=413.
     */
    public void startWebview() {
        /**Country codes
         * United States 1
         * India  3
         * Mexico  21
         * Brasil  18
         * Chili 38
         * Colombia 32
         * Spain  26
         * Hong Kong 10
         * Singapore 5
         * France 16
         * Belgium 41
         * Germany  15
         * Indonesia 19
         * United Kingdom 9
         * Argentina 30
         * Netherlands 17
         * Australia 8
         * Italy 27
         * Canada 13
         * South Africa 40
         * South Korea 23
         */

        Context context = MyApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences("trending", MODE_PRIVATE); // 0 - for private mode


        // While land is 0, the saved code is read, with 1 as the default when none is stored.
        if (land == 0) {
            land = pref.getInt("country",1);
        }
        // The code is written back on every load, so the last shown country is the one restored
        // next time.
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("country", land);
        editor.commit();
        String html = "<iframe scrolling=\"no\" style=\"border:none;\" width=\"" + w + "\" height=\"" + h + "\" src=\"https://trends.google.com/trends/hottrends/widget?pn=p" + land + "&amp;tn=" + Page + "&amp;h=413\"></iframe>";

        webview.loadData(html, "text/html", null);

    }
    /**
     * Requests the next interstitial with a request that names a test device; mInterstitialAd must
     * already exist.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("Trending - Groot")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        interstitialTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back shows the interstitial if one has loaded, saves the current code, and then closes
        // the activity with finish instead of the default back handling.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    Context context = MyApplication.getAppContext();
        SharedPreferences pref = context.getSharedPreferences("trending", MODE_PRIVATE); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("country", land);
        editor.commit();


        finish();

    }
}
