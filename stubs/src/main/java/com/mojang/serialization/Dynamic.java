// Stand-in for the serialization library's Dynamic: wraps an encoded value (here a Tag) unchanged.
package com.mojang.serialization;

public record Dynamic<T>(T value) {
}
