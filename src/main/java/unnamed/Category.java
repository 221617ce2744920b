/*
 * Holds one category row: its database id and the title shown in lists.
 */
package unnamed;

public class Category {
    public int id;
    public String title;

    public Category(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
