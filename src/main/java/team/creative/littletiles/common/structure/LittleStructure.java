/*
 * Base for structure kinds: the constructor copies the active flag and name from a
 * LittleStructureData, and data() rebuilds that record from the current fields and the subclass's
 * type(), so a changed active flag is saved.
 */
package team.creative.littletiles.common.structure;

import net.minecraft.server.level.ServerPlayer;

import team.creative.littletiles.common.block.entity.BETiles;

public abstract class LittleStructure {
    
    protected boolean active;
    protected final String name;
    
    protected LittleStructure(LittleStructureData data) {
        this.active = data.active();
        this.name = data.name();
    }
    
    public abstract String type();
    
    public boolean active() {
        return active;
    }
    
    public String name() {
        return name;
    }
    
    public LittleStructureData data() {
        return new LittleStructureData(type(), active, name);
    }
    
    /**
     * The default ignores the use and returns false, leaving it unhandled; subclasses that react
     * override it.
     */
    public boolean interact(ServerPlayer player, BETiles tiles) {
        return false;
    }
    
}
