/*
 * Replacement for org.json's XML.toJSONObject (the platform's org.json has no XML class, and the
 * served org.json jar would clash with the platform's JSONObject on a device): turns an XML text
 * into a JSONObject on the platform org.json. Each element becomes a key; an element with only
 * text becomes that text; an element with attributes or children becomes an object of them, its
 * own text under "content"; repeated sibling elements become an array. Values stay text.
 */
package org.json;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.StringReader;

public class XML {

    public static JSONObject toJSONObject(String string) throws JSONException {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(string));
            JSONObject root = new JSONObject();
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    put(root, name, readElement(parser));
                }
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException(e.getMessage());
        }
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        for (int event = parser.next(); event != XmlPullParser.END_TAG; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                put(object, name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content;
        }
        if (content.length() > 0) {
            put(object, "content", content);
        }
        return object;
    }

    /** Stores value under name; a second value under the same name turns it into an array. */
    private static void put(JSONObject object, String name, Object value) throws JSONException {
        Object old = object.opt(name);
        if (old == null) {
            object.put(name, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(old);
            array.put(value);
            object.put(name, array);
        }
    }
}
