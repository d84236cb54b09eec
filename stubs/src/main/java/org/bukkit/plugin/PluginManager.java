// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
  private final Map<Method, Listener> handlers = new LinkedHashMap<>();

  public void registerEvents(Listener listener, JavaPlugin plugin)
  {
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
        handlers.put(method, listener);
      }
    }
  }

  public void callEvent(Event event)
  {
    for (EventPriority priority : EventPriority.values()) {
      for (Map.Entry<Method, Listener> handler : handlers.entrySet())
      {
        Method method = handler.getKey();
        if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
          try
          {
            method.invoke(handler.getValue(), event);
          }
          catch (ReflectiveOperationException exep)
          {
            // A failing handler ends the call here; Bukkit logs the error and goes on with the
            // next handler.
            throw new IllegalStateException(method + " failed", exep.getCause());
          }
        }
      }
    }
  }
}
