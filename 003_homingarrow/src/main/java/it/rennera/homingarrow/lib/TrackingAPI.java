/*
 * Keeps each player's tracking mode, player or mob, in a static map that zeus_launch reads when it
 * picks a target. Setting a mode also clears that player's locked target in zeus_launch. Players
 * with no stored mode count as PLAYER.
 */
package it.rennera.homingarrow.lib;

import it.rennera.homingarrow.listener.zeus.zeus_launch;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class TrackingAPI {



    public enum type {
        PLAYER,
        MOB
    }

    /**
     * Raw map from Player to type, and this class only adds or replaces entries.
     */
    private static final HashMap playermap = new HashMap();
    zeus_launch zl = new zeus_launch();

    public static boolean checkString(String s) {
        for (TrackingAPI.type loop : type.values()) {
            if (loop.name().equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
    public static TrackingAPI.type getPlayermap(Player p) {

        //players without a stored mode default to tracking players
        if (!playermap.containsKey(p)) {
            return TrackingAPI.type.PLAYER;
        }
        // The raw value is compared by identity, which works because enum constants are
        // singletons.
        if (playermap.get(p) == TrackingAPI.type.MOB) {
            return TrackingAPI.type.MOB;
        } else {
            return TrackingAPI.type.PLAYER;
        }

    }

    public static void setPlayermap(Player p, TrackingAPI.type tracktype) {
        playermap.put(p, tracktype);
        zeus_launch.removeTrackerIndex(p);
    }

}
