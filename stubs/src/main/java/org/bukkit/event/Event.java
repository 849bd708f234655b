// Stand-in for the Bukkit 1.8.8 API (org.bukkit.event.Event), written for LobbyTools' build and tests.
package org.bukkit.event;

// No per-event HandlerList: the stand-in dispatches by the handler method's parameter type.
public abstract class Event {
}
