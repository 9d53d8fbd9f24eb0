/*
 * Mod entry point. The loader builds this class with the mod event bus, and the constructor
 * attaches the registries and payload registration to that bus and command registration to the
 * game-wide NeoForge bus.
 */
package team.creative.littletiles;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

import team.creative.littletiles.common.command.LittleTilesCommands;
import team.creative.littletiles.common.packet.LittleTilesNetwork;

@Mod(LittleTiles.MOD_ID)
public final class LittleTiles
{
    public static final String MOD_ID = "littletiles";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Runs once at mod construction, which is when deferred registers and mod-bus listeners must
     * be attached to take part in later registration events.
     */
    public LittleTiles(IEventBus modBus, ModContainer container)
    {
        LittleTilesRegistry.register(modBus);
        modBus.addListener(LittleTilesNetwork::register);
        NeoForge.EVENT_BUS.addListener(LittleTilesCommands::register);
        
        LOGGER.info("Initializing LittleTiles for Minecraft 26.2");
    }
}
