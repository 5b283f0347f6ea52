/*
 * Lists other games read from an XML raw resource and opens the link of a tapped game. onCreate
 * parses the resource into one map per game. It binds the title, description and image keys to the
 * item layout through a SimpleAdapter. A click reads that entry's uri key and launches an
 * ACTION_VIEW intent for it.
 */
package com.belriren.Utils;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.sax.Element;
import android.sax.EndElementListener;
import android.sax.EndTextElementListener;
import android.sax.RootElement;
import android.util.Xml;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.belriren.jump.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreGamesList extends ListActivity {
	 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        // Set the layout manager
        setContentView(R.layout.moregames);
 
          // Create the adapter to connect the dataset to the ListView
        SimpleAdapter adapter = new SimpleAdapter(this, parseDemosXml(),
                                                  R.layout.moregames_item,
                                                  new String[]{"title", "description", "image"},
                                                  new int[]{R.id.item_title, R.id.item_description, R.id.item_image});

          // Assign the adapter to the ListView
        setListAdapter(adapter);
    }
 
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Open the item's uri in a viewer
        final String uriString = (String) ((Map<String, Object>) getListAdapter().getItem(position)).get("uri");
        final Uri uri = Uri.parse(uriString);
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    
    /**
     * Reads the game list from the raw resource moregames_desc
     */
    private List<Map<String, Object>> parseDemosXml() {
        final List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        // One scratch map is reused for every game element and never cleared, so a game that lacks
        // a child tag keeps the previous game's value for that key.
        final Map<String, Object> currentItem = new HashMap<String, Object>();

        // Only game elements directly under a games root are matched; tags anywhere else are
        // ignored.
        final RootElement root = new RootElement("games");
        final Element item = root.getChild("game");
        item.setEndElementListener(new EndElementListener() {
            public void end() {
                // Adds a copy because currentItem keeps changing; adding the map itself would
                // leave every entry pointing at the last game's values.
                items.add(new HashMap<String, Object>(currentItem));
            }
        });
        
        // Add the title node
        item.getChild("title").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                currentItem.put("title", body);
            }
        });
        
        // Add the description node
        item.getChild("description").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                currentItem.put("description", body);
            }
        });        
        
        // Add the image node
        item.getChild("image").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
            	// With no type given, the text must hold a qualified name such as drawable/name; a
            	// name that matches nothing yields 0.
            	int resourceId = getResources().getIdentifier(body, null, getPackageName());
                currentItem.put("image", resourceId);
            }
        });               
        
        // Add the uri node
        item.getChild("uri").setEndTextElementListener(new EndTextElementListener() {
            public void end(String body) {
                currentItem.put("uri", body);
            }
        });    
        
        // The stream closes when parsing ends, and any read or parse error surfaces as a
        // RuntimeException thrown out of onCreate.
        try (InputStream in = getResources().openRawResource(R.raw.moregames_desc)) {
            Xml.parse(in, Xml.Encoding.UTF_8, root.getContentHandler());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return items;
    }    
    
}
