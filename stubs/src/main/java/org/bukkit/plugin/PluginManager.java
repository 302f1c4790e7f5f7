package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * Stand-in for Bukkit's PluginManager: keeps the listeners' @EventHandler methods and calls them
 * for each event fired, by priority.
 */
public class PluginManager {

	private record Handler(Listener listener, Method method, EventHandler settings) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler settings = method.getAnnotation(EventHandler.class);
			if (settings != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, settings));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.settings().priority()));
	}

	/** Calls each handler that takes this kind of event, except ignoreCancelled ones once it is cancelled. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)
					&& !(handler.settings().ignoreCancelled() && event.isCancelled())) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
