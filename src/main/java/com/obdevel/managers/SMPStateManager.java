/*
 * Holds three mutable flags with Lombok getters and setters: SMP not started, PvP off and armor
 * restricted at creation.
 */
package com.obdevel.managers;

import lombok.Getter;
import lombok.Setter;

/**
 * Manages the SMP state (started/stopped, PvP enabled/disabled)
 */
@Getter
@Setter
public class SMPStateManager {

    private boolean smpStarted;
    private boolean pvpEnabled;
    private boolean armorRestricted;

    public SMPStateManager() {
        this.smpStarted = false;
        this.pvpEnabled = false;
        this.armorRestricted = true;
    }
}
