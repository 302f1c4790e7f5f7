package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for Bukkit's FixedMetadataValue: a value a plug-in puts on an entity under a key; only
 * whether the key is there is ever asked.
 */
public class FixedMetadataValue {

	public FixedMetadataValue(Plugin owningPlugin, Object value) {
	}
}
