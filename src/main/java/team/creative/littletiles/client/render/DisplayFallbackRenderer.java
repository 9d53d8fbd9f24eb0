/*
 * Discards entities within 0.25 blocks of a block position that carry both the shared renderer tag
 * and an owner tag built from that position's packed long, so tagged entities belonging to other
 * positions stay untouched.
 */
package team.creative.littletiles.client.render;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public final class DisplayFallbackRenderer {

    private static final String RENDER_TAG = "littletiles_renderer";

    private DisplayFallbackRenderer() {}

    public static void clear(ServerLevel level, BlockPos origin) {
        String owner = ownerTag(origin);
        List<Entity> displays = level.getEntities((Entity) null, new AABB(origin).inflate(0.25), entity -> entity.entityTags().contains(RENDER_TAG) && entity.entityTags().contains(owner));
        displays.forEach(Entity::discard);
    }

    private static String ownerTag(BlockPos pos) {
        return "lt_" + pos.asLong();
    }

}
