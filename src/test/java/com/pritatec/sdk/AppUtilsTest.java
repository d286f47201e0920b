/*
 * Exercises the static hooks of AppUtils under Robolectric, against the booted application and a
 * loopback HTTP server. Before each test setUp starts a server on a free port that echoes each
 * request body and answers 404 for /missing, and tearDown stops it again. The tests cover
 * start-up, provider listing, file output, the URL connection and web view hooks, video, the
 * privacy flag and the ad calls. The privacy test changes a field on a shared singleton and puts
 * it back in a finally block, so other tests still see false.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.VideoView;

import com.game.vivo.BuildConfig;
import com.game.vivo.Manifest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The runner creates the Application class the manifest names, so the first test can find a
 * GameApp without building one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Each test gets a fresh directory, which is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Echoes the request body; /missing answers 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The whole request body is read before any headers are sent, because the response length
        // depends on it.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            // Only the exact path /missing gets a 404, so /missing/x would still get 200.
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            // A length of -1 tells HttpServer there is no body, while 0 would switch to chunked
            // encoding. Writing the empty array afterwards is harmless.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            // Closing ends the exchange. Without it the client would wait for the response
            // forever.
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops at once, so no server outlives its test.
        server.stop(0);
    }

    // start

    @Test
    public void startBootsGameAppAndHandsItToAppUtils() throws Exception {
        assertTrue(app instanceof GameApp);
        assertSame(app, AppUtils.getApplicationContext());
        // The installed package's name and version must match BuildConfig, which ties the manifest
        // to the build settings.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
        assertEquals(BuildConfig.VERSION_NAME, info.versionName);
        assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
        assertEquals(Manifest.permission.TT_PANGOLIN,
            app.getPackageManager().getPermissionInfo(Manifest.permission.TT_PANGOLIN, 0).name);
    }

    // content providers

    @Test
    public void contentProvidersAreListedOrEmpty() {
        ProviderInfo provider = new ProviderInfo();
        provider.name = "com.example.host.DataProvider";
        provider.authority = "com.example.host.data";
        provider.packageName = "com.example.host";
        PackageInfo host = new PackageInfo();
        host.packageName = "com.example.host";
        host.applicationInfo = new ApplicationInfo();
        host.applicationInfo.packageName = "com.example.host";
        host.providers = new ProviderInfo[] {provider};
        // The package has to be registered with the shadow package manager, or its providers can't
        // be looked up.
        shadowOf(app.getPackageManager()).installPackage(host);

        List<ProviderInfo> providers = AppUtils.getContentProviderList(app, "com.example.host");
        assertEquals(1, providers.size());
        assertEquals("com.example.host.data", providers.get(0).authority);
        // an unknown package, and one without providers
        assertTrue(AppUtils.getContentProviderList(app, "com.example.unknown").isEmpty());
        assertTrue(AppUtils.getContentProviderList(app, app.getPackageName()).isEmpty());
    }

    // file output

    @Test
    public void outputStreamWritesToTheFileOrIsNull() throws Exception {
        File file = new File(folder.getRoot(), "out.bin");
        // The file does not exist yet, so the returned stream is expected to create it.
        OutputStream out = AppUtils.getFiltOutPushStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(file.toPath()));
        // a directory can't be opened for writing
        assertNull(AppUtils.getFiltOutPushStream(folder.getRoot()));
    }

    // network hooks

    @Test
    public void networkHooksCarryRequestAndResponse() throws Exception {
        HttpURLConnection connection = open("/echo");
        // HttpURLConnection refuses getOutputStream unless doOutput is set first. Setting it also
        // makes the request a POST.
        connection.setDoOutput(true);
        OutputStream out = AppUtils.urlConnectionGetOutputStream(connection);
        out.write("ping".getBytes(StandardCharsets.UTF_8));
        out.close();

        // Asking for the response code sends the request, so the body must already be written and
        // closed.
        assertEquals(200, AppUtils.httpUrlConnectionGetResponseCode(connection));
        // The wrapped stream has to give back exactly the bytes the server echoed, as the "ping"
        // round trip shows.
        InputStream in = AppUtils.wrapInputStream(connection.getURL().toString(),
            connection.getContentType(), AppUtils.urlConnectionGetInputStream(connection),
            connection.getHeaderFields());
        assertEquals("ping", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        AppUtils.httpUrlConnectionDisconnect(connection);
    }

    @Test
    public void inputStreamIsNullForAnErrorResponse() throws Exception {
        // No body is written here, so the request is a GET.
        HttpURLConnection connection = open("/missing");
        assertEquals(404, AppUtils.httpUrlConnectionGetResponseCode(connection));
        // For a 404, HttpURLConnection.getInputStream throws. The test expects the hook to return
        // null instead of an exception.
        assertNull(AppUtils.urlConnectionGetInputStream(connection));
    }

    private HttpURLConnection open(String path) throws Exception {
        // The server was bound to port 0, so its real port has to be read back from its address.
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        return (HttpURLConnection) url.openConnection();
    }

    // web view hooks

    @Test
    public void webViewLoadsWhatItIsGivenAndResponsesComeBack() {
        WebView webView = new WebView(app);
        AppUtils.webviewLoadUrl(webView, "https://example.com/game");
        assertEquals("https://example.com/game", shadowOf(webView).getLastLoadedUrl());

        AppUtils.webviewLoadDataWithBaseURL(webView, "https://example.com/", "<p>hi</p>",
            "text/html", "utf-8", null);
        // The shadow keeps only the most recent loadDataWithBaseURL call, so it is checked right
        // after that call.
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("<p>hi</p>", shadowOf(webView).getLastLoadDataWithBaseURL().data);

        WebResourceResponse response = new WebResourceResponse("text/plain", "utf-8",
            new ByteArrayInputStream(new byte[0]));
        // assertSame requires the very same response object back, both for a URL here and for null
        // headers below.
        assertSame(response, AppUtils.onWebViewResponse(app.getPackageName(), webView,
            "https://example.com/", response));
        assertSame(response, AppUtils.onWebViewResponseWithHeaders(app.getPackageName(), webView,
            null, response));
    }

    // media

    @Test
    public void videoViewStopStopsPlayback() {
        VideoView videoView = new VideoView(app);
        // Playback is started first, so the stopped state can only come from VideoViewStop.
        videoView.start();
        AppUtils.VideoViewStop(videoView);
        assertEquals(ShadowVideoView.STOP, shadowOf(videoView).getCurrentVideoState());
    }

    // privacy

    @Test
    public void privacyCheckReadsTheLibraryFlag() throws Exception {
        // The flag is false until something sets it.
        assertFalse(AppUtils.isCheckPrivacy());
        Object privacy = com.example.mylibrary.Privacy.getInstance();
        // The field is private and has no setter, so reflection is the only way to flip it.
        Field flag = privacy.getClass().getDeclaredField("isCheckPrivacy");
        flag.setAccessible(true);
        flag.setBoolean(privacy, true);
        try {
            assertTrue(AppUtils.isCheckPrivacy());
        } finally {
            // The singleton is static, so a failed assertion must not leave the flag true for code
            // that runs later.
            flag.setBoolean(privacy, false);
        }
    }

    // ads

    @Test
    public void adsReachTheAdSdk() {
        AppUtils.showInterisitial();
        AppUtils.showRewardedVideo();
        // ShadowLog keeps messages in the order they were logged, so index 0 belongs to the
        // interstitial and index 1 to the rewarded video.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("YYLGameSdk");
        assertEquals("interstitial ad requested", logs.get(0).msg);
        assertEquals("rewarded video requested", logs.get(1).msg);
    }

    @Test
    public void rewardedVideoResultReachesTheCallback() {
        // An anonymous class can only capture effectively final locals, so the result goes into a
        // one-element array. If it stays null, the callback never ran.
        final Boolean[] result = new Boolean[1];
        AppUtils.showRewardedVideo(new IRewardCallback() {
            @Override
            public void callback(boolean success) {
                result[0] = success;
            }
        });
        // Comparing with Boolean.TRUE also fails on null, which proves the callback ran before
        // showRewardedVideo returned.
        assertEquals(Boolean.TRUE, result[0]);
    }
}
