/*
 * Maps positions to AdModules in a concurrent map. put replaces any module already at that
 * position, and get returns null for an unknown one.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The AdModules by position.
 */
public class ModuleRegistry {
    private final ConcurrentHashMap<Integer, AdModule> modules = new ConcurrentHashMap<>();

    public AdModule get(int position) {
        return modules.get(position);
    }

    public void put(int position, AdModule module) {
        modules.put(position, module);
    }

    public void remove(int position) {
        modules.remove(position);
    }
}
