/*
 * Boots the plugin. On enable it writes the default config if there is none, builds one instance
 * of each manager, registers recipes, sets the command executor and registers seven event
 * listeners. On disable it saves pulse data and removes the recipes. The managers live in fields
 * exposed through getters. The command and the listeners receive this plugin, so they reach the
 * same shared state instead of building their own.
 */
package com.obdevel;

import com.obdevel.commands.ObdeVelCommand;
import com.obdevel.inventory.gui.GUIListener;
import com.obdevel.inventory.gui.GUIManager;
import com.obdevel.items.RecipeManager;
import com.obdevel.listeners.ArmorRestrictionListener;
import com.obdevel.listeners.OffhandRestrictionListener;
import com.obdevel.listeners.PulseActivationListener;
import com.obdevel.listeners.PulseCraftListener;
import com.obdevel.listeners.PulseDeathListener;
import com.obdevel.listeners.PulsePassiveListener;
import com.obdevel.managers.CooldownManager;
import com.obdevel.managers.PulseManager;
import com.obdevel.managers.SMPStateManager;
import com.obdevel.managers.SwitchDelayManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class ObdeVel extends JavaPlugin {

    /**
     * These are null until onEnable runs. Each getter below returns these shared instances, so
     * callers must run after enabling.
     */
    private SMPStateManager smpStateManager;
    private PulseManager pulseManager;
    private CooldownManager cooldownManager;
    private SwitchDelayManager switchDelayManager;
    private GUIManager guiManager;
    private RecipeManager recipeManager;

    public SMPStateManager getSmpStateManager() { return smpStateManager; }
    public PulseManager getPulseManager() { return pulseManager; }
    public CooldownManager getCooldownManager() { return cooldownManager; }
    public SwitchDelayManager getSwitchDelayManager() { return switchDelayManager; }
    public GUIManager getGuiManager() { return guiManager; }
    public RecipeManager getRecipeManager() { return recipeManager; }

    @Override
    public void onEnable() {
        // This runs first so that later config reads, such as the messages and border values used
        // by the command class, find the bundled defaults on disk.
        saveDefaultConfig();

        // Initialize managers
        smpStateManager = new SMPStateManager();
        pulseManager = new PulseManager(this);
        cooldownManager = new CooldownManager();
        switchDelayManager = new SwitchDelayManager();
        guiManager = new GUIManager();
        recipeManager = new RecipeManager(this);

        // Register recipes
        recipeManager.registerRecipes();

        // Register commands
        registerCommands();

        // Register listeners
        registerListeners();

        getLogger().info("ObdeVel has been enabled!");
    }

    @Override
    public void onDisable() {
        // Save pulse data
        pulseManager.save();
        // Unregister recipes
        recipeManager.unregisterRecipes();
        getLogger().info("ObdeVel has been disabled!");
    }

    private void registerCommands() {
        // getCommand returns null when "obdevel" is not declared in plugin.yml, so this line needs
        // that declaration. Bukkit uses the executor for tab completion when it implements
        // TabCompleter, so this one call wires both.
        getCommand("obdevel").setExecutor(new ObdeVelCommand(this));
    }

    private void registerListeners() {
        Bukkit.getPluginManager().registerEvents(new ArmorRestrictionListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PulseCraftListener(this), this);
        Bukkit.getPluginManager().registerEvents(new OffhandRestrictionListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PulseActivationListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PulseDeathListener(this), this);
        Bukkit.getPluginManager().registerEvents(new PulsePassiveListener(this), this);
        // GUIListener takes the GUI manager itself rather than the plugin, so guiManager must
        // already be assigned. onEnable ensures this by building the managers first.
        Bukkit.getPluginManager().registerEvents(new GUIListener(guiManager), this);
    }
}
