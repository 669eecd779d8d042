package app.api;

/**
 * One choice in a tag list (week days, ranks, roles, specialties, games, prices): its label.
 */
public class TagItem {
    private final String name;

    public TagItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
