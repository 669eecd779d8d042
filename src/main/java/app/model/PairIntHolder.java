/*
 * Holds two ints: the constructor's action goes to second and its position goes to first.
 */
package app.model;

public class PairIntHolder {
    public int second;
    public int first;

    public PairIntHolder(int action, int position) {
        this.second = action;
        this.first = position;
    }
}
