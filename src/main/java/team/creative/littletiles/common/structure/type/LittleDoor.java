package team.creative.littletiles.common.structure.type;

import net.minecraft.server.level.ServerPlayer;

import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.structure.LittleStructureData;

public final class LittleDoor extends LittleFixed {
    
    public LittleDoor(LittleStructureData data) {
        super(data);
    }
    
    @Override
    public String type() {
        return "door";
    }
    
    @Override
    public boolean interact(ServerPlayer player, BETiles tiles) {
        // Each interaction flips active. Opening turns the tiles a quarter about Y and closing turns
        // them three quarters more, back to the closed shape.
        active = !active;
        for (int turns = active ? 1 : 3; turns > 0; turns--)
            tiles.rotateY();
        return true;
    }
    
}
