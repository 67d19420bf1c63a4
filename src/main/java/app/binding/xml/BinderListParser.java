/*
 * Walks the children of a binder list element and hands each recognised binder to its own parser.
 * Returns true at the given closing tag and false if the document ends first or any exception is
 * raised; other start tags are skipped, but their children are still seen by this loop.
 */
package app.binding.xml;

import org.xmlpull.v1.XmlPullParser;

import app.binding.render.RenderContext;

public class BinderListParser {
    public RenderContext context;

    public BinderListParser(RenderContext context) {
        this.context = context;
    }
    public boolean parseBinders(XmlPullParser binders, final String endElement)
    {
        int eventType;
        try {
            while ((eventType = binders.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (binders.getName().equals("ContentProviderBinder")) {
                        ContentProviderBinderParser cpbp = new ContentProviderBinderParser(context);
                        cpbp.parseBinder(binders, "ContentProviderBinder");
                    } else if (binders.getName().equals("SensorBinder")) {
                        VariableListParser vlp = new VariableListParser(context);
                        // VariableListParser consumes the SensorBinder element through its closing
                        // tag, so this loop resumes after it.
                        vlp.parseVariables(binders,"SensorBinder");
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    String name = binders.getName();
                    if (name.equals(endElement)) {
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
