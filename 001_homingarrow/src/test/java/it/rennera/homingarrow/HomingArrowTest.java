/*
 * Drives the plug-in through the test Server. Each test gets a fresh folder, loads the compiled
 * classes and has Steve and Alex join, with Alex 20 blocks ahead on x. Helpers do the common
 * steps: arming Steve with the bow, aiming at a floor point and shooting, then ticking until the
 * arrow lands. Each test then reads back the messages, recipes, sounds and particles the server
 * records. Together they check enabling, giving, reloading, who is allowed to shoot, target
 * locking and homing.
 */
package it.rennera.homingarrow;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * 001 loaded by the stand-in server from its plugin.yml; the test acts as the players and the console.
 */
class HomingArrowTest {

	/**
	 * JUnit gives every test a new empty folder, so the config.yml written on enable never carries
	 * over from another test.
	 */
	@TempDir
	File folder;
	Server server;
	Player steve, alex;

	@BeforeEach
	void start() throws Exception {
		server = new Server(folder);
		// Reads the compiled classes folder, so the build must have run first; enabling writes
		// config.yml and adds the recipe.
		server.load(new File("target/classes"));
		steve = server.join("Steve");
		alex = server.join("Alex");
		// Everyone joins at the origin, and Location never changes, so Alex is moved by assigning
		// a new one 20 blocks along x.
		alex.location = alex.location.add(new Vector(20, 0, 0));
	}

	static String last(List<String> messages) {
		// Throws on an empty list, so it is only called after something has been sent.
		return messages.get(messages.size() - 1);
	}

	/** Steve gets the Zeus bow in his hand and may shoot it. */
	ItemStack arm() {
		// give lets Steve run the command on himself; without use his shots are stopped.
		steve.permissions.addAll(List.of("homingarrow.give", "homingarrow.use"));
		server.dispatch(steve, "homingarrow give");
		return steve.getItemInHand();
	}

	/** Steve looks at the floor at x, z and shoots. */
	Arrow shoot(double x, double z, float force) {
		// Aims from Steve's eyes at the floor point (x, 0, z). For example shoot(20, 6, 1) points
		// 6 blocks to the side of Alex, so only steering can bring the arrow to him.
		steve.direction = new Vector(x, 0, z).subtract(steve.getEyeLocation().toVector());
		return steve.shootBow(force);
	}

	void land(Arrow arrow) {
		// Gives up after 100 ticks, so an arrow that never lands fails the later asserts instead
		// of hanging the test.
		for (int tick = 0; tick < 100 && !arrow.isOnGround(); tick++) {
			server.tick();
		}
	}

	@Test
	void enablesWithConfigRecipeAndCommandThenDisables() {
		assertTrue(new File(folder, "plugins/HomingArrow/config.yml").exists());
		// The enable notice is the first console line because the players only join after load.
		assertTrue(server.console.messages.get(0).endsWith("enabled§f | §cPlugin by Nova Tessler (Standalone Version)"));
		ShapedRecipe recipe = server.recipes.get(0);
		assertEquals(List.of("EAR", "ABA", "AAE"), List.of(recipe.rows));
		assertEquals(Map.of('E', Material.ENDER_PEARL, 'A', Material.REDSTONE, 'R', Material.REDSTONE_BLOCK, 'B', Material.BOW),
				recipe.ingredients);
		assertEquals("§9Zeus", recipe.result.getItemMeta().getDisplayName());

		server.dispatch(server.console, "homingarrow");
		// The bare command, with no arguments, answers with the plug-in info.
		assertTrue(last(server.console.messages).contains("Verion: 1.0"));
		server.disable();
		assertTrue(last(server.console.messages).contains("§cdisabled"));
	}

	@Test
	void giveHandsTheBowToOnlinePlayers() {
		ItemStack bow = arm();
		assertEquals(Material.BOW, bow.getType());
		assertEquals("§9Zeus", bow.getItemMeta().getDisplayName());
		assertEquals(List.of("§9- §6Tracking Arrows"), bow.getItemMeta().getLore());
		assertEquals(Map.of(Enchantment.ARROW_DAMAGE, 5, Enchantment.DURABILITY, 2), bow.enchantments);
		assertEquals("§aYou received the Zeus bow!", last(steve.messages));

		// Player lookup ignores case, so "alex" finds Alex.
		server.dispatch(server.console, "homingarrow give alex");
		assertEquals("§9Zeus", alex.getItemInHand().getItemMeta().getDisplayName());
		assertEquals("§aYou received the Zeus bow!", last(alex.messages));
		server.dispatch(server.console, "homingarrow give");
		// From the console, give needs a player name; an unknown name and an extra word each get
		// their own error.
		assertTrue(last(server.console.messages).endsWith("Only players can run this command"));
		server.dispatch(server.console, "homingarrow give Bob");
		assertTrue(last(server.console.messages).endsWith("Player not found"));
		server.dispatch(server.console, "homingarrow give alex now");
		assertTrue(last(server.console.messages).endsWith("Unkown Command"));
		server.dispatch(alex, "homingarrow give");
		// Alex lacks the give permission and gets the usage line instead of a bow.
		assertEquals("/homingarrow [reload|give [player]]", last(alex.messages));
	}

	@Test
	void reloadTakesTheEditedMessagesWithPermissionOnly() throws Exception {
		Path config = folder.toPath().resolve("plugins/HomingArrow/config.yml");
		// Only the file on disk changes; the new text is used only after the reload below.
		Files.writeString(config, Files.readString(config).replace("&aYou received the Zeus bow!", "&eHere it is"));
		server.dispatch(steve, "homingarrow reload");
		assertTrue(last(steve.messages).endsWith("You've no permission!"));
		server.dispatch(server.console, "homingarrow reload");
		assertTrue(last(server.console.messages).endsWith("Config reloaded"));
		server.dispatch(server.console, "homingarrow give alex");
		// The reload turns each & code into the section sign, so &e arrives as §e.
		assertEquals("§eHere it is", last(alex.messages));
	}

	@Test
	void zeusArrowLocksOnHomesAndLands() {
		arm();
		// Although the shot is aimed 6 blocks wide, the capture message names Alex at once, before
		// any tick.
		Arrow arrow = shoot(20, 6, 1);
		assertEquals("§6Target captured: §cAlex", last(steve.messages));
		assertTrue(arrow.hasMetadata("zeus"));
		land(arrow);
		assertTrue(arrow.isDead());
		// Landing within a block of Alex's eyes shows the arrow was turned onto him.
		assertTrue(arrow.getLocation().distance(alex.getEyeLocation()) < 1);
		// The hit sound plays where the arrow stopped.
		assertEquals(arrow.getLocation(), server.world.sounds.get(0).location());
		assertEquals(100, server.world.particles.get(0).amount());
	}

	@Test
	void weakDrawIsTaggedButNotSteeredAndStaysNearAMob() {
		arm();
		alex.location = alex.location.add(new Vector(-10, 0, 5));
		// Alex is moved to x = 10, z = 5, so a short shot toward (3, 0, 0) lands far from him.
		Arrow weak = shoot(3, 0, 0.19f);
		server.tick();
		// After one tick the velocity is still parallel to the aim, so a 0.19 draw is not steered.
		assertEquals(0, weak.getVelocity().angle(steve.direction), 1e-6);
		land(weak);
		assertEquals(1, server.world.sounds.size());
		assertTrue(weak.isDead());

		// A Zombie stands 1.5 blocks from where the first weak arrow landed; the same shot lands
		// on the same spot.
		new LivingEntity("Zombie", weak.getLocation().add(new Vector(0, 0, 1.5)));
		Arrow nearMob = shoot(3, 0, 0.19f);
		land(nearMob);
		assertEquals(2, server.world.sounds.size());
		// With a mob that close, the arrow is left in place instead of removed, though the sound
		// still plays.
		assertFalse(nearMob.isDead());
		// Only the received message so far: neither weak shot captured a target.
		assertEquals(1, steve.messages.size());
		// A 0.2 draw is enough to lock on.
		shoot(3, 0, 0.2f);
		assertEquals("§6Target captured: §cAlex", last(steve.messages));
	}

	@Test
	void onlyTheZeusBowInAllowedHandsIsSpecial() {
		ItemStack zeus = arm();
		steve.permissions.remove("homingarrow.use");
		assertTrue(shoot(20, 0, 1).isDead());
		assertEquals("§6You're not allowed to use this bow!", last(steve.messages));

		steve.permissions.add("homingarrow.use");
		// Without its colour code the name no longer matches, so neither this shot nor the plain
		// bow's plays a hit sound or captures anything.
		zeus.getItemMeta().setDisplayName("Zeus");
		land(shoot(20, 0, 1));
		steve.getInventory().items[0] = new ItemStack(Material.BOW);
		land(shoot(20, 0, 1));
		assertEquals(0, server.world.sounds.size());
		assertEquals("§6You're not allowed to use this bow!", last(steve.messages));
	}

	@Test
	void deadTargetIsDroppedAtTheNextShot() {
		arm();
		shoot(20, 0, 1);
		// Alex dies while Steve is still locked on him; Bob stands 3 blocks from Alex on z.
		alex.setHealth(0);
		Player bob = server.join("Bob");
		bob.location = alex.location.add(new Vector(0, 0, 3));
		Arrow arrow = shoot(20, 6, 1);
		server.tick();
		// The first shot after the death is not steered at all; only the one after it locks onto
		// Bob.
		assertEquals(0, arrow.getVelocity().angle(steve.direction), 1e-6);
		shoot(20, 6, 1);
		assertEquals("§6Target captured: §cBob", last(steve.messages));
	}

	@Test
	void switchingToANonBowDropsTheLock() {
		arm();
		steve.getInventory().items[1] = new ItemStack(Material.BOW);
		shoot(20, 0, 1);
		// Switching to another bow and back keeps the lock, so no new capture message appears.
		steve.setHeldSlot(1);
		steve.setHeldSlot(0);
		shoot(20, 0, 1);
		assertEquals(2, steve.messages.size());
		// Slot 2 is empty, so holding it drops the lock and the next shot captures again.
		steve.setHeldSlot(2);
		steve.setHeldSlot(0);
		shoot(20, 0, 1);
		assertEquals(3, steve.messages.size());
	}
}
