/*
 * Runs the littletiles commands through TestHost.command and checks both the returned count and
 * the feedback in lastMessage. check and convert count legacy and native containers, and convert
 * clears the legacy mark. export writes the containers near the player to an .ltstruct file under
 * exports. import places them again relative to the player's new block. convert and import both
 * fail as syntax errors until the player's permission level is raised to 2.
 */
package team.creative.littletiles.common.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.TagValueInput;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.TestHost;

class LittleTilesCommandsTest {
    
    @TempDir
    Path folder;
    
    @Test
    void checkCountsContainersAndConvertNeedsOperatorLevelTwo() throws Exception {
        var host = new TestHost(folder);
        host.container(new BlockPos(40, 1, -30), Blocks.STONE.defaultBlockState(), 0, 0, 0);
        // The legacy layout maps a block id to a list of six-int boxes. The box 0,0,0,1,1,1 covers
        // one cell.
        var boxes = new ListTag();
        boxes.add(new IntArrayTag(new int[] { 0, 0, 0, 1, 1, 1 }));
        var tiles = new CompoundTag();
        tiles.put("minecraft:stone", boxes);
        var legacy = new CompoundTag();
        legacy.put("tiles", tiles);
        var old = host.container(new BlockPos(-5, 1, 5), Blocks.AIR.defaultBlockState());
        old.loadCustomOnly(TagValueInput.create(ProblemReporter.DISCARDING, host.level.registryAccess(), legacy));
        host.container(new BlockPos(300, 1, 0), Blocks.STONE.defaultBlockState(), 0, 0, 0);
        assertEquals(2, host.command("littletiles check"));
        assertEquals("LittleTiles check: 1 legacy, 1 native, 2 total (loaded chunks only).", host.lastMessage());
        // The refused convert leaves the legacy mark in place.
        assertThrows(CommandSyntaxException.class, () -> host.command("littletiles convert"));
        assertTrue(old.loadedFromLegacy());
        host.player.setPermissionLevel(2);
        assertEquals(2, host.command("littletiles convert"));
        assertEquals("LittleTiles convert: 1 legacy, 1 native; queued 2 containers for native save (loaded chunks only).", host.lastMessage());
        // After convert, the container is no longer marked as loaded from legacy.
        assertFalse(old.loadedFromLegacy());
    }
    
    @Test
    void exportWritesTheContainersAroundThePlayerAndImportPlacesThemRelativeToIt() throws Exception {
        var host = new TestHost(folder);
        // The player stands in block (0, 1, 0). The containers sit at offsets (2,0,0), (0,3,-3)
        // and (5,0,0) from it.
        host.player.setPos(0.5, 1, 0.5);
        host.container(new BlockPos(2, 1, 0), Blocks.STONE.defaultBlockState(), 1, 2, 3);
        host.container(new BlockPos(0, 4, -3), Blocks.GLASS.defaultBlockState(), 4, 5, 6);
        host.container(new BlockPos(5, 1, 0), Blocks.STONE.defaultBlockState(), 0, 0, 0);
        // Radius 0 and radius 65 are both refused.
        assertThrows(CommandSyntaxException.class, () -> host.command("littletiles export 0"));
        assertThrows(CommandSyntaxException.class, () -> host.command("littletiles export 65"));
        // Radius 3 takes the two nearer containers and leaves out the one five blocks east.
        assertEquals(2, host.command("littletiles export 3"));
        Path file;
        // The export file name is chosen by the command, so it is read back from the folder
        // listing.
        try (var files = Files.list(folder.resolve("exports"))) {
            file = files.findFirst().orElseThrow();
        }
        assertEquals("Exported 2 containers to exports/" + file.getFileName(), host.lastMessage());
        
        // Import places by offset from the player's block (100, 10, 100). Offset (2,0,0) becomes
        // (102, 10, 100) and offset (0,3,-3) becomes (100, 13, 97).
        host.player.setPos(100.5, 10, 100.5);
        // import takes the name without its extension.
        var name = file.getFileName().toString().replace(".ltstruct", "");
        // only an operator may place the file's containers over the world
        assertThrows(CommandSyntaxException.class, () -> host.command("littletiles import " + name));
        // The refused import placed nothing.
        assertNull(host.tiles(new BlockPos(102, 10, 100)));
        host.player.setPermissionLevel(2);
        assertEquals(2, host.command("littletiles import " + name));
        assertEquals("Imported 2 LittleTiles containers", host.lastMessage());
        // The cell contents survive the move, for example stone at (1, 2, 3).
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(new BlockPos(102, 10, 100)).get(1, 2, 3));
        assertEquals(Blocks.GLASS.defaultBlockState(), host.tiles(new BlockPos(100, 13, 97)).get(4, 5, 6));
        
        // A missing file gives 0 and a message instead of an exception.
        assertEquals(0, host.command("littletiles import missing"));
        assertEquals("Export file not found: missing.ltstruct", host.lastMessage());
        // A valid copy of the export is placed beside the exports folder.
        NbtIo.writeCompressed(NbtIo.readCompressed(file, NbtAccounter.defaultQuota()), folder.resolve("outside.ltstruct"));
        // A name that steps out of exports with .. is refused even though the file it names exists
        // and is valid.
        assertThrows(CommandSyntaxException.class, () -> host.command("littletiles import ../outside"));
    }
    
}
