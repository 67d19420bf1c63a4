/*
 * Collects variable names for one sensor binder by index and registers them under the binder's
 * type attribute once its closing tag is reached.
 */
package app.binding.xml;

import org.xmlpull.v1.XmlPullParser;

import app.binding.render.RenderContext;

public class VariableListParser {
    public RenderContext context;
    public String[] names;

    public VariableListParser(RenderContext context) {
        this.context = context;
        // Four fixed slots; unset ones stay null. An index outside 0 to 3, or one that is not
        // numeric, throws, and parseVariables catches this and returns false without registering.
        this.names = new String[4];
    }
    public boolean parseVariables(XmlPullParser sensors, final String endElement)
    {
        // Read before advancing, so the parser must sit on the binder's start tag.
        String id = sensors.getAttributeValue(null, "type");
        int eventType;
        try {
            while ((eventType = sensors.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (sensors.getName().equals("Variable")) {
                        names[Integer.parseInt(sensors.getAttributeValue(null, "index"))] = sensors.getAttributeValue(null, "name");
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = sensors.getName();
                    if (name.equals(endElement)) {
                        context.sensorBinderRegistry.register(id, names);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
