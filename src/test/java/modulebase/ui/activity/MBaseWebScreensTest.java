/*
 * Robolectric tests that open the two web screens through ActivityNavigator with an MBaseWeb and
 * check what their inner WebView was told to load. Each test builds the payload with web() and
 * passes it to open(), which takes back the Intent the navigator started and builds the screen
 * from it. The test then reaches the platform WebView through inner() and reads what its shadow
 * recorded. Type 1 carries a url served by StubServer, and type 2 carries HTML with a header
 * title. stop() runs after every test, including the ones that never start the server.
 */
package modulebase.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.app.ui.activity.MainApplication;

import java.io.Serializable;

import modulebase.R;
import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.WebViewFly1;
import modulebase.utile.helper.ActivityNavigator;
import server.StubServer;

/** The web screens load what an MBaseWeb names: a page the stand-in serves, or HTML under a header. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
public class MBaseWebScreensTest {

    @After
    public void stop() {
        StubServer.stop();
    }

    /**
     * Under Robolectric the navigator's start is only recorded on the shadow application, so the
     * recorded Intent is taken back and the screen is built and set up from it; the screen then
     * reads its MBaseWeb exactly as from a real launch.
     */
    private static <T extends Activity> T open(Class<T> cls, Serializable web) {
        ActivityNavigator.startActivity(cls, web);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The system web view inside the X5 one (no X5 core here). */
    private static WebView inner(Activity screen) {
        // The wrapper's getView() is cast to the platform WebView so its shadow can report the
        // last loaded url or data; the cast fails if anything else is returned.
        return (WebView) ((WebViewFly1) screen.findViewById(R.id.web_view)).getView();
    }

    /**
     * Every test checks this title on the bar. In these tests type 1 means a url and type 2 means
     * HTML.
     */
    private static MBaseWeb web(int type, String url) {
        MBaseWeb web = new MBaseWeb();
        web.type = type;
        web.url = url;
        web.title = "使用说明";
        return web;
    }

    @Test
    public void flyLoadsServedPage() throws Exception {
        // The base url returned by start contains app/; swapping that segment gives a plain file
        // the server serves, e.g. .../app/ becomes .../files/help.txt.
        String url = StubServer.start(0).replace("app/", "files/help.txt");
        MBaseWebFlyActivity screen = open(MBaseWebFlyActivity.class, web(1, url));
        // In url mode the url must reach loadUrl unchanged, MBaseWeb.title must show on the bar,
        // and the header row must be hidden.
        assertEquals(url, shadowOf(inner(screen)).getLastLoadedUrl());
        assertEquals("使用说明", ((TextView) screen.findViewById(R.id.mbase_bar_title_tv)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.web_title_ll).getVisibility());
    }

    @Test
    public void flyShowsHtmlUnderHeader() {
        // Type 2 with a null url: the content comes from htmlCode and the header text from
        // webTitle.
        MBaseWeb web = web(2, null);
        web.webTitle = "服务协议";
        web.htmlCode = "<p>协议</p>";
        MBaseWebFlyActivity screen = open(MBaseWebFlyActivity.class, web);
        // The expected data shows that the screen puts a style rule before the HTML, making images
        // borderless and full width, and keeps the HTML after it unchanged.
        assertEquals("<style>img{border:0;width:100%;}</style><p>协议</p>",
                shadowOf(inner(screen)).getLastLoadDataWithBaseURL().data);
        assertEquals("服务协议", ((TextView) screen.findViewById(R.id.web_title_tv)).getText().toString());
        // The message row is expected to stay hidden in HTML mode.
        assertEquals(View.GONE, screen.findViewById(R.id.web_msg_tv).getVisibility());
    }

    @Test
    public void contentPageHidesProgressWhenFinishedAndBlocksGif() throws Exception {
        String url = StubServer.start(0).replace("app/", "files/help.txt");
        MBaseWebFlyContentActivity screen = open(MBaseWebFlyContentActivity.class, web(1, url));
        WebView view = inner(screen);
        // Robolectric does not load pages or fire client callbacks itself, so the test calls the
        // installed WebViewClient directly.
        WebViewClient client = shadowOf(view).getWebViewClient();
        assertEquals(url, shadowOf(view).getLastLoadedUrl());

        // Started then finished, as in a real load: the progress view must appear on start and be
        // gone after finish.
        client.onPageStarted(view, url, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_view).getVisibility());
        client.onPageFinished(view, url);
        assertEquals(View.GONE, screen.findViewById(R.id.progress_view).getVisibility());

        // A request for a .gif url must get a non-null replacement response, while the page url
        // gets null so the WebView loads it normally.
        assertNotNull(client.shouldInterceptRequest(view, url.replace("help.txt", "ad.gif")));
        assertNull(client.shouldInterceptRequest(view, url));
    }

    @Test
    public void fileChooserGetsPhotoFromGallery() throws Exception {
        // about:blank keeps this test away from the server; only the chrome client's file chooser
        // matters here.
        MBaseWebFlyContentActivity screen = open(MBaseWebFlyContentActivity.class, web(1, "about:blank"));
        WebView view = inner(screen);
        // A one-slot array lets the anonymous callback store its argument where the test can read
        // it after the call returns.
        final Uri[][] chosen = new Uri[1][];
        // The FileChooserParams argument is null, and the screen is expected to start the gallery
        // pick anyway.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);

        // The chooser must start an ACTION_PICK over external images for a result. receiveResult
        // feeds back an OK result with one content Uri, and exactly that Uri must reach the
        // callback, wrapped in a one-element array.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, chosen[0]);
    }
}
