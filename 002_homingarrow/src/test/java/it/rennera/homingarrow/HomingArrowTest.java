/*
 * Loads the plug-in into the test Server and checks three things. It tests the special join
 * greeting and how a reload rebuilds the bow's name, lore and recipe. It also tests how the
 * configured turn limit bounds each tick's steering while one lock is reused across shots.
 */
package it.rennera.homingarrow;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 002 loaded by the stand-in server from its plugin.yml; the test acts as the players and the console.
 */
class HomingArrowTest {

	@TempDir
	File folder;
	Server server;
	Player steve, alex;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		server.load(new File("target/classes"));
		steve = server.join("Steve");
		alex = server.join("Alex");
		// Alex stands 20 blocks ahead of Steve on x.
		alex.location = alex.location.add(new Vector(20, 0, 0));
	}

	static String last(List<String> messages) {
		return messages.get(messages.size() - 1);
	}

	/**
	 * Edits the config by plain text replacement and reloads it from the console; if from is not
	 * found, the file stays as it was.
	 */
	void reloadWith(String from, String to) throws Exception {
		Path config = folder.toPath().resolve("plugins/HomingArrow/config.yml");
		Files.writeString(config, Files.readString(config).replace(from, to));
		server.dispatch(server.console, "homingarrow reload");
	}

	@Test
	void onlyXNorvikJoinsWithTheCustomMessage() {
		// An ordinary join keeps the server's default message.
		assertEquals("Alex joined the game", last(server.console.messages));
		server.join("XNORVIK");
		// The greeting matches this one name in any case and prints its own spelling of it.
		assertEquals("xNorvik joined the game, the creator of HomingArrow!", last(server.console.messages));
		server.dispatch(server.console, "homingarrow");
		assertTrue(last(server.console.messages).contains("Verion: 1.1§f | §cPlugin by Arlowen"));
	}

	@Test
	void reloadRebuildsNameLoreAndOnlyItsOwnRecipe() throws Exception {
		ShapedRecipe other = new ShapedRecipe(new ItemStack(Material.REDSTONE_BLOCK));
		Bukkit.addRecipe(other);
		reloadWith("&9Zeus", "&5Bolt");
		server.dispatch(server.console, "homingarrow give Steve");
		ItemMeta meta = steve.getItemInHand().getItemMeta();
		assertEquals("§5Bolt", meta.getDisplayName());
		assertEquals(List.of("§9- §6Tracking Arrows"), meta.getLore());
		assertEquals(2, server.recipes.size());
		// The other recipe stays at index 0: the reload removed only the plug-in's own recipe and
		// added it again at the end.
		assertSame(other, server.recipes.get(0));
		assertEquals("§5Bolt", server.recipes.get(1).result.getItemMeta().getDisplayName());

		reloadWith("item_name: '&5Bolt'", "");
		server.dispatch(server.console, "homingarrow give Alex");
		// With the item_name line deleted, the bow falls back to the error name.
		assertEquals("§cError_404", alex.getItemInHand().getItemMeta().getDisplayName());
	}

	@Test
	void arrowTurnsByMaxRotationAngleAndTheLockIsReused() throws Exception {
		reloadWith("MaxRotationAngle: 10", "MaxRotationAngle: 5");
		steve.permissions.add("homingarrow.use");
		server.dispatch(server.console, "homingarrow give Steve");
		// Aimed below Alex and 3 blocks to his side, so the first tick has to turn by the full
		// limit.
		steve.direction = new Vector(20, -1.5, 3);
		Arrow arrow = steve.shootBow(1);
		assertEquals("§6Target captured: §cAlex", last(steve.messages));
		server.tick();
		// After one tick the arrow is 5 degrees off the aim, the limit just set in the config.
		assertEquals(Math.toRadians(5), arrow.getVelocity().angle(steve.direction), 1e-4);
		// Turning keeps the speed; a full draw flies at length 3 here.
		assertEquals(3, arrow.getVelocity().length(), 1e-9);
		for (int tick = 0; tick < 20 && !arrow.isOnGround(); tick++) {
			server.tick();
		}
		assertTrue(arrow.getLocation().distance(alex.getEyeLocation()) < 1);

		Arrow again = steve.shootBow(1);
		server.tick();
		assertEquals(Math.toRadians(5), again.getVelocity().angle(steve.direction), 1e-4);
		// Two messages, the received one and the first capture: the second shot reuses the lock
		// silently and is still steered by 5 degrees.
		assertEquals(2, steve.messages.size());
	}
}
