// Stand-in for the game's entity: a position, a look direction, tags and a few flags in a level.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Models an entity as a position, a normalized look vector, tags, a sneak flag and a removal flag
 * in a level, with pick walking that look through the level's block shapes.
 */
public class Entity {
    
    private static final double PICK_STEP = 0.005;
    
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final Set<String> tags = new HashSet<>();
    private Vec3 position = new Vec3(0, 0, 0);
    private Vec3 look = new Vec3(0, 0, 1);
    private boolean shiftKeyDown;
    private boolean removed;
    
    public Entity(Level level) {
        this.level = level;
    }
    
    public Level level() {
        return level;
    }
    
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }
    
    public Vec3 position() {
        return position;
    }
    
    /**
     * The direction pick looks along; it need not be normalized.
     */
    public void setLook(Vec3 direction) {
        var length = Math.sqrt(direction.x * direction.x + direction.y * direction.y + direction.z * direction.z);
        look = new Vec3(direction.x / length, direction.y / length, direction.z / length);
    }
    
    public UUID getUUID() {
        return uuid;
    }
    
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }
    
    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
    
    public double distanceToSqr(double x, double y, double z) {
        var dx = position.x - x;
        var dy = position.y - y;
        var dz = position.z - z;
        return dx * dx + dy * dy + dz * dz;
    }
    
    public BlockPos blockPosition() {
        return new BlockPos(Mth.floor(position.x), Mth.floor(position.y), Mth.floor(position.z));
    }
    
    public ChunkPos chunkPosition() {
        return new ChunkPos(Mth.floor(position.x) >> 4, Mth.floor(position.z) >> 4);
    }
    
    /**
     * Steps from the position along the look and returns the first block whose shape holds the
     * point, with the face the previous step lay beyond; a miss where nothing is found.
     */
    public HitResult pick(double distance, float partialTick, boolean fluids) {
        var previous = position;
        // Unlike the game, which clips an exact ray from the eye position, this stub samples
        // points every 0.005 blocks starting from the feet position and ignores both partialTick
        // and fluids.
        for (var travelled = PICK_STEP; travelled <= distance; travelled += PICK_STEP) {
            var point = position.add(look.x * travelled, look.y * travelled, look.z * travelled);
            var pos = new BlockPos(Mth.floor(point.x), Mth.floor(point.y), Mth.floor(point.z));
            for (var box : level.getBlockState(pos).getShape(level, pos).toAabbs()) {
                var local = point.add(-pos.getX(), -pos.getY(), -pos.getZ());
                if (box.contains(local.x, local.y, local.z)) {
                    var before = previous.add(-pos.getX(), -pos.getY(), -pos.getZ());
                    Direction face = before.x < box.minX ? Direction.WEST : before.x >= box.maxX ? Direction.EAST : before.y < box.minY ? Direction.DOWN
                            : before.y >= box.maxY ? Direction.UP : before.z < box.minZ ? Direction.NORTH : Direction.SOUTH;
                    return new BlockHitResult(point, face, pos, false);
                }
            }
            previous = point;
        }
        var end = position.add(look.x * distance, look.y * distance, look.z * distance);
        return BlockHitResult.miss(end, Direction.UP, new BlockPos(Mth.floor(end.x), Mth.floor(end.y), Mth.floor(end.z)));
    }
    
    public void discard() {
        // Only sets the flag, whereas the game also takes the entity out of its level; here it
        // stays in the level's list, and getEntities skips it by this flag alone.
        removed = true;
    }
    
    public boolean isRemoved() {
        return removed;
    }
    
    public Set<String> entityTags() {
        return tags;
    }
    
}
