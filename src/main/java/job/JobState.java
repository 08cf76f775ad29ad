/*
 * The states a job moves through, from pending and running to its outcome.
 */
package job;

public enum JobState
{
   PENDING,
   RUNNING,
   SUCCESS,
   FAILURE,
   IGNORED
}
