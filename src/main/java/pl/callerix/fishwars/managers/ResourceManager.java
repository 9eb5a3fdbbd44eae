/*
 * Caches Textures by file path in a static map, so each file is loaded once with linear filtering
 * and later calls return the same instance. initialize must run first to create the map.
 * getTextureFilename performs the reverse lookup by object identity.
 */
package pl.callerix.fishwars.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.ObjectMap;

public class ResourceManager {

    private static ArrayMap<String, Texture> textures;

    public static void initialize() {
        textures = new ArrayMap<String, Texture>();
    }

    public static Texture loadTexture(String filename) {
        if (!textures.containsKey(filename)) {
            Texture texture = new Texture(Gdx.files.internal(filename));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            textures.put(filename, texture);
        }
        return textures.get(filename);
    }

    public static String getTextureFilename(Texture texture) {
        // The true argument makes containsValue compare by identity, matching the == test in the
        // loop; a texture not loaded here yields null.
        if (textures.containsValue(texture, true)) {
            for (ObjectMap.Entry<String, Texture> entry : textures.entries()) {
                if (entry.value == texture) {
                    return entry.key;
                }
            }
        }
        return null;
    }

    public static void disposeAll() {
        for (Texture texture: textures.values()) {
            texture.dispose();
        }
    }
}
