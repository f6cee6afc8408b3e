/*
 * Keeps one handler per component in a static map, looked up through the component's equals and
 * hashCode. Registering the same component again replaces its handler.
 */
package com.e4a.runtime.events;

import java.util.HashMap;
import java.util.Map;

/**
 * 把组件的事件交给程序为该组件注册的处理者，没有处理者时丢弃
 */
public final class EventDispatcher {
	public interface EventHandler {
		void onEvent(Object component, String eventName, Object... args);
	}

	private static final Map<Object, EventHandler> handlers = new HashMap<Object, EventHandler>();

	public static void registerEventHandler(Object component, EventHandler handler) {
		handlers.put(component, handler);
	}

	public static void dispatchEvent(Object component, String eventName, Object... args) {
		EventHandler handler = handlers.get(component);
		if(handler != null){
			handler.onEvent(component, eventName, args);
		}
	}
}
