/*
 * Holds text, index and count; the constructor takes them in the order index, text, count.
 */
package app.model;

public class IndexedTextHolder {
    public String text;
    public int index;
    public int count;

    public IndexedTextHolder(int index, String text, int count) {
        this.text = text;
        this.index = index;
        this.count = count;
    }
}
