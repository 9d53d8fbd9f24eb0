/*
 * Client-only event hooks found through the subscriber annotation: they register the tiles block
 * entity renderer and the key mappings, and forward each client tick to the key polling.
 */
package team.creative.littletiles.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

import team.creative.littletiles.LittleTiles;
import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.client.render.LittleTilesBlockEntityRenderer;

@EventBusSubscriber(modid = LittleTiles.MOD_ID, value = Dist.CLIENT)
public final class LittleTilesClientEvents
{
    private LittleTilesClientEvents()
    {
        
    }
    
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        // The renderer ignores the provider context; a new renderer is built each time the
        // provider is called.
        event.registerBlockEntityRenderer(LittleTilesRegistry.TILES_BE.get(), context -> new LittleTilesBlockEntityRenderer());
    }
    
    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event)
    {
        // Delegates so that the mappings and their category stay defined in one place,
        // LittleTilesClient.
        LittleTilesClient.registerKeys(event);
    }
    
    /**
     * Polls the mod's key mappings at the end of each client tick.
     */
    @SubscribeEvent
    public static void clientTick(ClientTickEvent.Post event)
    {
        LittleTilesClient.tickKeys();
    }
}
