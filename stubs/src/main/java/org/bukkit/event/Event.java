// Stand-in for the Bukkit/Paper server API (stubs/): only what ObdeVel and XSeries call.
package org.bukkit.event;

/** Handlers receive the events of exactly their parameter's type, as each Bukkit event has its own handler list. */
public abstract class Event {
}
