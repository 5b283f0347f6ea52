/*
 * Opens the MoreGamesList activity and checks that each list row matches one entry of the raw
 * moregames_desc resource, and that tapping a row starts an ACTION_VIEW intent for that entry's
 * uri. The nested JdkXml shadow replaces Xml.parse with the JDK's SAX parser, so whatever the
 * activity parses through Xml.parse runs under Robolectric.
 */
package com.belriren.Utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Xml;
import android.view.View;
import android.widget.*;
import com.belriren.jump.R;
import java.io.InputStream;
import java.util.*;
import java.util.regex.*;
import javax.xml.parsers.SAXParserFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.xml.sax.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MoreGamesTest.JdkXml.class)
public class MoreGamesTest {
    // No native Expat under Robolectric: Xml.parse uses the JDK SAX parser.
    @Implements(Xml.class)
    public static class JdkXml {
        @Implementation
        protected static void parse(InputStream in, Xml.Encoding e, ContentHandler h) throws Exception {
            SAXParserFactory f = SAXParserFactory.newInstance();
            // With namespace awareness on, the ContentHandler receives local element names in
            // startElement.
            f.setNamespaceAware(true);
            XMLReader r = f.newSAXParser().getXMLReader();
            r.setContentHandler(h);
            r.parse(new InputSource(in));
        }
    }

    @Test
    public void rowsAndTaps() {
        MoreGamesList a = Robolectric.buildActivity(MoreGamesList.class).setup().get();
        // The \A delimiter reads the whole resource as one token; the pattern needs the four tags
        // of an entry directly adjacent, and its groups are title, description, image and uri.
        Matcher g = Pattern.compile("<title>(.*?)</title><description>(.*?)</description><image>(.*?)</image><uri>(.*?)</uri>")
                .matcher(new Scanner(a.getResources().openRawResource(R.raw.moregames_desc)).useDelimiter("\\A").next());
        ListView lv = a.getListView();
        ListAdapter ad = lv.getAdapter();
        int p = 0;
        for (; g.find(); p++) {
            View v = ad.getView(p, null, lv);
            // The adapter item keeps the image as a resource id; a 0 is printed as "0", otherwise
            // as package:type/entry, which is why the expected value puts the package name before
            // the <image> text.
            int img = (Integer) ((Map<?, ?>) ad.getItem(p)).get("image");
            String s = ((TextView) v.findViewById(R.id.item_title)).getText() + "|"
                    + ((TextView) v.findViewById(R.id.item_description)).getText() + "|"
                    + (img == 0 ? "0" : a.getResources().getResourceName(img));
            System.out.println("row " + p + ": " + s);
            assertEquals(g.group(1) + "|" + g.group(2) + "|" + a.getPackageName() + ":" + g.group(3), s);
            shadowOf(lv).performItemClick(p);
            Intent i = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(g.group(4), i.getDataString());
        }
        // At least one entry must be found, and the adapter must have no rows beyond the entries
        // the pattern found.
        assertTrue(p > 0 && p == ad.getCount());
    }
}
