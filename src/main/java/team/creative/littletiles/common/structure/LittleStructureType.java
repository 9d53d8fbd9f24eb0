/*
 * Pairs a type id with a factory; create applies that factory to saved data.
 */
package team.creative.littletiles.common.structure;

import java.util.function.Function;

public record LittleStructureType<T extends LittleStructure>(String id, Function<LittleStructureData, T> factory) {
    
    public T create(LittleStructureData data) {
        return factory.apply(data);
    }
    
}
