/*
 * Starts each test with Steve holding the bow and allowed to use it, aiming along x. Alex stands
 * straight ahead and a Zombie 3 blocks off that line. The tests check the config-built recipe, the
 * command-line main and reloading with the recipe off. They also check the player and mob modes,
 * which mob gets chosen, when a lock is dropped and the distance limit on steering.
 */
package it.rennera.homingarrow;

import static org.junit.jupiter.api.Assertions.*;

import it.rennera.homingarrow.main.HomingArrow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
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
 * 003 loaded by the stand-in server from its plugin.yml; the test acts as the players and the console.
 */
class HomingArrowTest {

    @TempDir
    File folder;
    Server server;
    Player steve;
    LivingEntity zombie;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.load(new File("target/classes"));
        steve = server.join("Steve");
        steve.permissions.add("homingarrow.use");
        // The console hands out the bow, so Steve needs the use permission but not give.
        server.dispatch(server.console, "homingarrow give Steve");
        steve.direction = new Vector(20, -1.5, 0);
        // In mob mode this Zombie at z = 3 is the only mob, unless a test adds another.
        zombie = new LivingEntity("Zombie", steve.location.add(new Vector(20, 0, 3)));
        server.join("Alex").location = steve.location.add(new Vector(20, 0, 0));
    }

    static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    void reloadWith(String from, String to) throws Exception {
        Path config = folder.toPath().resolve("plugins/HomingArrow/config.yml");
        Files.writeString(config, Files.readString(config).replace(from, to));
        server.dispatch(server.console, "homingarrow reload");
    }

    @Test
    void recipeComesFromTheConfigAndTheVersionFromPluginYml() {
        ShapedRecipe recipe = server.recipes.get(0);
        // Reads the rows in order and maps each letter to its material, so the check holds
        // whatever letters the config uses.
        List<Material> grid = String.join("", recipe.rows).chars().mapToObj(c -> recipe.ingredients.get((char) c)).toList();
        assertEquals(List.of(Material.ENDER_PEARL, Material.REDSTONE, Material.REDSTONE_BLOCK, Material.REDSTONE,
                Material.BOW, Material.REDSTONE, Material.REDSTONE, Material.REDSTONE, Material.ENDER_PEARL), grid);
        server.dispatch(server.console, "homingarrow");
        assertTrue(last(server.console.messages).contains("Verion: 1.5.3§f | §cPlugin by Tobren"));
    }

    @Test
    void commandLineMainPrintsTheVersionOrTheCredit() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures what main prints; the finally block restores System.out even if a call throws.
        System.setOut(new PrintStream(printed, true));
        try {
            HomingArrow.main(new String[] { "version" });
            HomingArrow.main(new String[0]);
            // Anything other than version, including no argument at all, prints the credit line.
            HomingArrow.main(new String[] { "help" });
        } finally {
            System.setOut(out);
        }
        assertEquals(List.of("HomingArrow Version: 1.5.3", "HomingArrow by Tobren", "HomingArrow by Tobren"),
                printed.toString().lines().toList());
    }

    @Test
    void reloadKeepsOneLoreLineAndDropsOnlyItsRecipeWhenUnused() throws Exception {
        ShapedRecipe other = new ShapedRecipe(new ItemStack(Material.REDSTONE_BLOCK));
        Bukkit.addRecipe(other);
        // With the recipe switched off, the reload removes only the plug-in's own recipe.
        reloadWith("useRecipe: true", "useRecipe: false");
        assertEquals(List.of(other), server.recipes);
        server.dispatch(server.console, "homingarrow give Alex");
        assertEquals(List.of("§9- §6Tracking Arrows"), Bukkit.getPlayer("Alex").getItemInHand().getItemMeta().getLore());
        server.dispatch(server.console, "homingarrow give Bob");
        assertEquals("§aYou received the Zeus bow!", last(server.console.messages));

        reloadWith("item_name: '&9Zeus'", "");
        server.dispatch(server.console, "homingarrow give Alex");
        // Alex's second bow goes to slot 1, because slot 0 still holds the first one.
        assertEquals("§cError_404", Bukkit.getPlayer("Alex").getInventory().items[1].getItemMeta().getDisplayName());
    }

    @Test
    void modeChoosesPlayersOrMobsAndDropsTheLock() {
        server.dispatch(server.console, "homingarrow mob");
        // Only a player can switch the mode.
        assertTrue(last(server.console.messages).endsWith("Only players can run this command"));
        steve.shootBow(1);
        // Players are the default targets.
        assertEquals("§6Target captured: §cAlex", last(steve.messages));
        server.dispatch(steve, "homingarrow mob");
        steve.shootBow(1);
        assertEquals("§6Target captured: §cZombie", last(steve.messages));
        zombie.remove();
        steve.shootBow(1);
        // Three messages, the received one and two captures. With the Zombie gone there is no mob
        // left, and Alex is not chosen in mob mode.
        assertEquals(3, steve.messages.size());
    }

    @Test
    void theBestAimedMobIsLockedAndNamedOnce() {
        server.dispatch(steve, "homingarrow mob");
        // The Skeleton at z = 1 is nearer the aim line at z = 0 than the Zombie at z = 3.
        new LivingEntity("Skeleton", steve.location.add(new Vector(20, 0, 1)));
        int before = steve.messages.size();
        steve.shootBow(1);
        // Exactly one new message, naming the Skeleton, so no other mob was announced.
        assertEquals(List.of("§6Target captured: §cSkeleton"), steve.messages.subList(before, steve.messages.size()));
    }

    @Test
    void ownHitOnTheLockedTargetAtNoHealthDropsTheLock() {
        server.dispatch(steve, "homingarrow mob");
        steve.shootBow(1);
        zombie.setHealth(0);
        // Steve's own hit on the locked Zombie while it has no health drops the lock. Restoring
        // its health shows that the next shot captures again rather than reusing the lock.
        steve.attack(zombie, 1);
        zombie.setHealth(20);
        steve.shootBow(1);
        assertEquals(3, steve.messages.size());
    }

    @Test
    void arrowFartherThanMaxDistanceIsNotSteered() throws Exception {
        // Alex is 20 blocks away, beyond 5, so the homing task cancels on its first run and the
        // arrow keeps its aim.
        reloadWith("MaxDistance: 50", "MaxDistance: 5");
        Arrow arrow = steve.shootBow(1);
        server.tick();
        assertEquals(0, arrow.getVelocity().angle(steve.direction), 1e-6);
    }
}
