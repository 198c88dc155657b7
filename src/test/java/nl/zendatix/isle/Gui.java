package nl.zendatix.isle;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import nl.zendatix.isle.app.dobes.Editor;
import nl.zendatix.isle.app.gui.IsleFrame;

/**
 * Test helper: finds components in a window, and starts the editor as its users do.
 */
public class Gui {
    public static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    public static <T> T first(Container c, Class<T> type) {
        return find(c, type).get(0);
    }

    /** The editor as DobesSessionEditor starts it; the frames it opens are closed without exit. */
    public static Editor editor(String... args) {
        return new Editor(args);
    }

    /** The newest frame, once the work its panels left to the event thread is done. */
    public static IsleFrame last(Editor app) throws Exception {
        java.awt.EventQueue.invokeAndWait(() -> {});
        return app.getFrame(app.getNumberOfFrames() - 1);
    }
}
