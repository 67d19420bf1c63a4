/*
 * Builds and drives a set of display elements described by XML tags. The constructor fills a map
 * from tag names to handlers, and parseUntilEndTag pulls events from an XmlPullParser and routes
 * each start tag through that map to a parse method. Each parse method inflates one element and,
 * if inflation succeeds, attaches it to parentGroup when one is set or otherwise to the root
 * container, then records it in items; a Trigger tag instead replaces the single trigger field.
 * start, resetItems and setOffset then act on every recorded element, and running tracks whether
 * start has been called since the last reset.
 */
package app.binding.path.agent;

import app.binding.path.render.RenderContext;
import app.binding.path.render.node.Animatable;
import app.binding.path.render.node.TagHandler;
import app.binding.path.trigger.TriggerParser;
import app.video.ClickableView;
import app.video.GroupNode;
import app.video.ItemCollector;
import app.video.NumberDrawable;
import app.video.TextParser;
import app.video.XmlImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * An IconAgent manages a collection of on-screen UI elements,
 * each defined via XML tags and rendered to a common root container.
 */
public class IconAgent {

    // Reference glue
    public RenderContext context;                      // App/rendering context
    /**
     * Copied from context.rootContainer once, in the constructor, so a later reassignment of that
     * field is not seen here.
     */
    public ItemCollector container;                    // Root scene container
    /**
     * Successfully inflated elements are appended in parse order; nothing in this class removes
     * them, so parsing the same XML twice yields duplicates.
     */
    public ArrayList<Animatable> items;               // Managed elements
    /**
     * When null, parsed elements go straight into container; setParentGroup must be called before
     * parsing for it to change where they attach.
     */
    public GroupNode parentGroup;                      // Optional parent group
    /**
     * Set true by start and false by resetItems.
     */
    public boolean running;


    // Tag dispatch
    public HashMap<String, TagHandler<XmlPullParser, Void>> handlers;

    // Used when a <Trigger> element is encountered
    public TriggerParser trigger;

    /**
     * Construct an IconAgent bound to a rendering context.
     */
    public IconAgent(RenderContext context) {
        this.context = context;
        // context must be non-null, since rootContainer is read from it right away.
        container = context.rootContainer;
        items = new ArrayList<>();
        // Must run before parseUntilEndTag, which looks up every start tag in handlers.
        registerHandlers();
    }

    // ---------------------------------------------------------------
    // ------------------------ Handler Setup ------------------------
    // ---------------------------------------------------------------



    public final void registerHandlers() {
        // A fresh map replaces the old one, so any entries added to handlers from outside are lost
        // when this is called again.
        handlers = new HashMap<>();

        // XML tag to method mappings
        handlers.put("Image", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchImage(IconAgent.this, parser);
                return null;
            }
        });
        handlers.put("Frame", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchFrame(IconAgent.this, parser);
                return null;
            }
        });
        handlers.put("Text", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchText(IconAgent.this, parser);
                return null;
            }
        });
        handlers.put("ImageNumber", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchImageNumber(IconAgent.this, parser);
                return null;
            }
        });
        handlers.put("Group", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchGroup(IconAgent.this, parser);
                return null;
            }
        });
        handlers.put("Trigger", new TagHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                IconAgent.dispatchTrigger(IconAgent.this, parser);
                return null;
            }
        });

    }

    // Wrapped calls to handle each tag type

    public static void dispatchImage(IconAgent agent, XmlPullParser parser) {
        // These static helpers only forward to the matching instance parse method, so the
        // anonymous handlers stay one-liners.
        agent.parseImage(parser);
    }

    public static void dispatchFrame(IconAgent agent, XmlPullParser parser) {
        agent.parseFrame(parser);
    }

    public static void dispatchTrigger(IconAgent agent, XmlPullParser parser) {
        agent.parseTrigger(parser);
    }

    public static void dispatchText(IconAgent agent, XmlPullParser parser) {
        agent.parseText(parser);
    }

    public static void dispatchImageNumber(IconAgent agent, XmlPullParser parser) {
        agent.parseImageNumber(parser);
    }

    public static void dispatchGroup(IconAgent agent, XmlPullParser parser) {
        agent.parseGroup(parser);
    }



    // ---------------------------------------------------------------
    // -------------------- Lifecycle & Interaction ------------------
    // ---------------------------------------------------------------

    /**
     * Set or clear all elements to their initial state.
     */
    public void resetItems(boolean show) {
        for (Animatable item : items) {
            if (show) item.activate();
            else item.deactivate();
            // Position is reset to (0, 0) whether show is true or false, while start sets (1, 1).
            item.setX(0);
            item.setY(0);
        }
        // trigger is left as it is, so a later start fires it again.
        running = false;
    }

    /**
     * Attach a parent GroupNode for all subsequently parsed items.
     */
    public void setParentGroup(GroupNode group) {
        parentGroup = group;
    }

    // ---------------------------------------------------------------
    // ---------------------- Tag Parsing Methods --------------------
    // ---------------------------------------------------------------

    public final void parseFrame(XmlPullParser parser) {
        ClickableView view = new ClickableView(context);
        if (view.parseAttributes(parser, "Frame")) {
            // Attached to the group when one is set, otherwise added to the root container, never
            // both.
            if (parentGroup != null) view.attachTo(parentGroup);
            else container.addItem(view);
            items.add(view);
        }
    }

    /**
     * Parses XML tags until the target endTag is found.
     * Dispatches to appropriate handler per tag.
     */
    public boolean parseUntilEndTag(XmlPullParser parser, String endTag) {
        try {
            while (true) {
                // next() is called before any check, so the event the parser is currently on,
                // typically the opening tag of endTag, is not dispatched.
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) break;

                if (event == XmlPullParser.START_TAG) {
                    TagHandler<XmlPullParser, Void> handler = handlers.get(parser.getName());
                    if (handler != null) handler.handle(parser);
                } else if (event == XmlPullParser.END_TAG && parser.getName().equals(endTag)) {
                    return true;
                }
            }
        } catch (Throwable t) {
            // Any exception, including a handler failure or malformed XML, is printed and
            // swallowed, giving false; reaching END_DOCUMENT also gives false.
            t.printStackTrace();
        }
        return false;
    }

    public final void parseTrigger(XmlPullParser parser) {
        trigger = new TriggerParser(context);
        // Each Trigger tag replaces the previous one, and a failed match sets trigger to null even
        // if an earlier Trigger had matched.
        if (!trigger.matchTrigger(parser, "Trigger")) {
            trigger = null;
        }
    }

    public final void parseText(XmlPullParser parser) {
        TextParser text = new TextParser(context);
        if (text.inflateText(parser, "Text")) {
            if (parentGroup != null) text.attachTo(parentGroup);
            else container.addItem(text);
            items.add(text);
        }
    }

    public final void parseImageNumber(XmlPullParser parser) {
        NumberDrawable number = new NumberDrawable(context);
        if (number.inflateDigits(parser, "ImageNumber")) {
            if (parentGroup != null) number.attachTo(parentGroup);
            else container.addItem(number);
            items.add(number);
        }
    }

    public final void parseImage(XmlPullParser parser) {
        XmlImageView image = new XmlImageView(context);
        if (image.inflateImage(parser, "Image")) {
            if (parentGroup != null) image.attachTo(parentGroup);
            else container.addItem(image);
            items.add(image);
        }
    }

    public final void parseGroup(XmlPullParser parser) {
        GroupNode group = new GroupNode(context);
        if (group.matchGroup(parser, "Group")) {
            // A group links to the parent with setParentGroup rather than attachTo, unlike the
            // other element types.
            if (parentGroup != null) group.setParentGroup(parentGroup);
            else container.addItem(group);
            // The agent's own parentGroup is not switched to the new group, so tags following it
            // still attach to the earlier parent.
            items.add(group);
        }
    }

    // ---------------------------------------------------------------
    // ---------------------- Runtime State Control ------------------
    // ---------------------------------------------------------------

    /**
     * Activate and play all items. Optionally fire the trigger.
     */
    public void start() {
        for (Animatable item : items) {
            // Positions are set to (1, 1) and each item plays before the trigger fires below.
            item.setX(1);
            item.setY(1);
            item.play();
        }
        // Fires only if the most recent Trigger tag matched.
        if (trigger != null) trigger.fire();
        running = true;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Apply a 2D offset to all elements.
     */
    public void setOffset(float dx, float dy) {
        for (Animatable item : items) {
            // moveBy shifts relative to the current position, so repeated calls add up until start
            // or resetItems overwrites positions with setX and setY.
            item.moveBy(dx, dy);
        }
    }

}
