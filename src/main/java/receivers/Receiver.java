package receivers;

/** Is told a value for a token. */
public interface Receiver {
    void receive(Token token, int value);
}
