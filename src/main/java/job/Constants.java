package job;

/**
 * One JobParameters instance, created once and shared by every reader.
 */
public interface Constants {

  JobParameters DEFAULT_CONFIG = new JobParameters();

}
