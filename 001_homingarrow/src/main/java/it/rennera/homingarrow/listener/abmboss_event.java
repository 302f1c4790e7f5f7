package it.rennera.homingarrow.listener;

import org.bukkit.event.Listener;

/**
 * Registered by every version; it handles no event yet.
 */
public class abmboss_event implements Listener{

}
