/*
 * Handles every subcommand of the plugin's command and its tab completion. onCommand lowercases
 * the first argument and applies a permission or player-only check per branch. It then hands off
 * to an execute method, which parses the remaining arguments, looks up online players by name and
 * pulse types through matchPulseType, and calls into the plugin's managers. The start branch
 * chains scheduled tasks: a three-step title countdown, then border growth, staggered announcement
 * titles and a delayed PvP switch. Pulse ability objects are built once per executor and reused
 * for info text and for building given items.
 */
package com.obdevel.commands;

import com.obdevel.ObdeVel;
import com.obdevel.inventory.impl.PulseRecipeGUI;
import com.obdevel.inventory.impl.PulseSpinGUI;
import com.obdevel.pulses.Pulse;
import com.obdevel.pulses.PulseType;
import com.obdevel.pulses.impl.BreezePulse;
import com.obdevel.pulses.impl.DarknessPulse;
import com.obdevel.pulses.impl.EarthPulse;
import com.obdevel.pulses.impl.FirePulse;
import com.obdevel.pulses.impl.FrostPulse;
import com.obdevel.pulses.impl.OceanPulse;
import com.obdevel.pulses.impl.PhantomPulse;
import com.obdevel.pulses.impl.ThunderPulse;
import com.obdevel.pulses.impl.VelocityPulse;
import com.obdevel.pulses.impl.VenomPulse;
import com.obdevel.pulses.impl.VitalPulse;
import com.obdevel.pulses.impl.VoidPulse;
import com.obdevel.utils.ColorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class ObdeVelCommand implements CommandExecutor, TabCompleter {

    private final ObdeVel plugin;
    /**
     * Holds one ability object per pulse type, filled once in the constructor. info and give look
     * pulses up here, and get returns null for a type that has no entry.
     */
    private final Map<PulseType, Pulse> pulseInstances;

    public ObdeVelCommand(ObdeVel plugin) {
        this.plugin = plugin;
        this.pulseInstances = new HashMap<>();
        // This must follow the plugin assignment because each pulse is constructed with the
        // plugin.
        initializePulses();
    }

    private void initializePulses() {
        pulseInstances.put(PulseType.FIRE, new FirePulse(plugin));
        pulseInstances.put(PulseType.DARKNESS, new DarknessPulse(plugin));
        pulseInstances.put(PulseType.OCEAN, new OceanPulse(plugin));
        pulseInstances.put(PulseType.VITAL, new VitalPulse(plugin));
        pulseInstances.put(PulseType.VELOCITY, new VelocityPulse(plugin));
        pulseInstances.put(PulseType.BREEZE, new BreezePulse(plugin));
        pulseInstances.put(PulseType.THUNDER, new ThunderPulse(plugin));
        pulseInstances.put(PulseType.EARTH, new EarthPulse(plugin));
        pulseInstances.put(PulseType.FROST, new FrostPulse(plugin));
        pulseInstances.put(PulseType.VENOM, new VenomPulse(plugin));
        pulseInstances.put(PulseType.VOID, new VoidPulse(plugin));
        pulseInstances.put(PulseType.PHANTOM, new PhantomPulse(plugin));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // With no subcommand, the help list is printed instead of an error.
        if (args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Only the subcommand is lowercased. Later arguments are compared with equalsIgnoreCase or
        // passed as typed to Bukkit.getPlayer. The list, info, active and stats branches have no
        // permission check, and recipes only requires a player sender.
        switch (args[0].toLowerCase()) {
            case "start" -> {
                if (!sender.hasPermission("obdevel.admin")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeStart(sender);
            }
            case "border" -> {
                if (!sender.hasPermission("obdevel.admin")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                // Both the literal "set" and a size are required. The size text is parsed later,
                // in executeBorderSet.
                if (args.length >= 3 && args[1].equalsIgnoreCase("set")) {
                    executeBorderSet(sender, args[2]);
                } else {
                    sender.sendMessage(ColorUtil.color("&cUsage: /pulse border set <size>"));
                }
            }
            case "removerestrictions" -> {
                if (!sender.hasPermission("obdevel.admin")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeRemoveRestrictions(sender);
            }
            case "recipes" -> {
                // This is player-only because the GUI is opened for the sender as a Player. No
                // permission is checked.
                if (!(sender instanceof Player)) {
                    sender.sendMessage(ColorUtil.color("&cOnly players can use this command."));
                    return true;
                }
                PulseRecipeGUI gui = new PulseRecipeGUI(plugin);
                plugin.getGuiManager().openGUI(gui, (Player) sender);
            }
            case "give" -> {
                if (!sender.hasPermission("obdevel.give")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeGive(sender, args);
            }
            case "spin" -> {
                if (!sender.hasPermission("obdevel.spin")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeSpin(sender, args);
            }
            case "list" -> executeList(sender);
            case "info" -> {
                if (args.length < 2) {
                    sender.sendMessage(ColorUtil.color("&cUsage: /pulse info <pulsename>"));
                    return true;
                }
                executeInfo(sender, args[1]);
            }
            case "cooldown" -> {
                if (!sender.hasPermission("obdevel.cooldown")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeCooldown(sender, args);
            }
            case "reload" -> {
                if (!sender.hasPermission("obdevel.admin")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeReload(sender);
            }
            case "clear" -> {
                if (!sender.hasPermission("obdevel.clear")) {
                    sender.sendMessage(ColorUtil.color("&cYou don't have permission to use this command."));
                    return true;
                }
                executeClear(sender, args);
            }
            case "active" -> executeActive(sender, args);
            case "stats" -> executeStats(sender);
            // Unknown subcommands fall back to the help list.
            default -> sendHelp(sender);
        }

        // This always returns true, even after usage errors, so Bukkit never prints the plugin.yml
        // usage text. Each branch sends its own feedback.
        return true;
    }

    private void sendHelp(CommandSender sender) {
        sender.sendMessage(ColorUtil.color("&e&l⚡ ObdeVel Commands:"));
        sender.sendMessage(ColorUtil.color("&7/pulse start &f- Start the SMP"));
        sender.sendMessage(ColorUtil.color("&7/pulse border set <size> &f- Set border"));
        sender.sendMessage(ColorUtil.color("&7/pulse removerestrictions &f- Allow all armor"));
        sender.sendMessage(ColorUtil.color("&7/pulse recipes &f- View pulse recipes"));
        sender.sendMessage(ColorUtil.color("&7/pulse give <random|all|pulsename> <player> &f- Give pulse"));
        sender.sendMessage(ColorUtil.color("&7/pulse spin @a &f- Spin for all players"));
        sender.sendMessage(ColorUtil.color("&7/pulse list &f- List all pulses"));
        sender.sendMessage(ColorUtil.color("&7/pulse info <pulsename> &f- Show pulse info"));
        sender.sendMessage(ColorUtil.color("&7/pulse cooldown <player> <pulsename> reset &f- Reset cooldown"));
        sender.sendMessage(ColorUtil.color("&7/pulse reload &f- Reload config"));
        sender.sendMessage(ColorUtil.color("&7/pulse clear <player> &f- Clear player's pulse"));
        sender.sendMessage(ColorUtil.color("&7/pulse active <player> &f- Show player's active pulse"));
        sender.sendMessage(ColorUtil.color("&7/pulse stats &f- Show server pulse statistics"));
    }

    /**
     * Argument 1 picks the mode (random, all, or a pulse name) and argument 2 names the target.
     * The sender and the target are messaged only after givePulse has run.
     */
    private void executeGive(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage(ColorUtil.color("&cUsage: /pulse give <random|all|pulsename> <player>"));
            return;
        }

        String pulseArg = args[1].toLowerCase();
        // This is null when no online player matches, and that case stops before anything is
        // given.
        Player target = Bukkit.getPlayer(args[2]);

        if (target == null) {
            sender.sendMessage(ColorUtil.color("&cPlayer not found!"));
            return;
        }

        if (pulseArg.equals("random")) {
            PulseType randomPulse = getRandomPulse();
            givePulse(target, randomPulse);
            sender.sendMessage(ColorUtil.color("&eGave " + target.getName() + " &f" + randomPulse.getDisplayName()));
            target.sendMessage(ColorUtil.color("&eYou received " + randomPulse.getDisplayName()));

        } else if (pulseArg.equals("all")) {
            // Gives one item per PulseType constant, in declaration order, with a single
            // confirmation at the end.
            for (PulseType pulseType : PulseType.values()) {
                givePulse(target, pulseType);
            }
            sender.sendMessage(ColorUtil.color("&eGave " + target.getName() + " &fall pulses"));
            target.sendMessage(ColorUtil.color("&eYou received all pulses!"));

        } else {
            // An unknown name returns here, so nothing is given and the target gets no message.
            PulseType pulseType = matchPulseType(pulseArg);
            if (pulseType == null) {
                sender.sendMessage(ColorUtil.color("&cUnknown pulse: " + pulseArg));
                return;
            }

            givePulse(target, pulseType);
            sender.sendMessage(ColorUtil.color("&eGave " + target.getName() + " &f" + pulseType.getDisplayName()));
            target.sendMessage(ColorUtil.color("&eYou received " + pulseType.getDisplayName()));
        }
    }

    private void executeSpin(CommandSender sender, String[] args) {
        // Only the literal text "@a" is accepted, compared ignoring case. It is not resolved as a
        // selector; the loop below uses the online player list directly.
        if (args.length < 2 || !args[1].equalsIgnoreCase("@a")) {
            sender.sendMessage(ColorUtil.color("&cUsage: /pulse spin @a"));
            return;
        }

        Collection<? extends Player> onlinePlayers = Bukkit.getOnlinePlayers();
        if (onlinePlayers.isEmpty()) {
            sender.sendMessage(ColorUtil.color("&cNo players online!"));
            return;
        }

        sender.sendMessage(ColorUtil.color("&eStarting pulse spin for all online players..."));

        // Each player gets a separate PulseSpinGUI instance, opened through the shared GUI
        // manager.
        for (Player player : onlinePlayers) {
            PulseSpinGUI spinGUI = new PulseSpinGUI(plugin);
            plugin.getGuiManager().openGUI(spinGUI, player);
        }
    }

    private void executeList(CommandSender sender) {
        sender.sendMessage(ColorUtil.color("&e&l⚡ Available Pulses:"));
        // Names and cooldowns come from the enum alone, so this works without pulseInstances.
        for (PulseType pulse : PulseType.values()) {
            sender.sendMessage(ColorUtil.color("  " + pulse.getDisplayName() + " &7(Cooldown: " +
                    pulse.getCooldownSeconds() + "s)"));
        }
    }

    private void executeInfo(CommandSender sender, String pulseName) {
        PulseType pulseType = matchPulseType(pulseName);
        if (pulseType == null) {
            sender.sendMessage(ColorUtil.color("&cUnknown pulse: " + pulseName));
            return;
        }

        // matchPulseType can return a type that has no instance in pulseInstances. That case is
        // reported here instead of calling methods on null.
        Pulse pulse = pulseInstances.get(pulseType);
        if (pulse == null) {
            sender.sendMessage(ColorUtil.color("&cPulse not implemented yet!"));
            return;
        }

        sender.sendMessage(ColorUtil.color("&e&l⚡ " + pulseType.getName()));
        sender.sendMessage(ColorUtil.color("&7Display: " + pulseType.getDisplayName()));
        sender.sendMessage(ColorUtil.color("&7Primary: &f" + pulse.getPrimaryName()));
        sender.sendMessage(ColorUtil.color("  " + pulse.getPrimaryDescription()));
        sender.sendMessage(ColorUtil.color("&7Secondary: &f" + pulse.getSecondaryName()));
        sender.sendMessage(ColorUtil.color("  " + pulse.getSecondaryDescription()));
        sender.sendMessage(ColorUtil.color("&7Cooldown: &e" + pulseType.getCooldownSeconds() + " seconds"));
    }

    private void executeCooldown(CommandSender sender, String[] args) {
        // All three parts are required: player, pulse and the literal "reset". Fewer than four
        // arguments, or any other fourth word, prints usage.
        if (args.length < 4 || !args[3].equalsIgnoreCase("reset")) {
            sender.sendMessage(ColorUtil.color("&cUsage: /pulse cooldown <player> <pulsename> reset"));
            return;
        }

        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ColorUtil.color("&cPlayer not found!"));
            return;
        }

        PulseType pulseType = matchPulseType(args[2]);
        if (pulseType == null) {
            sender.sendMessage(ColorUtil.color("&cUnknown pulse: " + args[2]));
            return;
        }

        // A reset is written as a cooldown value of 0L rather than by removing the entry. Casting is
        // gated by the ability cooldowns and the global lock, so those end now as well.
        plugin.getCooldownManager().setCooldown(target.getUniqueId(), pulseType, 0L);
        plugin.getCooldownManager().setPrimaryCooldown(target.getUniqueId(), 0L);
        plugin.getCooldownManager().setSecondaryCooldown(target.getUniqueId(), 0L);
        sender.sendMessage(ColorUtil.color("&eReset cooldown for " + target.getName() + "'s " + pulseType.getDisplayName()));
        target.sendMessage(ColorUtil.color("&eYour " + pulseType.getDisplayName() + " &ecooldown has been reset"));
    }

    private void executeReload(CommandSender sender) {
        // Rereads the config from disk. This class calls getConfig each time it needs a message or
        // border value, so later starts and border commands see the reloaded values.
        plugin.reloadConfig();
        sender.sendMessage(ColorUtil.color("&eConfiguration reloaded!"));
    }

    private void executeClear(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ColorUtil.color("&cUsage: /pulse clear <player>"));
            return;
        }
        
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ColorUtil.color("&cPlayer not found!"));
            return;
        }
        
        plugin.getPulseManager().clearPulse(target);
        sender.sendMessage(ColorUtil.color("&eCleared " + target.getName() + "'s pulse"));
        target.sendMessage(ColorUtil.color("&eYour pulse has been cleared"));
    }

    private void executeActive(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage(ColorUtil.color("&cUsage: /pulse active <player>"));
            return;
        }
        
        Player target = Bukkit.getPlayer(args[1]);
        if (target == null) {
            sender.sendMessage(ColorUtil.color("&cPlayer not found!"));
            return;
        }
        
        // A null result means the pulse manager has no active pulse recorded for the target.
        PulseType active = plugin.getPulseManager().getActivePulse(target);
        if (active == null) {
            sender.sendMessage(ColorUtil.color("&e" + target.getName() + " has no active pulse"));
        } else {
            sender.sendMessage(ColorUtil.color("&e" + target.getName() + "'s active pulse: " + active.getDisplayName()));
        }
    }

    private void executeStats(CommandSender sender) {
        sender.sendMessage(ColorUtil.color("&e&l⚡ Pulse Statistics:"));
        for (PulseType pulse : PulseType.values()) {
            int count = plugin.getPulseManager().getPulseCount(pulse);
            sender.sendMessage(ColorUtil.color("  " + pulse.getDisplayName() + " &7- " + count + " players"));
        }
    }

    private void executeStart(CommandSender sender) {
        // The flag is set before the countdown begins, so a second start during the countdown is
        // refused as well.
        if (plugin.getSmpStateManager().isSmpStarted()) {
            sender.sendMessage(ColorUtil.color("&cSMP has already started!"));
            return;
        }

        plugin.getSmpStateManager().setSmpStarted(true);
        // PvP stays off until startPvPTimer fires. Armor stays restricted until removerestrictions
        // clears the flag.
        plugin.getSmpStateManager().setPvpEnabled(false);
        plugin.getSmpStateManager().setArmorRestricted(true);

        // Get title from config for countdown
        String title = ColorUtil.color(plugin.getConfig().getString("messages.smp-started"));

        // Start countdown on titles
        new BukkitRunnable() {
            // Counts 3, 2, 1. With a 0-tick delay and a 20-tick period, the titles appear at ticks
            // 0, 20 and 40. The run at tick 60 finds 0 and starts the follow-up steps.
            int countdown = 3;

            @Override
            public void run() {
                if (countdown > 0) {
                    // Read on every run so that %seconds% is replaced with the current count, for
                    // example "3" at tick 0 and "1" at tick 40.
                    String countdownMessage = ColorUtil.color(plugin.getConfig().getString("messages.starting-countdown").replace("%seconds%", String.valueOf(countdown)));
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        // Fade-in 0, stay 25, fade-out 5 ticks. That is 30 ticks in all, longer
                        // than the 20-tick period, so each number replaces the previous one
                        // without a blank gap.
                        player.sendTitle(
                            title,
                            countdownMessage,
                            0,
                            25,
                            5
                        );
                    }
                    countdown--;
                } else {
                    // Cancelling first stops the timer from running again once the three follow-up
                    // steps are started. Those steps run in this order on the same tick.
                    cancel();
                    startBorderExpansion();
                    sendAnnouncements();
                    startPvPTimer();
                }
            }
        }.runTaskTimer(plugin, 0, 20);

        sender.sendMessage(ColorUtil.color("&eStarting ObdeVel..."));
    }

    private void startBorderExpansion() {
        // Index 0 is the first world the server loaded. By contrast, border set centres the border
        // in whichever world the sender is standing in.
        World world = Bukkit.getWorlds().get(0); // Overworld
        // The two-argument setSize moves the border to the target size gradually over the given
        // number of seconds instead of jumping at once.
        world.getWorldBorder().setSize(
            plugin.getConfig().getDouble("border.target-size"),
            plugin.getConfig().getLong("border.expand-duration-seconds")
        );
    }

    private void sendAnnouncements() {
        // Timing after the countdown ends: the PvP title appears at 20 ticks and lasts 60 (10
        // fade-in, 40 stay, 10 fade-out). The armor title follows at 60 ticks and replaces it
        // while the first title is still shown.
        new BukkitRunnable() {
            @Override
            public void run() {
                String pvpAnnouncement = ColorUtil.color(plugin.getConfig().getString("messages.pvp-announcement"));
                for (Player player : Bukkit.getOnlinePlayers()) {
                    player.sendTitle(pvpAnnouncement, "", 10, 40, 10);
                }

                // After delay, send armor announcement
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        String armorAnnouncement = ColorUtil.color(plugin.getConfig().getString("messages.armor-announcement"));
                        for (Player player : Bukkit.getOnlinePlayers()) {
                            player.sendTitle(armorAnnouncement, "", 10, 40, 10);
                        }
                    }
                }.runTaskLater(plugin, 40); // 2 seconds
            }
        }.runTaskLater(plugin, 20); // 1 second after SMP start
    }

    private void startPvPTimer() {
        // 18000 ticks is 15 minutes at the nominal 20 ticks per second, counted from the end of
        // the countdown. This task sets the PvP flag that executeStart cleared.
        new BukkitRunnable() {
            @Override
            public void run() {
                plugin.getSmpStateManager().setPvpEnabled(true);
                Bukkit.broadcastMessage(ColorUtil.color(plugin.getConfig().getString("messages.pvp-enabled")));
            }
        }.runTaskLater(plugin, 18000L); // 15 minutes
    }

    private void executeBorderSet(CommandSender sender, String sizeArg) {
        // This is player-only because the new centre is taken from the sender's position.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ColorUtil.color("&cOnly players can set border position."));
            return;
        }

        try {
            // Parsing happens before anything changes, so a non-numeric size leaves both the world
            // centre and the config as they were.
            double size = Double.parseDouble(sizeArg);
            Player player = (Player) sender;
            
            // Set border center to player's location
            player.getWorld().getWorldBorder().setCenter(player.getLocation().getX(), player.getLocation().getZ());
            
            // Update config
            plugin.getConfig().set("border.target-size", size);
            // Only the target size is written to the config. The centre is applied to the world at
            // once and is not stored. startBorderExpansion reads this size when the SMP starts.
            plugin.saveConfig();
            
            sender.sendMessage(ColorUtil.color("&eBorder center set to your location with target size: " + size));
        } catch (NumberFormatException e) {
            sender.sendMessage(ColorUtil.color("&cInvalid size value!"));
        }
    }

    private void executeRemoveRestrictions(CommandSender sender) {
        // Clears the flag that executeStart sets. It has no start check, so it can be run before
        // or after a start.
        plugin.getSmpStateManager().setArmorRestricted(false);
        sender.sendMessage(ColorUtil.color("&eArmor restrictions have been removed!"));
        Bukkit.broadcastMessage(ColorUtil.color("&eDiamond and Netherite armor can now be crafted!"));
    }

    private PulseType getRandomPulse() {
        PulseType[] pulses = PulseType.values();
        // Each call makes a new Random and picks a constant uniformly. With N constants,
        // nextInt(N) returns an index from 0 to N-1.
        return pulses[new Random().nextInt(pulses.length)];
    }

    private void givePulse(Player player, PulseType pulseType) {
        // The instance may be null for a type missing from pulseInstances. It is passed to the
        // item factory as is.
        Pulse pulse = pulseInstances.get(pulseType);
        ItemStack pulseItem = plugin.getRecipeManager().getItemFactory().createPulseItem(pulseType, pulse);
        
        // When the factory returns null, nothing is added, but the callers still send their "gave"
        // messages.
        if (pulseItem != null) {
            player.getInventory().addItem(pulseItem);
        }
    }

    private PulseType matchPulseType(String input) {
        // Uppercases the input, turns spaces into underscores and strips "PULSE". For example,
        // "firepulse" becomes "FIREPULSE" and then "FIRE", which equals the enum name.
        String normalized = input.toUpperCase().replace(" ", "_").replace("PULSE", "").trim();
        
        for (PulseType type : PulseType.values()) {
            // The second test compares the raw input with getName ignoring case, as a fallback
            // when the normalised text is not an enum name.
            if (type.name().equals(normalized) || type.getName().equalsIgnoreCase(input)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // This list mirrors the subcommands handled by the switch in onCommand.
        if (args.length == 1) {
            completions.addAll(Arrays.asList("start", "border", "removerestrictions", "recipes", "give", "spin", "list", "info", "cooldown", "reload", "clear", "active", "stats"));
        } else if (args.length == 2) {
            switch (args[0].toLowerCase()) {
                case "give" -> {
                    completions.add("random");
                    completions.add("all");
                    for (PulseType pulse : PulseType.values()) {
                        completions.add(pulse.name().toLowerCase());
                    }
                }
                case "spin" -> completions.add("@a");
                case "info" -> {
                    for (PulseType pulse : PulseType.values()) {
                        completions.add(pulse.name().toLowerCase());
                    }
                }
                case "border" -> {
                    completions.add("set");
                }
                case "clear", "active", "cooldown" -> {
                    // Returns every online name directly, so the prefix filter at the end of the
                    // method is skipped for these suggestions.
                    return Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
                }
            }
        } else if (args.length == 3) {
            if (args[0].equalsIgnoreCase("give")) {
                // The third argument of give is the target player. As above, this return bypasses
                // the prefix filter.
                return Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
            }
            if (args[0].equalsIgnoreCase("cooldown")) {
                // The cooldown pulse argument is offered as lowercase enum names, which
                // matchPulseType accepts after uppercasing.
                for (PulseType pulse : PulseType.values()) {
                    completions.add(pulse.name().toLowerCase());
                }
            }
        } else if (args.length == 4 && args[0].equalsIgnoreCase("cooldown")) {
            completions.add("reset");
        }

        // Keeps only suggestions that start with what has been typed for the current argument,
        // ignoring case. An empty last argument keeps them all, for example every subcommand right
        // after the command name.
        return completions.stream()
                .filter(s -> s.toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
                .collect(Collectors.toList());
    }
}
