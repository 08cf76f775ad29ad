package app.call2;

/** A message-type processor registered in CryptoManager.processorMap. */
public abstract class BaseCallTask {
}
