// Stand-in for the game's level render state: the camera plus render data the mod stores by key between extract and submit.
package net.minecraft.client.renderer.state.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.context.ContextKey;

public class LevelRenderState {

    public final CameraRenderState cameraRenderState = new CameraRenderState();
    private final Map<ContextKey<?>, Object> renderData = new HashMap<>();

    public <T> void setRenderData(ContextKey<T> key, T value) {
        renderData.put(key, value);
    }

    /** The stored value, or null when nothing was stored under the key. */
    public <T> T getRenderData(ContextKey<T> key) {
        return (T) renderData.get(key);
    }
}
