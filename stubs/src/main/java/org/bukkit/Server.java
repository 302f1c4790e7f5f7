package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

/**
 * Stand-in for the Minecraft server, which is not rebuilt here: loads a plug-in from its
 * plugin.yml, keeps the world, the players, the recipes and the scheduled tasks, runs command
 * lines and ticks. Its main starts it with a plug-in jar and runs what is typed on the console.
 */
public class Server {

	public final World world = new World();
	public final List<Player> players = new ArrayList<>();
	public final List<ShapedRecipe> recipes = new ArrayList<>();
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final ConsoleCommandSender console = new ConsoleCommandSender();
	private final PluginManager pluginManager = new PluginManager();
	private final File folder;
	private JavaPlugin plugin;

	/** A server whose plug-ins keep their data in folder/plugins/(name). */
	public Server(File folder) {
		this.folder = folder;
		Bukkit.server = this;
	}

	/**
	 * Starts the server in this folder with the plug-in jar named first; the players named after it
	 * join. Each line typed is a console command, until "stop" or the end of input.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 0) {
			System.out.println("Usage: java -jar stubs.jar <plug-in jar> [player ...]");
			return;
		}
		Server server = new Server(new File("."));
		server.load(new File(args[0]));
		for (String name : Arrays.copyOfRange(args, 1, args.length)) {
			server.join(name);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.isBlank()) {
				server.dispatch(server.console, line);
			}
		}
		server.disable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Loads the plug-in in the jar or class folder from its plugin.yml and enables it. Its own
	 * classes are taken from there first, so each load starts afresh, as on a real server.
	 */
	public void load(File source) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { source.toURI().toURL() }, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
		};
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		description.getCommands().forEach((name, settings) -> commands.put(name, new Command(name, (String) settings.get("usage"))));
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	/** The player joins at the origin; the join message the listeners leave is shown on the console. */
	public Player join(String name) {
		Player player = new Player(name, new Location(world, 0, 0, 0));
		players.add(player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
		pluginManager.callEvent(event);
		console.sendMessage(event.getJoinMessage());
		return player;
	}

	/** Runs a command line for the sender; an executor that answers false has the usage shown. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"help\" for help.");
		} else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	/** One tick: the due tasks run, then every arrow in flight moves by its velocity. */
	public void tick() {
		new ArrayList<>(tasks).forEach(BukkitRunnable::tick);
		for (Entity entity : world.getEntities()) {
			if (entity instanceof Arrow arrow && !arrow.isOnGround()) {
				fly(arrow);
			}
		}
	}

	/**
	 * Moves the arrow in steps of at most a tenth of a block; where it reaches a solid block or a
	 * living entity other than its shooter, it stops and ProjectileHitEvent is fired.
	 */
	private void fly(Arrow arrow) {
		int steps = (int) Math.ceil(arrow.getVelocity().length() * 10);
		for (int i = 0; i < steps; i++) {
			arrow.location = arrow.location.add(arrow.getVelocity().multiply(1.0 / steps));
			if (world.isSolid(arrow.location) || struck(arrow)) {
				arrow.onGround = true;
				arrow.setVelocity(new Vector(0, 0, 0));
				pluginManager.callEvent(new ProjectileHitEvent(arrow));
				return;
			}
		}
	}

	/** Whether the arrow is inside a living entity other than its shooter: 1 block wide, 1.8 high. */
	private boolean struck(Arrow arrow) {
		for (Entity e : world.entities) {
			double height = arrow.location.y - e.location.y;
			if (e instanceof LivingEntity && e != arrow.getShooter() && !e.isDead() && height >= 0 && height <= 1.8
					&& Math.abs(e.location.x - arrow.location.x) <= 0.5 && Math.abs(e.location.z - arrow.location.z) <= 0.5) {
				return true;
			}
		}
		return false;
	}
}
