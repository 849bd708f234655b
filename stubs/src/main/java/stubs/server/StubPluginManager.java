// Stand-in server that loads and runs the plugin (StubPluginManager), written for LobbyTools' build and tests.
package stubs.server;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

// Dispatches by the handler method's parameter type, by priority, then registration order.
public class StubPluginManager implements PluginManager {
    private final Logger logger;
    private final List<Handler> handlers = new ArrayList<>();

    public StubPluginManager(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h != null && !m.isBridge() && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                handlers.add(new Handler(plugin, listener, m, h));
            }
        }
    }

    // Runs over a snapshot, so handlers may register or unregister listeners meanwhile.
    @Override
    public void callEvent(Event event) {
        List<Handler> snapshot = new ArrayList<>(handlers);
        snapshot.sort(Comparator.comparing(h -> h.annotation.priority()));
        for (Handler h : snapshot) {
            if (!h.method.getParameterTypes()[0].isInstance(event)
                    || h.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                h.method.invoke(h.listener, event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public void unregisterAll(Listener listener) {
        handlers.removeIf(h -> h.listener == listener);
    }

    public void unregisterAll(Plugin plugin) {
        handlers.removeIf(h -> h.plugin == plugin);
    }

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }
}
