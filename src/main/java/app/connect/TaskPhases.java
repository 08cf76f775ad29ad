/*
 * Declares start, finish and cancel callbacks for a task's phases.
 */
package app.connect;

public interface TaskPhases {

  void onCancel();

  void onFinish();

  void onStart2();
}
