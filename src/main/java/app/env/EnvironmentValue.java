package app.env;

/** What a server environment is set to, kept per environment. */
public interface EnvironmentValue {
}
