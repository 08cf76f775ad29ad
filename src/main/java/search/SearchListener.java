package search;

/** Takes a search toolbar's text: each change, and the submitted query. */
public interface SearchListener {

    boolean onSearch(String query);

    boolean onTextChanged(String text);
}
