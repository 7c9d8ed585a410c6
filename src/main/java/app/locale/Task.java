package app.locale;

/**
 * Represents a task to run. Subclasses specify the work to perform.
 */
public abstract class Task {
    /**
     * Method that will be invoked when the task should be run.
     */
    public abstract void execute();
}
