package commands;

/** An action run on the item that a pager shows. */
public interface PagerCommand {

    void execute(Object item);
}
