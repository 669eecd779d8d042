package com.melrinex.phtt.utils;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The memory trim registry MyApp gives Fresco's image pipeline: it keeps every cache the pipeline
 * registers, so that a trim reaches all of them at once.
 */
public class AppMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

    private final Set<MemoryTrimmable> trimmables = new LinkedHashSet<>();

    @Override
    public synchronized void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmable != null) {
            trimmables.add(trimmable);
        }
    }

    @Override
    public synchronized void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    /**
     * Passes the trim type to every registered cache.
     */
    public synchronized void trim(MemoryTrimType trimType) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(trimType);
        }
    }
}
