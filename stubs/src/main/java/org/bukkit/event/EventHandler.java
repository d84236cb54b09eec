// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler
{
  EventPriority priority() default EventPriority.NORMAL;
}
