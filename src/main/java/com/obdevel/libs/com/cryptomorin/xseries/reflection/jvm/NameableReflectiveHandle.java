package com.obdevel.libs.com.cryptomorin.xseries.reflection.jvm;

import com.obdevel.libs.com.cryptomorin.xseries.reflection.minecraft.MinecraftMapping;

import org.intellij.lang.annotations.Pattern;

/**
 * Indicates that a {@link NamedReflectiveHandle} can set and map multiple names for a class, field or method.
 */
public interface NameableReflectiveHandle extends NamedReflectiveHandle {

    /**
     * Set one or more names for the target fields, constructors, classes...
     * Potentially new reflective names may be added for Java mapped methods and fields.
     * This won't remove any old names to minimize breaking changes.
     */
    NameableReflectiveHandle named(@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*") String... names);

    /**
     * Add name mappings for the target fields, constructors, classes...
     * Potentially new reflective names may be added for Java mapped methods and fields.
     * This won't remove any old names to minimize breaking changes.
     */
    NameableReflectiveHandle map(MinecraftMapping mapping, @Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*") String name);
}
