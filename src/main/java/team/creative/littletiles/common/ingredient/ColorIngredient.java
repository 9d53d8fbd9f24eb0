/*
 * Keeps five running colour totals, cyan, magenta, yellow, black and alpha, that are added to and
 * drawn down together.
 */
package team.creative.littletiles.common.ingredient;

public final class ColorIngredient {

    private int cyan;
    private int magenta;
    private int yellow;
    private int black;
    private int alpha;

    public void add(int c, int m, int y, int k, int a) {
        this.cyan += c;
        this.magenta += m;
        this.yellow += y;
        this.black += k;
        this.alpha += a;
    }

    public boolean consume(int c, int m, int y, int k, int a) {
        // All five are checked before any is subtracted, so a shortfall in one channel changes
        // nothing: with cyan 10 and magenta 2, consume(5, 3, 0, 0, 0) fails and cyan stays 10.
        if (this.cyan < c || this.magenta < m || this.yellow < y || this.black < k || this.alpha < a)
            return false;
        this.cyan -= c;
        this.magenta -= m;
        this.yellow -= y;
        this.black -= k;
        this.alpha -= a;
        return true;
    }

}
