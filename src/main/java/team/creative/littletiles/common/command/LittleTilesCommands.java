/*
 * Registers the /littletiles command tree and implements its subcommands. Export writes nearby
 * tile containers to a compressed NBT file under the server's exports directory, and import places
 * them back around the player. Undo and redo go through the player's action history, structure
 * attaches a structure type to the container being looked at, and check and convert count or
 * resave containers in loaded chunks. Each handler takes the executing player, replies in chat or
 * the overlay, and returns a count that becomes the command's result. Import reads back the dx,
 * dy, dz and data layout that export writes.
 */
package team.creative.littletiles.common.command;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

public final class LittleTilesCommands {

	private LittleTilesCommands() {}

	/**
	 * Import and convert require gamemaster permission; the other subcommands have no requirement.
	 * Every handler resolves the source through getPlayerOrException, so a subcommand run without
	 * a player source fails before its handler runs. The argument type itself limits the export
	 * radius to 1..64.
	 */
	public static void register(RegisterCommandsEvent event) {
        event.getDispatcher()
                .register(Commands.literal("littletiles")
                        .then(Commands.literal("export")
                                .then(Commands.argument("radius", IntegerArgumentType.integer(1, 64))
                                        .executes(context -> export(context.getSource().getPlayerOrException(), IntegerArgumentType.getInteger(context, "radius")))))
                        .then(Commands.literal("import").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .then(Commands.argument("file", StringArgumentType.word())
                                        .executes(context -> importFile(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "file")))))
                        .then(Commands.literal("undo").executes(context -> history(context.getSource().getPlayerOrException(), true)))
                        .then(Commands.literal("redo").executes(context -> history(context.getSource().getPlayerOrException(), false)))
                        .then(Commands.literal("structure").then(Commands.argument("type", StringArgumentType.word()).executes(context -> structure(context.getSource().getPlayerOrException(), StringArgumentType.getString(context, "type")))))
                        .then(Commands.literal("convert").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS)).executes(context -> migration(context.getSource().getPlayerOrException(), true)))
                        .then(Commands.literal("check").executes(context -> migration(context.getSource().getPlayerOrException(), false))));
    }

	/**
	 * Check and convert share this scan and count containers by how they were loaded; convert also
	 * marks each one for a native resave and then saves the level.
	 */
	private static int migration(ServerPlayer player, boolean convert) {
        ServerLevel level = player.level();
        // Radius in chunks is view distance plus two, with a floor of two: a view distance of 10
        // gives 12, a 25 by 25 square of 625 chunk positions around the player.
        int radius = Math.max(2, level.getServer().getPlayerList().getViewDistance() + 2);
        int centerX = player.chunkPosition().x();
        int centerZ = player.chunkPosition().z();
        int old = 0;
        int modern = 0;
        for (int chunkX = centerX - radius; chunkX <= centerX + radius; chunkX++)
            for (int chunkZ = centerZ - radius; chunkZ <= centerZ + radius; chunkZ++) {
                // getChunkNow returns only chunks already loaded, so unloaded positions are
                // skipped rather than loaded, which is why both messages say loaded chunks only.
                LevelChunk chunk = level.getChunkSource().getChunkNow(chunkX, chunkZ);
                if (chunk == null)
                    continue;
                for (BlockEntity blockEntity : chunk.getBlockEntities().values())
                    if (blockEntity instanceof BETiles tiles) {
                        if (tiles.loadedFromLegacy())
                            old++;
                        else
                            modern++;
                        // Native containers are flagged too, so convert queues every counted
                        // container, not only the legacy ones.
                        if (convert)
                            tiles.forceNativeResave();
                    }
            }
        int total = old + modern;
        if (convert) {
            level.save(null, false, false);
            player.sendSystemMessage(Component.literal("LittleTiles convert: " + old + " legacy, " + modern + " native; queued " + total + " containers for native save (loaded chunks only)."));
        } else
            player.sendSystemMessage(Component.literal("LittleTiles check: " + old + " legacy, " + modern + " native, " + total + " total (loaded chunks only)."));
        return total;
    }

    private static int history(ServerPlayer player, boolean undo) {
        boolean changed = undo ? LittleActionHistory.undo(player.level(), player) : LittleActionHistory.redo(player.level(), player);
        // The ternary nests as changed ? (undo ? undo text : redo text) : empty text, so a failed
        // undo and a failed redo report the same empty-history message.
        player.sendOverlayMessage(Component.literal(changed ? undo ? "LittleTiles undo" : "LittleTiles redo" : "LittleTiles history is empty"));
        return changed ? 1 : 0;
    }

	/**
	 * The type is checked against the registered keys before any ray is cast, so an unknown name
	 * fails even while looking at a container, and the reply lists every valid key.
	 */
	private static int structure(ServerPlayer player, String type) {
        if (!LittleStructures.types().containsKey(type)) {
            player.sendSystemMessage(Component.literal("Unknown structure type. Available: " + String.join(", ", LittleStructures.types().keySet())));
            return 0;
        }
        // Casts an 8 block ray that ignores fluids; it succeeds only when the hit block's entity
        // is a tile container.
        if (player.pick(8, 0, false) instanceof BlockHitResult hit && player.level().getBlockEntity(hit.getBlockPos()) instanceof BETiles tiles) {
            tiles.structure(LittleStructures.create(new LittleStructureData(type, false, "")));
            player.sendOverlayMessage(Component.literal("LittleTiles structure: " + type));
            return 1;
        }
        player.sendSystemMessage(Component.literal("Look at a LittleTiles container"));
        return 0;
    }

	private static int export(ServerPlayer player, int radius) {
        ServerLevel level = player.level();
        BlockPos center = player.blockPosition();
        ListTag entries = new ListTag();
        // Scans a cube with side 2 * radius + 1, so the maximum radius of 64 checks 129^3, about
        // 2.1 million positions, in one call. betweenClosed reuses one mutable position, so only
        // its coordinates are copied into the entry.
        for (BlockPos mutable : BlockPos.betweenClosed(center.offset(-radius, -radius, -radius), center.offset(radius, radius, radius))) {
            if (level.getBlockEntity(mutable) instanceof BETiles tiles) {
                CompoundTag entry = new CompoundTag();
                // Offsets are relative to the player's block so import can rebuild the layout
                // around the importer; a container two blocks along +x from the player gets dx 2.
                entry.putInt("dx", mutable.getX() - center.getX());
                entry.putInt("dy", mutable.getY() - center.getY());
                entry.putInt("dz", mutable.getZ() - center.getZ());
                entry.put("data", tiles.saveCustomOnly(level.registryAccess()));
                entries.add(entry);
            }
        }
        CompoundTag root = new CompoundTag();
        // importFile reads only the tiles list and does not check this number.
        root.putInt("format", 2);
        root.put("tiles", entries);

        Path directory = player.level().getServer().getServerDirectory().resolve("exports");
        // The millisecond timestamp keeps export names distinct, and .ltstruct is the suffix
        // importFile appends when a requested name lacks it.
        String name = "littletiles-" + System.currentTimeMillis() + ".ltstruct";
        try {
            // Nothing happens if the folder already exists; a failure here or in the write lands
            // in the catch and returns 0.
            Files.createDirectories(directory);
            NbtIo.writeCompressed(root, directory.resolve(name));
            player.sendSystemMessage(Component.literal("Exported " + entries.size() + " containers to exports/" + name));
            return entries.size();
        } catch (IOException exception) {
            player.sendSystemMessage(Component.literal("Export failed: " + exception.getMessage()));
            return 0;
        }
    }

	private static int importFile(ServerPlayer player, String requested) {
        Path directory = player.level().getServer().getServerDirectory().resolve("exports").normalize();
        // The suffix is added only when missing, so house and house.ltstruct name the same file.
        String fileName = requested.endsWith(".ltstruct") ? requested : requested + ".ltstruct";
        // Both paths are normalized so .. segments collapse before the prefix test compares them.
        Path file = directory.resolve(fileName).normalize();
        // only files inside the exports directory may be read
        if (!file.startsWith(directory) || !Files.isRegularFile(file)) {
            player.sendSystemMessage(Component.literal("Export file not found: " + fileName));
            return 0;
        }
        try {
            CompoundTag root = NbtIo.readCompressed(file, NbtAccounter.defaultQuota());
            // A file without a tiles list yields an empty list, so it imports nothing and reports
            // zero.
            ListTag entries = root.getListOrEmpty("tiles");
            ServerLevel level = player.level();
            BlockPos origin = player.blockPosition();
            int imported = 0;
            for (int i = 0; i < entries.size(); i++) {
                CompoundTag entry = entries.getCompoundOrEmpty(i);
                // A missing offset key defaults to 0, which places that entry on the player's own
                // axis.
                BlockPos pos = origin.offset(entry.getIntOr("dx", 0), entry.getIntOr("dy", 0), entry.getIntOr("dz", 0));
                // Flag 3 notifies neighbours and sends the change to clients; whatever block stood
                // here is replaced before the saved data is loaded into the new block entity.
                level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3);
                // An entry counts as imported only if the placed block produced a tile container.
                if (level.getBlockEntity(pos) instanceof BETiles tiles) {
                    tiles.loadExport(entry.getCompoundOrEmpty("data"), level.registryAccess());
                    imported++;
                }
            }
            player.sendSystemMessage(Component.literal("Imported " + imported + " LittleTiles containers"));
            return imported;
        } catch (IOException exception) {
            player.sendSystemMessage(Component.literal("Import failed: " + exception.getMessage()));
            return 0;
        }
    }

}
