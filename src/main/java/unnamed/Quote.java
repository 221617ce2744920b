/*
 * Holds one quote row: its id, its text, and the favorite flag stored as an integer.
 */
package unnamed;

public class Quote {
    public int id;
    public String content;
    public int favorite;

    public Quote(int id, String content, int favorite) {
        this.id = id;
        this.content = content;
        this.favorite = favorite;
    }
}
