/*
 * Starts AndroidLauncher under Robolectric and drives each platform job the game asks for through
 * MainGame's static notifiers. It then checks the resulting Android intents, content Uris,
 * permission grants and log lines. No GL thread renders, so work handed back to the game through
 * Gdx.app.postRunnable piles up in the activity's runnable queue, and runGameLoop runs it as a
 * frame would. Intents the activity started are read back from its shadow.
 */
package com.pelvivex.english.crossword;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.game.AppContext;
import app.game.MainGame;
import app.puzzle.data.io.PuzzleIO;

/**
 * The Android side as Robolectric starts it: AndroidLauncher's onCreate, then each platform job
 * as the game calls it through MainGame's static notifiers.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * The store page address that the launcher shares and opens.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.pelvivex.english.crossword";

    private AndroidLauncher activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the game, the listener
        // and the ads are wired before each test.
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // The GL thread gets no surface here, so the game's create() never runs; its AppContext.init()
        // makes the temp folder that the platform jobs write to.
        AppContext.init();
    }

    /** Runs what Gdx.app.postRunnable queued, as one frame of the game loop would. */
    private void runGameLoop() {
        // The queue is copied and cleared before running, so a runnable that posts again waits for
        // the next frame instead of changing the array being walked.
        Array<Runnable> queued = new Array<>(activity.getRunnables());
        activity.getRunnables().clear();
        for (Runnable runnable : queued) {
            runnable.run();
        }
    }

    private boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // A prefix match, since some messages carry more text after what the test names.
            if (item.tag.equals(tag) && item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    private Intent sharedIntent() {
        // The share goes through a chooser, which wraps the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private FileHandle[] pickDocument(byte[] document) {
        // A one-slot holder that the listener fills from the lambda; it is read after the game
        // loop runs.
        FileHandle[] picked = new FileHandle[1];
        MainGame.requestFile(handle -> picked[0] = handle);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        // The picker is started for a result with request code 2, the code the result below comes
        // back with.
        assertEquals(2, request.requestCode);

        Uri uri = Uri.parse("content://com.example.documents/document/7");
        // The fake provider serves these bytes each time the Uri is opened.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(document));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs the work that the result handling posted to the main thread.
        shadowOf(activity.getMainLooper()).idle();
        return picked;
    }

    @Test
    public void onCreateStartsGameWithPlatformPurchaseManagerAndAds() {
        assertTrue(MainGame.listener instanceof PlatformImpl);
        CrosswordGame game = (CrosswordGame) activity.getApplicationListener();
        assertTrue(game.purchaseManager instanceof PurchaseManagerGoogleBilling);
        // Ads are checked through a log line under the admob tag that starts with onAdLoaded.
        assertTrue(logged("admob", "onAdLoaded"));
    }

    @Test
    public void requestFileHandsCopiedPuzzleToListenerOnGameLoop() throws Exception {
        ByteArrayOutputStream puz = new ByteArrayOutputStream();
        // Two bytes come before the magic text, as in a puzzle file where it starts at offset 2,
        // so the check must look past the first bytes.
        puz.write(new byte[]{0x12, 0x34});
        puz.write(PuzzleIO.header);
        puz.write("rest of the puzzle".getBytes("ISO-8859-1"));

        FileHandle[] picked = pickDocument(puz.toByteArray());
        // The copy is handed over on the game loop, not at once.
        assertNull(picked[0]);
        runGameLoop();

        // The copy lands in the temp folder that AppContext.init made, as a .puz file with the
        // same bytes.
        assertEquals("puz", picked[0].extension());
        assertEquals(Gdx.files.local("ecw/temp").file(), picked[0].file().getParentFile());
        assertArrayEquals(puz.toByteArray(), picked[0].readBytes());
    }

    @Test
    public void requestFileRefusesDocumentWithoutPuzzleHeader() throws Exception {
        FileHandle[] picked = pickDocument("%PDF-1.4 not a crossword at all".getBytes("ISO-8859-1"));
        runGameLoop();

        assertNull(picked[0]);
        // No .puz copy is left behind in the temp folder.
        assertEquals(0, Gdx.files.local("ecw/temp").list(".puz").length);
    }

    @Test
    @Config(shadows = AndroidLauncherTest.ShadowGrantingContext.class)
    public void onFileLoadedSharesImageAsPngContentUriWithReadPermission() throws Exception {
        // The system's chooser, and an app that takes shared images.
        IntentFilter chooser = new IntentFilter(Intent.ACTION_CHOOSER);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "image/*");
        for (IntentFilter filter : new IntentFilter[]{chooser, send}) {
            ComponentName target = filter == chooser ? new ComponentName("android", "com.android.internal.app.ChooserActivity")
                    : new ComponentName("com.example.mail", "com.example.mail.Compose");
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(target);
            // Both activities need the default category, since an implicit intent passed to
            // startActivity resolves only to filters that carry it.
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(target, filter);
        }
        FileHandle image = AppContext.getTempImageHandle();
        // Only the start of the PNG signature; the test checks how the file is named and routed,
        // not its pixels.
        image.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, false);

        MainGame.notifyFileLoaded(image);

        Intent share = sharedIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The authority is the package name followed by .provider.
        assertEquals("com.pelvivex.english.crossword.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(image.name()));
        // The manifest's provider serves that authority, and its paths cover the image's folder.
        ProviderInfo provider = activity.getPackageManager().resolveContentProvider(uri.getAuthority(), PackageManager.GET_META_DATA);
        XmlResourceParser paths = provider.loadXmlMetaData(activity.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        // Advances the parser to the first files-path element.
        while (paths.next() != XmlPullParser.START_TAG || !paths.getName().equals("files-path")) {
        }
        File root = new File(activity.getFilesDir(), paths.getAttributeValue(null, "path"));
        // The separator stops a sibling folder whose name begins with the root's from passing.
        assertTrue(image.file().getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator));
        // Exactly one grant: to the app that takes images, for this Uri, with the read flag among
        // its mode flags.
        assertEquals(1, ShadowGrantingContext.grants.size());
        assertEquals("com.example.mail", ShadowGrantingContext.grants.get(0)[0]);
        assertEquals(uri, ShadowGrantingContext.grants.get(0)[1]);
        assertTrue(((Integer) ShadowGrantingContext.grants.get(0)[2] & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void onPlatformReadySharesAppLinkAndOnBackOpensStorePage() {
        MainGame.notifyPlatformReady();
        Intent share = sharedIntent();
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_URL));

        MainGame.notifyBack();
        // onBack posts its work to the main looper, so the looper must be idled before the store
        // intent shows up.
        shadowOf(activity.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_URL), store.getData());
    }

    @Test
    public void requestConfirmationReportsEarnedRewardAndAdsReadyShowsInterstitial() {
        List<Boolean> results = new ArrayList<>();
        MainGame.requestConfirmation(results::add);
        // Under Robolectric the reward result arrives before requestConfirmation returns, as a
        // single true.
        assertEquals(List.of(true), results);

        assertFalse(logged("TAG", "The ad was shown."));
        // The log line is absent before notifyAdsReady, so the interstitial is shown only on that
        // call.
        MainGame.notifyAdsReady();
        assertTrue(logged("TAG", "The ad was shown."));
    }

    @Test
    public void onMessageLogsAnalyticsEventUnderThatName() {
        MainGame.notifyMessage("level_complete");
        // The event name must be followed by a space in the analytics log line.
        assertTrue(logged("FirebaseAnalytics", "level_complete "));
    }

    /** Records the Uri grants that Robolectric's activity manager drops. */
    @Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
    public static class ShadowGrantingContext extends ShadowContextImpl {
        /**
         * Static, so it keeps its entries across tests.
         */
        static final List<Object[]> grants = new ArrayList<>();

        @Implementation
        protected void grantUriPermission(String toPackage, Uri uri, int modeFlags) {
            // Each call records the package, the Uri and the mode flags, in that order, and goes
            // no further.
            grants.add(new Object[]{toPackage, uri, modeFlags});
        }
    }
}
