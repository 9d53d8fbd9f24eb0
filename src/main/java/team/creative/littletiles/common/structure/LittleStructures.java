/*
 * Registry from type id to LittleStructureType, filled with the six built-in kinds when the class
 * loads. create looks up a saved record's type and calls that entry's factory. Each built-in id
 * matches the type() its class returns, so data() output loads back as the same class.
 */
package team.creative.littletiles.common.structure;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jspecify.annotations.Nullable;

import team.creative.littletiles.common.structure.type.LittleBed;
import team.creative.littletiles.common.structure.type.LittleChair;
import team.creative.littletiles.common.structure.type.LittleDoor;
import team.creative.littletiles.common.structure.type.LittleFixed;
import team.creative.littletiles.common.structure.type.LittleStairs;
import team.creative.littletiles.common.structure.type.LittleTable;

public final class LittleStructures {
    
    private static final Map<String, LittleStructureType<?>> TYPES = new LinkedHashMap<>();
    
    static {
        register(new LittleStructureType<>("fixed", LittleFixed::new));
        register(new LittleStructureType<>("door", LittleDoor::new));
        register(new LittleStructureType<>("chair", LittleChair::new));
        register(new LittleStructureType<>("bed", LittleBed::new));
        register(new LittleStructureType<>("stairs", LittleStairs::new));
        register(new LittleStructureType<>("table", LittleTable::new));
    }
    
    private LittleStructures() {}
    
    /**
     * A later registration with an id already present replaces the earlier entry.
     */
    public static void register(LittleStructureType<?> type) {
        TYPES.put(type.id(), type);
    }
    
    /**
     * Returns null instead of throwing when the record's type id is not registered, so callers
     * must check the result.
     */
    public static @Nullable LittleStructure create(LittleStructureData data) {
        var type = TYPES.get(data.type());
        return type == null ? null : type.create(data);
    }
    
    /**
     * Map.copyOf gives an unmodifiable snapshot, so callers cannot register through it and later
     * registrations do not appear in it.
     */
    public static Map<String, LittleStructureType<?>> types() {
        return Map.copyOf(TYPES);
    }
    
}
