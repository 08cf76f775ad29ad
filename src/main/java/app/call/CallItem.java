package app.call;

/** A pager item: the page it shows and whether its view may be reused for another page. */
public final class CallItem {
    public int position;
    public boolean reusable;
}
