/*
 * Tests the tile container's stored form and its block. It checks that the block's outline and
 * collision follow the filled cells, and that grid, palette, cells and structure survive a save
 * and load and reach the update packet unchanged. It covers how an out-of-range palette index and
 * an unsupported grid size are handled. It also covers how the older box-and-children layout
 * becomes cells while its raw content is kept for later saves, and which tagged display entities
 * are discarded when the container is placed or removed on the server.
 */
package team.creative.littletiles.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.TagValueInput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

class BETilesDataTest {
    
    @TempDir
    Path folder;
    
    /**
     * Builds an oak log state with its axis property set from text.
     */
    private static BlockState log(String axis) {
        return with(Blocks.OAK_LOG.defaultBlockState(), Blocks.OAK_LOG.getStateDefinition().getProperty("axis"), axis);
    }
    
    /**
     * Generic so that the property's value type lines up with setValue. A value the property does
     * not know throws.
     */
    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow());
    }
    
    /**
     * Places an empty container at pos and then overwrites it from the tag, using the level's
     * registries and discarding load problems.
     */
    private static BETiles load(TestHost host, BlockPos pos, CompoundTag tag) {
        var tiles = host.container(pos, Blocks.AIR.defaultBlockState());
        tiles.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, host.level.registryAccess(), tag));
        return tiles;
    }
    
    @Test
    void theTileBlockCarriesAContainerShapedLikeItsCells() {
        var host = new TestHost(folder);
        var pos = new BlockPos(2, 0, 2);
        host.level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3);
        var tiles = assertInstanceOf(BETiles.class, host.level.getBlockEntity(pos));
        var state = host.level.getBlockState(pos);
        // Before any cell is set, the container's shape is empty.
        assertTrue(state.getShape(host.level, pos).isEmpty());
        tiles.set(0, 0, 0, Blocks.STONE.defaultBlockState());
        tiles.set(15, 15, 15, Blocks.GLASS.defaultBlockState());
        // Cells at opposite corners do not touch, so shape and collision each split into two
        // boxes, the second starting at 15/16 in x.
        for (var shape : List.of(state.getShape(host.level, pos), state.getCollisionShape(host.level, pos))) {
            assertEquals(2, shape.toAabbs().size());
            assertEquals(15 / 16D, shape.toAabbs().get(1).minX);
        }
    }
    
    @Test
    void aContainerRoundTripsItsGridPaletteCellsStructureAndUpdateTag() {
        var host = new TestHost(folder);
        var tiles = host.container(new BlockPos(0, 1, 0), log("z"), 0, 0, 0, 5, 3, 9);
        tiles.set(15, 15, 15, Blocks.GLASS.defaultBlockState());
        // A named door structure is attached so it can be compared after the round trip.
        tiles.structure(LittleStructures.create(new LittleStructureData("door", true, "Front")));
        var saved = tiles.saveCustomOnly(host.level.registryAccess());
        // Loads into a second container at another spot so that both can be compared side by side.
        var loaded = load(host, new BlockPos(4, 1, 0), saved);
        assertEquals(tiles.palette(), loaded.palette());
        assertEquals(tiles.snapshot(), loaded.snapshot());
        assertEquals(new LittleStructureData("door", true, "Front"), loaded.structure().data());
        assertFalse(loaded.loadedFromLegacy());
        // The update packet carries the container's position and a tag equal to the saved one.
        var packet = (ClientboundBlockEntityDataPacket) tiles.getUpdatePacket();
        assertEquals(new BlockPos(0, 1, 0), packet.getPos());
        assertEquals(saved, packet.getTag());
    }
    
    @Test
    void indicesPastThePaletteAndAnInvalidGridFallBack() {
        var host = new TestHost(folder);
        var tag = new CompoundTag();
        // A grid of 12 is not accepted, and the load falls back to 16 cells per side.
        tag.putInt("grid", 12);
        var palette = new ListTag();
        var air = new CompoundTag();
        air.putString("Name", "minecraft:air");
        var stone = new CompoundTag();
        stone.putString("Name", "minecraft:stone");
        palette.add(air);
        tag.put("palette", palette);
        // The single packed cell refers past the one-entry palette, so the container loads empty.
        tag.put("cells", new IntArrayTag(new int[] { 0x0100_0105 }));
        var tiles = load(host, new BlockPos(0, 1, 0), tag);
        assertEquals(16, tiles.grid().count());
        assertTrue(tiles.isEmpty());
        // With stone added as the second palette entry, the same cell reads as stone at 3,0,0 and
        // 0,0,0 stays air.
        palette.add(stone);
        tag.put("palette", palette);
        tiles = load(host, new BlockPos(0, 1, 0), tag);
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(3, 0, 0));
        assertTrue(tiles.get(0, 0, 0).isAir());
    }
    
    @Test
    void legacyBoxesBecomeCellsAndTheOldContentIsKeptOnSave() {
        var host = new TestHost(folder);
        var boxes = new CompoundTag();
        // Legacy boxes are keyed by block state text, with min corners inclusive and max corners
        // exclusive, so 0,0,0,2,1,1 covers cells 0,0,0 and 1,0,0. The colour property is not one
        // of oak log's, yet the log still loads with axis z.
        boxes.put("minecraft:oak_log[axis=z,color=red]", list(new IntArrayTag(new int[] { 0, 0, 0, 2, 1, 1 })));
        // An unknown block id loads as barrier.
        boxes.put("minecraft:no_such_block", list(new IntArrayTag(new int[] { 9, 5, 0, 0, 6, 1, 1 })));
        var first = new CompoundTag();
        var firstTiles = new CompoundTag();
        // Child tiles land in the same cells: 0,1,0,1,2,1 is the single cell 0,1,0.
        firstTiles.put("minecraft:stone", list(new IntArrayTag(new int[] { 0, 1, 0, 1, 2, 1 })));
        first.put("tiles", firstTiles);
        first.put("structure", structure("littletiles:door", "Front"));
        var second = new CompoundTag();
        // Of the two child structures, only the first child's door becomes the container's
        // structure, without its namespace and with its flag false.
        second.put("structure", structure("bed", "Back"));
        var content = new CompoundTag();
        content.put("tiles", boxes);
        content.put("children", list(first, second));
        var tag = new CompoundTag();
        tag.put("content", content);
        
        var tiles = load(host, new BlockPos(0, 1, 0), tag);
        assertTrue(tiles.loadedFromLegacy());
        assertEquals(log("z"), tiles.get(1, 0, 0));
        assertEquals(Blocks.BARRIER.defaultBlockState(), tiles.get(5, 0, 0));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(0, 1, 0));
        // Two log cells, one barrier cell and one stone cell make four.
        assertEquals(4, TestHost.filled(tiles));
        assertEquals(new LittleStructureData("door", false, "Front"), tiles.structure().data());
        var saved = tiles.saveCustomOnly(host.level.registryAccess());
        // The original content tag is written back unchanged under legacy_content.
        assertEquals(content, saved.get("legacy_content"));
        // Loading that save again reads it as the new form rather than legacy, yet still carries
        // the content forward.
        var resaved = load(host, new BlockPos(2, 1, 0), saved);
        assertFalse(resaved.loadedFromLegacy());
        assertEquals(content, resaved.saveCustomOnly(host.level.registryAccess()).get("legacy_content"));
        // content that cannot be read, here for a grid of 12, loads empty but is kept on save
        tag.putInt("grid", 12);
        var unread = load(host, new BlockPos(4, 1, 0), tag);
        assertTrue(unread.isEmpty());
        assertEquals(content, unread.saveCustomOnly(host.level.registryAccess()).get("legacy_content"));
    }
    
    private static ListTag list(Tag... elements) {
        var list = new ListTag();
        for (var element : elements)
            list.add(element);
        return list;
    }
    
    private static CompoundTag structure(String id, String name) {
        var tag = new CompoundTag();
        tag.put("id", new StringTag(id));
        tag.put("n", new StringTag(name));
        return tag;
    }
    
    @Test
    void aContainerLoadedOrRemovedOnTheServerDiscardsOnlyItsOwnDisplays() {
        var host = new TestHost(folder);
        var pos = new BlockPos(1, 1, 1);
        // Displays are entities tagged with the renderer tag and with lt_ plus a packed position.
        // Only an entity with both tags and this container's position counts as its own.
        var own = display(host, pos, "littletiles_renderer", "lt_" + pos.asLong());
        var foreign = display(host, pos, "littletiles_renderer", "lt_" + pos.offset(0, 1, 0).asLong());
        var untagged = display(host, pos, "lt_" + pos.asLong());
        host.level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3);
        // Placing the block on the server removes its own display but leaves the one named for the
        // block above and the one missing the renderer tag.
        assertTrue(own.isRemoved());
        assertFalse(foreign.isRemoved());
        assertFalse(untagged.isRemoved());
        var later = display(host, pos, "littletiles_renderer", "lt_" + pos.asLong());
        // Replacing the block with air also removes a display added after placement.
        host.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(later.isRemoved());
    }
    
    private static Entity display(TestHost host, BlockPos pos, String... tags) {
        // A plain entity centred in the block, carrying the given tags and added to the server
        // level.
        var entity = new Entity(host.level);
        entity.setPos(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        entity.entityTags().addAll(List.of(tags));
        host.level.addFreshEntity(entity);
        return entity;
    }
    
}
