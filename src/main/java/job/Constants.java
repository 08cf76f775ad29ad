package job;

/**
 * One JobConfig instance, created once and shared by every reader.
 */
public interface Constants {

  JobConfig DEFAULT_CONFIG = new JobConfig();

}
