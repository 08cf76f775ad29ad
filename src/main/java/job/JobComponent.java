package job;

/** A part of a job's state that is kept with it, such as its progress key. */
public interface JobComponent {
}
