/*
 * Wraps an operation so that each reflect() call runs it and returns the ReflectedObject it
 * yields, passing any ReflectiveOperationException through; copy() builds a new handle around the
 * same operation, and jvm() returns this handle itself.
 */
package com.obdevel.libs.com.cryptomorin.xseries.reflection.jvm.objects;

import com.obdevel.libs.com.cryptomorin.xseries.reflection.ReflectiveHandle;

import org.jetbrains.annotations.NotNull;

/**
 * Represents a handle that obtains a {@link ReflectedObject}
 * through a {@link ReflectiveOperation}.
 *
 */
public final class ReflectedObjectHandle implements ReflectiveHandle<ReflectedObject> {
    private final ReflectiveOperation jvmGetter;

    public ReflectedObjectHandle(ReflectiveOperation jvmGetter) {
        this.jvmGetter = jvmGetter;
    }

    @Override
    public ReflectiveHandle<ReflectedObject> copy() {
        return new ReflectedObjectHandle(jvmGetter);
    }

    @NotNull
    @Override
    public ReflectedObject reflect() throws ReflectiveOperationException {
        // Nothing is cached, so every call runs the getter again.
        return jvmGetter.get();
    }

    @NotNull
    @Override
    public ReflectiveHandle<ReflectedObject> jvm() {
        return this;
    }

    @FunctionalInterface
    public interface ReflectiveOperation {
        ReflectedObject get() throws ReflectiveOperationException;
    }
}
