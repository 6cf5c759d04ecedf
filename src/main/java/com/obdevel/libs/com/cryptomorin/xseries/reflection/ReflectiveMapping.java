package com.obdevel.libs.com.cryptomorin.xseries.reflection;

import com.obdevel.libs.com.cryptomorin.xseries.reflection.jvm.NamedReflectiveHandle;

import org.jetbrains.annotations.ApiStatus;

/**
 * A class containing metadata about a mapping for mojang mapped methods.
 *
 */
@ApiStatus.Experimental
public interface ReflectiveMapping {

    /**
     * Checks if this mapping should be included from the {@link MappedMinecraftNames}
     * annotation's {@link ReflectNames#value()}.
     *
     * @return true when this mapping version is available.
     */
    boolean shouldBeChecked();

    /**
     * The category for this mapping. Just used to organize mappings.
     */
    String category();

    /**
     * The name for this mapping. Used for internal and error reference and readability.
     */
    String name();

    /**
     * Processes the mojang mapped method name to its equivalent for the current server version.
     *
     * @param encodedValue An isolated and separated method name. That is, this must only contain the
     *                     name of the method without any brackets indicating parameters.
     */
    String process(NamedReflectiveHandle javaHandle, String encodedValue);
}
