package com.obdevel.libs.com.cryptomorin.xseries.reflection.jvm;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A generic interface for reflective objects.
 *
 */
public interface NamedReflectiveHandle {
    /**
     * Gets a list of possible names for the reflective handle.
     *
     * @see NameableReflectiveHandle
     */
    @NotNull
    Set<String> getPossibleNames();
}
