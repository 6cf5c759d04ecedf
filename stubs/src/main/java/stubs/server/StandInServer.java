// Stand-in for the Bukkit/Paper server API (stubs/): the server side of it, on an in-memory world.
package stubs.server;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Keyed;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The server: plug-ins loaded through their plugin.yml, commands and permissions, events, recipes, the tick
 * loop's tasks, and the console lines. Everything seen or heard goes to the output as one line.
 */
public final class StandInServer implements Server, PluginManager {
    private static StandInServer instance;

    private final File root;
    private final Consumer<String> out;
    private final WorldImpl world = new WorldImpl(this);
    private final Map<String, PlayerImpl> players = new LinkedHashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, String> permissionDefaults = new HashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("console message: " + ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };
    private long currentTick;

    /** Plug-ins keep their data under root/plugins; each output line goes to out. */
    public StandInServer(File root, Consumer<String> out) {
        this.root = root;
        this.out = out;
        instance = this;
        Bukkit.setServer(this);
    }

    public static StandInServer get() {
        return instance;
    }

    void print(String line) {
        out.accept(line);
    }

    /** Loads and enables every jar in root/plugins, as Paper does. */
    public void loadPlugins() throws Exception {
        File[] jars = new File(root, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars load in the order listFiles gives, without Paper's depend and softdepend ordering,
        // and an exception from one stops the loading of the rest.
        for (File jar : jars == null ? new File[0] : jars) {
            enablePlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader()));
        }
    }

    /** Reads the loader's plugin.yml, registers its commands and permissions, creates the main class and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin enablePlugin(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((label, spec) -> {
            Object aliases = spec == null ? null : spec.get("aliases");
            List<String> list = aliases instanceof List<?> l ? (List<String>) l : aliases == null ? List.of() : List.of(aliases.toString());
            PluginCommand command = new PluginCommand();
            own.put(label.toLowerCase(Locale.ROOT), command);
            // A later plugin's label replaces an earlier one's, and no "plugin:label" name is
            // registered, as Bukkit does for each command.
            commands.put(label.toLowerCase(Locale.ROOT), command);
            list.forEach(alias -> commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command));
        });
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of());
        // Only each permission's default is kept; its children are not, unlike Bukkit.
        permissions.forEach((permission, spec) -> permissionDefaults.put(permission, String.valueOf(spec == null ? "op" : spec.getOrDefault("default", "op"))));

        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                print("[" + name + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(name, new File(root, "plugins/" + name), loader, own, logger);
        plugins.add(plugin);
        print("[" + name + "] Enabling " + name + " v" + description.get("version"));
        // onLoad is never called; Paper calls it before onEnable.
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugins() {
        for (JavaPlugin plugin : plugins) {
            print("[" + plugin.getName() + "] Disabling " + plugin.getName());
            plugin.onDisable();
        }
        // Listeners and tasks stay registered after disabling, whereas Paper unregisters the
        // plugin's listeners and cancels its tasks.
        plugins.clear();
    }

    /** What plugin.yml declares, or op only for an undeclared permission, as on Bukkit. */
    boolean hasPermission(boolean op, String permission) {
        return switch (permissionDefaults.getOrDefault(permission, "op").toLowerCase(Locale.ROOT)) {
            case "true" -> true;
            case "false" -> false;
            // Bukkit also reads "!operator", "notoperator", "!admin" and "notadmin" as not op;
            // here they fall to the default, op.
            case "not op", "!op", "notop" -> !op;
            default -> op;
        };
    }

    @Override
    public String getVersion() {
        return "1.21.4-R0.1-SNAPSHOT (MC: 1.21.4)";
    }

    @Override
    public Player getPlayer(String name) {
        // Exact name only; Bukkit's getPlayer(String) also matches a name prefix, where
        // getPlayerExact does not.
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public List<World> getWorlds() {
        return List.of(world);
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public int broadcastMessage(String message) {
        print("broadcast: " + ChatColor.stripColor(message));
        return players.size();
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The holder is dropped and the size is not checked; Bukkit requires a multiple of 9 and
        // keeps the holder for getHolder.
        return new InventoryImpl(title, size);
    }

    @Override
    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    public Map<NamespacedKey, Recipe> getRecipes() {
        return recipes;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            // EventHandler's priority and ignoreCancelled are not read, so handlers run in
            // registration order and even on cancelled events; only methods declared on the
            // listener's own class are found, while Bukkit also takes its public inherited ones.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {method.getParameterTypes()[0], listener, method});
            }
        }
    }

    public int getHandlerCount() {
        return handlers.size();
    }

    /** Hands the event to each handler of exactly its type; a handler's exception is printed, as Bukkit logs it. */
    public <T extends Event> T callEvent(T event) {
        for (Object[] handler : List.copyOf(handlers)) {
            if (handler[0] == event.getClass()) {
                try {
                    ((Method) handler[2]).invoke(handler[1], event);
                } catch (InvocationTargetException e) {
                    print("error: could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return event;
    }

    public BukkitTask schedule(BukkitRunnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /** One tick: due tasks run in the order they were scheduled, then every player moves on one tick. */
    public void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (!task.cancelled && task.next <= currentTick) {
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    print("error: task threw " + e);
                }
                task.next += task.period;
                task.cancelled |= task.period < 0;
            }
        }
        tasks.removeIf(task -> task.cancelled);
        players.values().forEach(PlayerImpl::tick);
    }

    public PlayerImpl join(String name) {
        // No PlayerJoinEvent is called, unlike Paper.
        PlayerImpl player = new PlayerImpl(this, name, world.getSpawn());
        players.put(name.toLowerCase(Locale.ROOT), player);
        print(name + " joined the game");
        return player;
    }

    /** One console line, as design.md lists them. */
    public void line(String line) {
        String[] w = line.trim().split("\\s+");
        if (line.isBlank()) {
            return;
        }
        PlayerImpl player = players.get(w[0].toLowerCase(Locale.ROOT));
        switch (w[0]) {
            case "join" -> join(w[1]);
            case "op" -> {
                players.get(w[1].toLowerCase(Locale.ROOT)).op = true;
                print("Made " + w[1] + " a server operator");
            }
            case "tick" -> {
                for (int i = Integer.parseInt(w[1]); i > 0; i--) {
                    tick();
                }
            }
            case "block" -> print("block " + w[1] + " " + w[2] + " " + w[3] + ": "
                    + world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])).getType());
            default -> {
                if (player != null && w.length > 1) {
                    playerLine(player, w, line.substring(line.indexOf(w[1]) + w[1].length()));
                } else {
                    dispatch(console, line.trim());
                }
            }
        }
    }

    private void playerLine(PlayerImpl player, String[] w, String rest) {
        switch (w[1]) {
            case "cmd" -> dispatch(player, rest.trim());
            case "tab" -> print(player.getName() + " tab: " + tabComplete(player, rest.substring(1)));
            case "sneak", "unsneak" -> player.setSneaking(w[1].equals("sneak"));
            case "right" -> player.interact(Action.RIGHT_CLICK_AIR);
            case "left" -> player.interact(Action.LEFT_CLICK_AIR);
            case "swap" -> player.swapHands();
            case "click" -> player.click(Integer.parseInt(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : -1);
            case "close" -> player.closeInventory();
            case "attack" -> player.attack(players.get(w[2].toLowerCase(Locale.ROOT)));
            case "die" -> player.die();
            case "craft" -> player.craft(findRecipe(w[2]));
            case "tp" -> player.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
                    w.length > 6 ? Float.parseFloat(w[5]) : 0, w.length > 6 ? Float.parseFloat(w[6]) : 0));
            case "show" -> player.show();
            default -> print("unknown player line: " + w[1]);
        }
    }

    /** A registered recipe by its key (with or without namespace), else a vanilla one for the material. */
    private Recipe findRecipe(String name) {
        for (Map.Entry<NamespacedKey, Recipe> entry : recipes.entrySet()) {
            if (entry.getKey().toString().equalsIgnoreCase(name) || entry.getKey().getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        Material material = Material.valueOf(name.toUpperCase(Locale.ROOT));
        return new ShapedRecipe(NamespacedKey.minecraft(name), new ItemStack(material));
    }

    public void dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            print("error: " + e);
        }
    }

    /** What tab completion offers; a trailing space starts a new, empty argument. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase(Locale.ROOT));
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    private static final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
