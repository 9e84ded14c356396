package me.miritix.libs;

/**
 * One page that holds the query: its class, its title and the first of its texts that matched.
 */
public class SearchResult {
    public final Class<?> page;
    public final String title;
    public final String text;
    public final String query;

    public SearchResult(Class<?> page, String title, String text, String query) {
        this.page = page;
        this.title = title;
        this.text = text;
        this.query = query;
    }
}
