/*
 * Holds a pair of mutable ints, readable both as public fields and through getters.
 */
package app.config.loader;

public class IntPair {
    public int first = 0;
    public int second = 0;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return this.second;
    }

    public int getFirst() {
        return this.first;
    }
}
