// Stand-in for the game's resource identifier: a namespace and a path, written "namespace:path".
package net.minecraft.resources;

public final class Identifier {
    
    private final String namespace;
    private final String path;
    
    private Identifier(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true))
            throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }
    
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }
    
    /**
     * Takes "namespace:path", or a bare path in the "minecraft" namespace.
     */
    public static Identifier parse(String value) {
        var colon = value.indexOf(':');
        // A leading colon, as in ":stone", leaves an empty namespace here, where the game's parser
        // falls back to "minecraft".
        return colon < 0 ? new Identifier("minecraft", value) : new Identifier(value.substring(0, colon), value.substring(colon + 1));
    }
    
    private static boolean valid(String part, boolean path) {
        return part.chars().allMatch(c -> c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/');
    }
    
    public String getNamespace() {
        return namespace;
    }
    
    public String getPath() {
        return path;
    }
    
    @Override
    public boolean equals(Object object) {
        return object instanceof Identifier other && namespace.equals(other.namespace) && path.equals(other.path);
    }
    
    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }
    
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
    
}
