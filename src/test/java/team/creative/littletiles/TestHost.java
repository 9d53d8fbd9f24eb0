package team.creative.littletiles;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ExampleStart;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import team.creative.littletiles.common.block.entity.BETiles;

/**
 * A fresh stand-in world with one server player and the client joined to it, after the mod was
 * started through the example start.
 */
public final class TestHost {
    
    public final ServerLevel level;
    public final ServerPlayer player;
    
    public TestHost(Path serverFolder) {
        ExampleStart.start();
        level = new ServerLevel(new MinecraftServer(serverFolder));
        player = new ServerPlayer(level);
        player.setPos(0.5, 1, 0.5);
        var minecraft = Minecraft.getInstance();
        minecraft.level = new ClientLevel(level);
        minecraft.player = new LocalPlayer(minecraft.level);
        minecraft.hitResult = null;
        minecraft.setConnection(new ClientPacketListener(player));
        minecraft.setShiftDown(false);
        minecraft.gui.setScreen(null);
    }
    
    /**
     * Uses the stack from the player's main hand on the upward face at a point given in 1/16 of
     * block pos. A point on a cell's floor makes the hammer target that cell; a point inside it
     * makes the chisel target it.
     */
    public InteractionResult click(Player user, ItemStack stack, BlockPos pos, double x, double y, double z) {
        user.setItemInHand(InteractionHand.MAIN_HAND, stack);
        var location = new Vec3(pos.getX() + x / 16, pos.getY() + y / 16, pos.getZ() + z / 16);
        return stack.getItem().useOn(new UseOnContext(user, InteractionHand.MAIN_HAND, new BlockHitResult(location, Direction.UP, pos, false)));
    }
    
    public InteractionResult click(ItemStack stack, BlockPos pos, double x, double y, double z) {
        return click(player, stack, pos, x, y, z);
    }
    
    public BETiles tiles(BlockPos pos) {
        return level.getBlockEntity(pos) instanceof BETiles tiles ? tiles : null;
    }
    
    /**
     * A container at pos holding state in the given cells, each given as x, y, z.
     */
    public BETiles container(BlockPos pos, BlockState state, int... cells) {
        level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3);
        var tiles = tiles(pos);
        for (var i = 0; i < cells.length; i += 3)
            tiles.set(cells[i], cells[i + 1], cells[i + 2], state);
        return tiles;
    }
    
    /**
     * Presses the mod's key mapping of that name, then runs a client tick.
     */
    public static void pressKey(String name) {
        ExampleStart.keyMappings().mappings().stream().filter(mapping -> mapping.getName().equals(name)).findFirst().orElseThrow().click();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }
    
    public String lastMessage(Player user) {
        return user.messages().getLast().getString();
    }
    
    public String lastMessage() {
        return lastMessage(player);
    }
    
    public int command(String line) throws CommandSyntaxException {
        return ExampleStart.commands().execute(line, new CommandSourceStack(player));
    }
    
    public static int filled(BETiles tiles) {
        var count = 0;
        var n = tiles.grid().count();
        for (var y = 0; y < n; y++)
            for (var z = 0; z < n; z++)
                for (var x = 0; x < n; x++)
                    if (!tiles.get(x, y, z).isAir())
                        count++;
        return count;
    }
    
}
