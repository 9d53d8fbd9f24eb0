/*
 * Stores a block's contents as a cube of small cells, each holding a byte index into a palette of
 * up to 256 block states, and derives a collision shape, render cuboids and face-culled merged
 * quads from that data. Edits such as set, setBatch, fill, apply, rotateY and structure(value) go
 * through changed(), which drops the cached shape and, unless a beginBatch/endBatch pair is open,
 * rebuilds the quad mesh, marks the entity dirty and sends a block update. Saving packs the
 * indices four to an int. Loading first tries the older layout through LegacyLittleTilesData and
 * otherwise reads the packed form, keeping any raw legacy payload so the next save writes it back
 * under legacy_content.
 */
package team.creative.littletiles.common.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.Dynamic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.client.render.DisplayFallbackRenderer;
import team.creative.littletiles.client.render.RenderCuboid;
import team.creative.littletiles.common.grid.LittleGrid;
import team.creative.littletiles.common.item.component.TileSnapshot;
import team.creative.littletiles.common.math.LittleBox;
import team.creative.littletiles.common.math.LittleVec;
import team.creative.littletiles.common.structure.LittleStructure;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

public final class BETiles extends BlockEntity {
    
    private LittleGrid grid = LittleGrid.DEFAULT;
    private final List<BlockState> palette = new ArrayList<>();
    /**
     * One byte per cell, read unsigned as a palette index into the range 0 to 255; its length
     * matches grid.volume() wherever it is assigned.
     */
    private byte[] cells;
    /**
     * Collision shape cached by shape(); changed() and the loaders set it back to null so the next
     * call rebuilds it.
     */
    private @Nullable VoxelShape shape;
    private @Nullable LittleStructure structure;
    private boolean loadedFromLegacy;
    /**
     * Raw content from the old storage layout, written back unchanged under legacy_content by
     * saveAdditional.
     */
    private @Nullable Dynamic<?> preservedLegacyContent;
    /**
     * Always replaced as a whole with an immutable list, never changed in place, so a reader holds
     * one consistent mesh.
     */
    private volatile List<MergedQuad> mergedQuads = List.of();
    /**
     * Bumped on every rebuild so holders of an older RenderMesh can tell it is stale.
     */
    private long renderVersion;
    /**
     * Open beginBatch calls minus endBatch calls; while above zero, changed() only records
     * batchDirty.
     */
    private int batchDepth;
    private boolean batchDirty;
    
    public BETiles(BlockPos pos, BlockState state) {
        super(LittleTilesRegistry.TILES_BE.get(), pos, state);
        palette.add(Blocks.AIR.defaultBlockState());
        // The palette starts with air at index 0, so the zero-filled array begins as all air.
        this.cells = new byte[grid.volume()];
    }
    
    public LittleGrid grid() {
        return grid;
    }
    
    public @Nullable LittleStructure structure() {
        return structure;
    }
    
    public boolean loadedFromLegacy() {
        return loadedFromLegacy;
    }
    
    /**
     * Clears the legacy flag and marks the entity dirty so the next save uses the native layout;
     * returns whether it was legacy before.
     */
    public boolean forceNativeResave() {
        var wasLegacy = loadedFromLegacy;
        loadedFromLegacy = false;
        setChanged();
        return wasLegacy;
    }
    
    public void structure(@Nullable LittleStructure value) {
        this.structure = value;
        changed();
    }
    
    public List<BlockState> palette() {
        // Returns a copy, so callers cannot reorder or grow the list that the cell bytes index
        // into.
        return List.copyOf(palette);
    }
    
    /**
     * Synchronized with rebuildMesh so the version and quad list are read as a matching pair.
     */
    public synchronized RenderMesh renderMesh() {
        return new RenderMesh(renderVersion, mergedQuads);
    }
    
    public void beginBatch() {
        batchDepth++;
    }
    
    /**
     * Only the outermost endBatch flushes, and only if something changed, so any number of edits
     * inside a batch cost one mesh rebuild and one block update.
     */
    public void endBatch() {
        if (batchDepth <= 0)
            throw new IllegalStateException("LittleTiles batch underflow");
        if (--batchDepth == 0 && batchDirty) {
            batchDirty = false;
            changedNow();
        }
    }
    
    public BlockState get(int x, int y, int z) {
        return palette.get(Byte.toUnsignedInt(cells[grid.index(x, y, z)]));
    }
    
    /**
     * Checks raw index 0 rather than asking whether the state is air.
     */
    public boolean isEmpty() {
        for (var cell : cells)
            if (cell != 0)
                return false;
        return true;
    }
    
    /**
     * Returns false when the state is new and the palette already holds 256 entries, or when the
     * cell already has that index; palette entries are never removed here, so a state no longer
     * used keeps its slot.
     */
    public boolean set(int x, int y, int z, BlockState state) {
        var paletteIndex = palette.indexOf(state);
        if (paletteIndex < 0) {
            if (palette.size() >= 256)
                return false;
            paletteIndex = palette.size();
            palette.add(state);
        }
        var cellIndex = grid.index(x, y, z);
        if (Byte.toUnsignedInt(cells[cellIndex]) == paletteIndex)
            return false;
        cells[cellIndex] = (byte) paletteIndex;
        changed();
        return true;
    }
    
    /**
     * Like set, but entries whose state no longer fits in the palette are skipped rather than
     * ending the loop, and changed() runs once for the whole map.
     */
    public boolean setBatch(Map<LittleVec, BlockState> updates) {
        var modified = false;
        for (var entry : updates.entrySet()) {
            var state = entry.getValue();
            var paletteIndex = palette.indexOf(state);
            if (paletteIndex < 0) {
                if (palette.size() >= 256)
                    continue;
                paletteIndex = palette.size();
                palette.add(state);
            }
            var cell = entry.getKey();
            var cellIndex = grid.index(cell.x(), cell.y(), cell.z());
            if (Byte.toUnsignedInt(cells[cellIndex]) != paletteIndex) {
                cells[cellIndex] = (byte) paletteIndex;
                modified = true;
            }
        }
        if (modified)
            changed();
        return modified;
    }
    
    public void fill(BlockState state) {
        var paletteIndex = palette.indexOf(state);
        if (paletteIndex < 0) {
            // A state that no longer fits in a full palette changes nothing.
            if (palette.size() >= 256)
                return;
            palette.add(state);
            paletteIndex = palette.size() - 1;
        }
        Arrays.fill(cells, (byte) paletteIndex);
        changed();
    }
    
    public TileSnapshot snapshot() {
        // Bytes are widened unsigned, so an index of 200 is stored as 200 rather than -56.
        var data = new ArrayList<Integer>(cells.length);
        for (var cell : cells)
            data.add(Byte.toUnsignedInt(cell));
        return new TileSnapshot(grid.count(), palette, data);
    }
    
    /**
     * Returns false and leaves grid, palette and cells untouched if the grid count is rejected,
     * the palette is empty or above 256, the cell count differs from the new volume, or any index
     * falls outside the palette.
     */
    public boolean apply(TileSnapshot snapshot) {
        LittleGrid newGrid;
        try {
            newGrid = LittleGrid.of(snapshot.grid());
        } catch (IllegalArgumentException ignored) {
            return false;
        }
        // The 256 cap keeps every index within a byte; cells are later read unsigned, so 255
        // round-trips.
        if (snapshot.palette().isEmpty() || snapshot.palette().size() > 256 || snapshot.cells().size() != newGrid.volume())
            return false;
        // validate every index before touching the current state
        for (var i = 0; i < snapshot.cells().size(); i++) {
            var value = snapshot.cells().get(i);
            if (value < 0 || value >= snapshot.palette().size())
                return false;
        }
        grid = newGrid;
        palette.clear();
        palette.addAll(snapshot.palette());
        cells = new byte[newGrid.volume()];
        for (var i = 0; i < cells.length; i++)
            cells[i] = (byte) snapshot.cells().get(i).intValue();
        changed();
        return true;
    }
    
    public void rotateY() {
        // Maps each cell (x, y, z) to (n-1-z, y, x), a quarter turn about the vertical axis; with
        // n = 4, cell (0, y, 1) moves to (2, y, 0).
        var rotated = new byte[cells.length];
        for (var i = 0; i < cells.length; i++) {
            var x = grid.x(i);
            var y = grid.y(i);
            var z = grid.z(i);
            rotated[grid.index(grid.count() - 1 - z, y, x)] = cells[i];
        }
        this.cells = rotated;
        changed();
    }
    
    /**
     * Unions one cube of pixelLength per non-zero cell, then optimizes the result; the value stays
     * cached until an edit clears it.
     */
    public VoxelShape shape() {
        if (shape != null)
            return shape;
        var result = Shapes.empty();
        var scale = grid.pixelLength();
        for (var i = 0; i < cells.length; i++) {
            if (cells[i] == 0)
                continue;
            var x = grid.x(i);
            var y = grid.y(i);
            var z = grid.z(i);
            result = Shapes.or(result, Shapes.box(x * scale, y * scale, z * scale, (x + 1) * scale, (y + 1) * scale, (z + 1) * scale));
        }
        shape = result.optimize();
        return shape;
    }
    
    /**
     * Greedily merges equal cells into boxes: a run along x is grown first, then extended along z
     * while every cell in the full row matches, then along y while the whole rectangle matches,
     * and all covered cells are marked visited. For example, two equal cells at (0,0,0) and
     * (1,0,0) with a different cell above and behind them give the single box (0,0,0)-(2,1,1).
     */
    public List<RenderCuboid> renderCuboids() {
        var visited = new boolean[cells.length];
        List<RenderCuboid> result = new ArrayList<>();
        var n = grid.count();
        for (var y = 0; y < n; y++)
            for (var z = 0; z < n; z++)
                for (var x = 0; x < n; x++) {
                    var start = grid.index(x, y, z);
                    if (visited[start] || cells[start] == 0)
                        continue;
                    var value = cells[start];
                    int maxX = x + 1;
                    while (maxX < n && !visited[grid.index(maxX, y, z)] && cells[grid.index(maxX, y, z)] == value)
                        maxX++;
                    var maxZ = z + 1;
                    outZ:
                    while (maxZ < n) {
                        for (var testX = x; testX < maxX; testX++) {
                            var index = grid.index(testX, y, maxZ);
                            if (visited[index] || cells[index] != value)
                                break outZ;
                        }
                        maxZ++;
                    }
                    int maxY = y + 1;
                    outY:
                    while (maxY < n) {
                        for (var testZ = z; testZ < maxZ; testZ++)
                            for (var testX = x; testX < maxX; testX++) {
                                var index = grid.index(testX, maxY, testZ);
                                if (visited[index] || cells[index] != value)
                                    break outY;
                            }
                        maxY++;
                    }
                    for (var markY = y; markY < maxY; markY++)
                        for (var markZ = z; markZ < maxZ; markZ++)
                            for (var markX = x; markX < maxX; markX++)
                                visited[grid.index(markX, markY, markZ)] = true;
                    result.add(new RenderCuboid(palette.get(Byte.toUnsignedInt(value)), new LittleBox(x, y, z, maxX, maxY, maxZ)));
                }
        return result;
    }
    
    /**
     * The shape is cleared even inside a batch, so shape() never returns geometry from before an
     * edit.
     */
    private void changed() {
        shape = null;
        if (batchDepth > 0) {
            batchDirty = true;
            return;
        }
        changedNow();
    }
    
    private void changedNow() {
        rebuildMesh();
        setChanged();
        if (level != null)
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
    }
    
    /**
     * For each face direction and each layer of cells across that axis, builds an n-by-n mask of
     * the states whose face is visible, then merges equal neighbouring mask entries into
     * rectangles the same way renderCuboids does in 3D.
     */
    private synchronized void rebuildMesh() {
        List<MergedQuad> result = new ArrayList<>();
        var n = grid.count();
        var worldCulled = new boolean[Direction.values().length];
        // Without a level, no side is treated as covered by the world, so outer faces are kept.
        if (level != null) {
            for (var face : Direction.values()) {
                var neighborPos = worldPosition.relative(face);
                var neighbor = level.getBlockState(neighborPos);
                // An outer side is hidden only when the neighbouring block renders solid and its
                // collision shape fully covers the touching face.
                worldCulled[face.ordinal()] = neighbor.isSolidRender() && Block.isFaceFull(neighbor.getCollisionShape(level, neighborPos), face.getOpposite());
            }
        }
        for (var face : Direction.values())
            for (var layer = 0; layer < n; layer++) {
                var mask = new BlockState[n * n];
                for (var v = 0; v < n; v++)
                    for (var u = 0; u < n; u++) {
                        var xyz = faceCell(face, layer, u, v);
                        var state = get(xyz[0], xyz[1], xyz[2]);
                        if (!state.isAir() && faceVisible(state, face, xyz[0], xyz[1], xyz[2], n, worldCulled[face.ordinal()]))
                            mask[v * n + u] = state;
                    }
                var used = new boolean[n * n];
                for (var v = 0; v < n; v++)
                    for (var u = 0; u < n; u++) {
                        var index = v * n + u;
                        var state = mask[index];
                        if (state == null || used[index])
                            continue;
                        var maxU = u + 1;
                        while (maxU < n && !used[v * n + maxU] && state.equals(mask[v * n + maxU]))
                            maxU++;
                        var maxV = v + 1;
                        outV:
                        while (maxV < n) {
                            for (var testU = u; testU < maxU; testU++)
                                if (used[maxV * n + testU] || !state.equals(mask[maxV * n + testU]))
                                    break outV;
                            maxV++;
                        }
                        for (var markV = v; markV < maxV; markV++)
                            for (var markU = u; markU < maxU; markU++)
                                used[markV * n + markU] = true;
                        result.add(merged(state, face, layer, u, v, maxU, maxV, n));
                    }
            }
        // Published as an immutable copy, and the version bumped after, so renderMesh sees either
        // the old or the new pair.
        mergedQuads = List.copyOf(result);
        renderVersion++;
    }
    
    /**
     * Inside the grid a face shows when the neighbour is air, or when it holds a different state
     * that does not render solid; equal neighbours hide each other. At the grid edge the world
     * culling flag decides.
     */
    private boolean faceVisible(BlockState state, Direction face, int x, int y, int z, int n, boolean worldCulled) {
        var nx = x + face.getStepX();
        var ny = y + face.getStepY();
        var nz = z + face.getStepZ();
        if (nx < 0 || ny < 0 || nz < 0 || nx >= n || ny >= n || nz >= n)
            return !worldCulled;
        var neighbor = get(nx, ny, nz);
        return neighbor.isAir() || !state.equals(neighbor) && !neighbor.isSolidRender();
    }
    
    /**
     * Turns layer and mask coordinates into x, y, z: for the X axis the layer is x, v is y and u
     * is z; merged applies the same mapping to build the box.
     */
    private static int[] faceCell(Direction face, int layer, int u, int v) {
        return switch (face.getAxis()) {
            case X -> new int[] { layer, v, u };
            case Y -> new int[] { u, layer, v };
            case Z -> new int[] { u, v, layer };
        };
    }
    
    /**
     * The box is one cell thick along the face axis, spanning layer to layer + 1.
     */
    private static MergedQuad merged(BlockState state, Direction face, int layer, int u, int v, int maxU, int maxV, int n) {
        return switch (face.getAxis()) {
            case X -> new MergedQuad(state, face, layer, v, u, layer + 1, maxV, maxU, n);
            case Y -> new MergedQuad(state, face, u, layer, v, maxU, layer + 1, maxV, n);
            case Z -> new MergedQuad(state, face, u, v, layer, maxU, maxV, layer + 1, n);
        };
    }
    
    public record RenderMesh(long version, List<MergedQuad> quads) {}
    
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("grid", grid.count());
        var states = output.list("palette", BlockState.CODEC);
        palette.forEach(states::add);
        // four palette indices packed into each int
        var packed = new int[(cells.length + 3) / 4];
        for (var i = 0; i < cells.length; i++)
            packed[i / 4] |= Byte.toUnsignedInt(cells[i]) << (i & 3) * 8;
        output.putIntArray("cells", packed);
        if (structure != null)
            output.store("structure", LittleStructureData.CODEC, structure.data());
        if (preservedLegacyContent != null)
            output.store("legacy_content", Codec.PASSTHROUGH, preservedLegacyContent);
    }
    
    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // If legacy parsing throws, loading continues with the native format, and the unread
        // legacy content is kept so the next save does not lose it.
        Dynamic<?> unreadLegacyContent = null;
        if (LegacyLittleTilesData.isLegacy(input))
            try {
                var legacy = LegacyLittleTilesData.read(input);
                grid = legacy.grid();
                palette.clear();
                palette.addAll(legacy.palette());
                cells = legacy.cells();
                shape = null;
                structure = legacy.structure() == null ? null : LittleStructures.create(legacy.structure());
                // Either key is kept raw, so the legacy payload survives the next native save.
                preservedLegacyContent = input.read("content", Codec.PASSTHROUGH).or(() -> input.read("tiles", Codec.PASSTHROUGH)).orElse(null);
                loadedFromLegacy = true;
                // Returns before the native path, so the native keys are not read for legacy data.
                rebuildMesh();
                return;
            } catch (RuntimeException ignored) {
                unreadLegacyContent = input.read("content", Codec.PASSTHROUGH).or(() -> input.read("tiles", Codec.PASSTHROUGH)).orElse(null);
            }
        // A count that LittleGrid.of rejects falls back to the default grid instead of failing the
        // load.
        var count = input.getIntOr("grid", 16);
        try {
            grid = LittleGrid.of(count);
        } catch (IllegalArgumentException ignored) {
            grid = LittleGrid.DEFAULT;
        }
        palette.clear();
        input.listOrEmpty("palette", BlockState.CODEC).forEach(palette::add);
        // Keeps index 0 valid, since zeroed cells and reset out-of-range cells point there.
        if (palette.isEmpty())
            palette.add(Blocks.AIR.defaultBlockState());
        cells = new byte[grid.volume()];
        // The unsigned shift then the byte cast take bits (index & 3) * 8 upward as one index;
        // cells past the end of a short array stay 0.
        input.getIntArray("cells").ifPresent(packed -> {
            for (var index = 0; index < cells.length; index++)
                if (index / 4 < packed.length)
                    cells[index] = (byte) (packed[index / 4] >>> (index & 3) * 8);
        });
        // Indices beyond the loaded palette are reset to 0, so get() cannot go out of bounds.
        for (var i = 0; i < cells.length; i++)
            if (Byte.toUnsignedInt(cells[i]) >= palette.size())
                cells[i] = 0;
        shape = null;
        structure = input.read("structure", LittleStructureData.CODEC).map(LittleStructures::create).orElse(null);
        // A stored legacy_content wins; otherwise the content an unsuccessful legacy parse left
        // unread is kept.
        preservedLegacyContent = input.read("legacy_content", Codec.PASSTHROUGH).orElse(unreadLegacyContent);
        loadedFromLegacy = false;
        rebuildMesh();
    }
    
    @Override
    public @Nullable Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
    
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The client receives the same custom data that is saved, so it can run loadAdditional and
        // rebuild the mesh itself.
        return saveCustomOnly(registries);
    }
    
    @Override
    public void onLoad() {
        super.onLoad();
        // Rebuilt again now that level is set, because a rebuild during loading skips
        // world-neighbour culling while level is null.
        rebuildMesh();
        // DisplayFallbackRenderer.clear runs for this position on server levels both here and in
        // setRemoved.
        if (level instanceof ServerLevel serverLevel)
            DisplayFallbackRenderer.clear(serverLevel, worldPosition);
    }
    
    @Override
    public void setRemoved() {
        if (level instanceof ServerLevel serverLevel)
            DisplayFallbackRenderer.clear(serverLevel, worldPosition);
        super.setRemoved();
    }
    
    public void loadExport(CompoundTag tag, HolderLookup.Provider registries) {
        // Problems found while decoding the tag are discarded rather than reported.
        loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, registries, tag));
        // Unlike a plain load, this notifies the world and marks the entity dirty.
        changed();
    }
    
}
