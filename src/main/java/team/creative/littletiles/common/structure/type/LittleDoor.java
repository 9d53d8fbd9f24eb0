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
        // Each interaction flips active and rotates the tiles, so two interactions restore the
        // original active value.
        active = !active;
        tiles.rotateY();
        return true;
    }
    
}
