/*
 * Immutable holder of an int timeout, which is 300 when built without an argument.
 */
package app.resource;

public final class TimeoutConfig {
  public final int timeout;

  public TimeoutConfig() {
    this(300);
  }

  public TimeoutConfig(int timeout) {
    this.timeout = timeout;
  }
}
