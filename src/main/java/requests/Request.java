package requests;

/** A piece of work handed to a scheduling.Scheduler. */
public class Request {
}
