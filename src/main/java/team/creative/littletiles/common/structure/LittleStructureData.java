/*
 * Saved form of a structure, made of its type id, active flag and name, read and written through
 * CODEC.
 */
package team.creative.littletiles.common.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record LittleStructureData(String type, boolean active, String name) {
    
    /**
     * Only type is required; an absent active decodes as false, and an absent name takes the empty
     * default.
     */
    public static final Codec<LittleStructureData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
        Codec.STRING.fieldOf("type").forGetter(LittleStructureData::type),
        Codec.BOOL.optionalFieldOf("active", false).forGetter(LittleStructureData::active),
        Codec.STRING.optionalFieldOf("name", "").forGetter(LittleStructureData::name)).apply(instance, LittleStructureData::new));
    
}
