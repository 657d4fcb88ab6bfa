/*
 * Checks the links screen reached from Home's overflow menu: which links an account sees and that
 * a link opens its page in the app's WebView. open signs in, clicks the menu item and waits for
 * exactly the expected number of links; row lays the list out so the wanted row's view exists.
 */
package com.beldetia.eeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetia.eeds.main.MoreOption.MoreOptionActivity;
import com.beldetia.eeds.main.MoreOption.MoreOptionWebViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MoreOptionTest {

    private final AppDriver app = new AppDriver();

    private RecyclerView open(String kgid, int links) {
        // signedIn returns the Home activity, whose shadow can click a menu item directly.
        shadowOf(app.signedIn(kgid)).clickMenuItem(R.id.action_more_menu);
        app.waitFor(MoreOptionActivity.class);
        RecyclerView list = app.view(R.id.rv_More_Option);
        assertTrue(app.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == links));
        return list;
    }

    @Test
    public void anOfficersLinkOpensTheStandInsPageInTheWebView() throws Exception {
        RecyclerView list = open("1234567", 2);
        assertEquals("Office Circulars", name(row(list, 0)));
        row(list, 1).performClick();
        MoreOptionWebViews web = app.waitFor(MoreOptionWebViews.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_views)).getLastLoadedUrl();
        // The loaded URL carries the account number, its password and the user type as query
        // parameters on the test server's page path.
        assertEquals(AppDriver.server.url + "pages/service-rules?kgid_No=1234567&password=Eeds@1234&l_type=OFFICER", url);
        // The page is fetched over HTTP to prove the server really serves HTML with the expected
        // heading.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals("text/html; charset=utf-8", page.getContentType());
        assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Service Rules</h1>"));
    }

    @Test
    public void aTeacherSeesTheTeachersLinks() {
        RecyclerView list = open("2345678", 1);
        assertEquals("Teacher Training Calendar", name(row(list, 0)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvapplicationname)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Idling lets pending adapter updates land; without a measure and layout pass the
        // RecyclerView binds no view holders and findViewHolderForAdapterPosition returns null.
        // Width is exactly 1080, height up to 4000.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
