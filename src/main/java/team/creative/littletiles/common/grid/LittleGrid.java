/*
 * Describes the split of one block into count cells per axis, allowing only powers of two from 1
 * to 64. It converts between block-space doubles, per-axis cell coordinates and a flat cell index,
 * and caches one instance per count.
 */
package team.creative.littletiles.common.grid;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LittleGrid {

	/**
	 * Must stay above MIN, DEFAULT and MAX: static fields initialize in textual order, so of()
	 * would otherwise meet a null map.
	 */
	private static final Map<Integer, LittleGrid> CACHE = new ConcurrentHashMap<>();

	public static final LittleGrid MIN = of(1);
	public static final LittleGrid DEFAULT = of(16);
	public static final LittleGrid MAX = of(64);

	private final int count;
	private final double pixelLength;

	private LittleGrid(int count) {
		this.count = count;
		this.pixelLength = 1.0D / count;
	}

	/**
	 * count & (count - 1) is zero only for powers of two: 16 & 15 = 0, but 12 & 11 = 8 rejects 12.
	 */
	public static LittleGrid of(int count) {
		if (count < 1 || count > 64 || (count & count - 1) != 0)
			throw new IllegalArgumentException("Grid count must be a power of two between 1 and 64: " + count);
		return CACHE.computeIfAbsent(count, LittleGrid::new);
	}

	public int count() {
		return count;
	}

	public int volume() {
		return count * count * count;
	}

	public double pixelLength() {
		return pixelLength;
	}

	public double toVanilla(int micro) {
		return micro * pixelLength;
	}

	/**
	 * Clamping maps exactly 1.0 into the last cell: on 16 cells, floor(1.0) gives 16 and clamps to
	 * 15.
	 */
	public int floor(double vanilla) {
		return clamp((int) Math.floor(vanilla * count));
	}

	/**
	 * Unlike floor, the result may be count itself, an exclusive upper bound; ceil(1.0) on 16
	 * cells is 16.
	 */
	public int ceil(double vanilla) {
		return Math.max(0, Math.min(count, (int) Math.ceil(vanilla * count)));
	}

	public int clamp(int coordinate) {
		return Math.max(0, Math.min(count - 1, coordinate));
	}

	/**
	 * x varies fastest, then z, then y; on 16 cells, (x 1, y 2, z 3) gives (2 * 16 + 3) * 16 + 1 =
	 * 561, and x, z and y below recover 1, 3 and 2.
	 */
	public int index(int x, int y, int z) {
		check(x);
		check(y);
		check(z);
		return (y * count + z) * count + x;
	}

	public int x(int index) {
		return index % count;
	}

	public int z(int index) {
		return (index / count) % count;
	}

	public int y(int index) {
		return index / (count * count);
	}

	private void check(int value) {
		if (value < 0 || value >= count)
			throw new IndexOutOfBoundsException(value);
	}

	@Override
	public String toString() {
		return "LittleGrid[" + count + "]";
	}

}
