/*
 * Keeps named string variables in a map and creates an entry the first time a name is passed to
 * setValue, getValue or addListener. Writes are applied on the render thread: setValue runs the
 * update directly when called there, or posts it through the context's handler from any other
 * thread. Listeners attach to the entry itself, so they stay bound to that name's value.
 */
package app.binding.xml;

import java.util.HashMap;

import app.binding.render.RenderContext;

public class VariableStore {
    public HashMap<String, VariableEntry> entries;

    public RenderContext context;

    public VariableStore(RenderContext context) {
        this.entries = new HashMap<>();
        this.context = context;
    }



    // set the value
    synchronized public void setValue(final String variable, final String value) {
        // Must be executed on the rendering thread
        Runnable update = new Runnable()
        {
            @Override
            public void run() {
                VariableEntry ve = entries.get(variable);
                if (ve == null) {
                    ve = new VariableEntry(context, variable);
                    addEntry(ve);
                }
                ve.setValue(value);
            }
        };
        // With no context the update runs at once on the caller's thread. A posted update runs
        // later, so a getValue right after setValue from another thread may still see the old
        // value.
        if (context != null && Thread.currentThread() != context.renderThread) {
            context.handler.post(update);
        } else {
            update.run();
        }
    }
    // get a value
    synchronized public String getValue(String name) {
        // A zero screen size counts as unavailable, and the name then falls through to an ordinary
        // stored variable.
        if ("screen_height".equals(name) && context.getScreenHeight() != 0.0f) { // screen_height is available?
            return context.getScreenHeight() + "";
        } else if ("screen_width".equals(name) && context.getScreenWidth() != 0.0f) { // screen_width is available?
            return context.getScreenWidth() + "";
        }
        VariableEntry ve = getEntry(name);
        if (ve == null) {
            ve = new VariableEntry(context, name);
            addEntry(ve);
        }
        return ve.getValue();
    }
    synchronized public void addListener(String variableName, PlaqueAgent agent) {
        VariableEntry arg = entries.get(variableName);
        if (arg == null) {
            arg = new VariableEntry(context, variableName);
            addEntry(arg);
        }
        arg.addListener(agent);
    }
    synchronized public void addEntry(VariableEntry arg) {
        // An existing entry under the same name wins and the new one is dropped, so listeners
        // already added to the old entry are kept.
        VariableEntry check = entries.get(arg.getName());
        if (check == null) {
            entries.put(arg.getName(), arg);
        }
    }
    synchronized public void clear() {
        entries.clear();
    }
    synchronized public VariableEntry getEntry(String name) {
        return entries.get(name);
    }
}
