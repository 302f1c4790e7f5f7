package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

/**
 * Stand-in for the Minecraft world: a flat floor filling every block below y = 0, the entities in
 * it, and the sounds and particles played in it.
 */
public class World {

	/** A sound or particle effect, where it was played and how many. */
	public record Played(String name, Location location, int amount) {
	}

	public final List<Entity> entities = new ArrayList<>();
	public final List<Played> sounds = new ArrayList<>();
	public final List<Played> particles = new ArrayList<>();

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds.add(new Played(sound.name(), location, 1));
	}

	public boolean isSolid(Location l) {
		return l.y < 0;
	}

	/** The first point inside a solid block on the way from start along direction, within max blocks, or null. */
	public Location trace(Location start, Vector direction, double max) {
		Vector step = direction.clone().normalize().multiply(0.05);
		for (double d = 0; d <= max; d += 0.05) {
			start = start.add(step);
			if (isSolid(start)) {
				return start;
			}
		}
		return null;
	}
}
