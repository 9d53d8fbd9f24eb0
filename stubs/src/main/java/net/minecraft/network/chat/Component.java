// Stand-in for the game's text component: literal or translated text, filled from the language files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public interface Component {
    
    String getString();
    
    static Component literal(String text) {
        return new Literal(text);
    }
    
    static Component translatable(String key, Object... args) {
        return new Translatable(key, args);
    }
    
    record Literal(String text) implements Component {
        
        @Override
        public String getString() {
            return text;
        }
        
    }
    
    record Translatable(String key, Object[] args) implements Component {
        
        /**
         * Fills %s and %n$s from the arguments; a component argument gives its own text. The key
         * itself stands where no language file has it.
         */
        @Override
        public String getString() {
            var pattern = Language.EN_US.getOrDefault(key, key);
            var values = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
            try {
                // String.format also takes specifiers such as %d, which the game's translation
                // parser rejects, since it knows only %s, %n$s and %%.
                return String.format(pattern, values);
            } catch (IllegalFormatException exception) {
                return pattern;
            }
        }
        
    }
    
    final class Language {
        
        /**
         * Every assets/<namespace>/lang/en_us.json found in the class path's folders.
         */
        private static final Map<String, String> EN_US = load();
        
        private Language() {}
        
        private static Map<String, String> load() {
            Map<String, String> result = new HashMap<>();
            var type = new TypeToken<Map<String, String>>() {}.getType();
            try {
                var roots = Component.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    var root = roots.nextElement();
                    // Roots that are not plain folders, such as jars, are skipped, so their
                    // language files are never loaded, unlike the game, which reads language files
                    // from every resource pack.
                    if (!root.getProtocol().equals("file"))
                        continue;
                    try (var namespaces = Files.list(Path.of(root.toURI()))) {
                        for (var file : namespaces.map(namespace -> namespace.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList())
                            result.putAll(new Gson().<Map<String, String>>fromJson(Files.readString(file), type));
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            } catch (URISyntaxException exception) {
                throw new IllegalStateException(exception);
            }
            return result;
        }
        
    }
    
}
